/*
 * Two names of a block, both nullable; neither is guaranteed to be filled.
 */
package ru.velbelix.lk.entity.client

import java.io.Serializable

/**
 * Report block that an article fills; the full name is preferred for display.
 */
class Block : Serializable {
    var fullName: String? = null
    var shortName: String? = null
}
