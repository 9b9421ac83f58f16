/*
 * Holds one selectable filter entry with its name, count and group mark; `selected` can change.
 */
package ru.velbelix.lk.entity.car.filter

import java.io.Serializable

import ru.velbelix.lk.entity.car.group.CarGroupMark

data class CarFilter(
    val id: String,
    val name: String,
    val count: Int,
    val cardGroupMark: CarGroupMark,
    var selected: Boolean = false
) : Serializable
