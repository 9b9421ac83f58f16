/*
 * Pairs a checking type's name with its display title.
 */
package ru.velbelix.lk.entity.car.checking

import java.io.Serializable

data class CarCheckingType(
    val name: String,
    val title: String
) : Serializable
