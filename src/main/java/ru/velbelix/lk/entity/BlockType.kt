package ru.velbelix.lk.entity

import java.io.Serializable

/**
 * Report block type from the public catalogue; name is the raw type key, title its label.
 */
data class BlockType(
    val name: String?,
    val title: String?
) : Serializable
