/*
 * Holds one nullable state; as a data class, equality compares that state.
 */
package ru.velbelix.lk.entity.individual.block

import java.io.Serializable

data class Mark(
    val state: State?
) : Serializable
