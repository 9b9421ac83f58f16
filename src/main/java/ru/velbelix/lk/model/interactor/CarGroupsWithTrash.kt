/*
 * Keeps the response's groups for which isCar() is true, then appends a fixed trash group and
 * returns a read-only copy.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.car.group.CarGroup
import ru.velbelix.lk.entity.car.group.CarGroupMark

object CarGroupsWithTrash : (ApiResponse<List<CarGroup>>) -> List<CarGroup> {
    override fun invoke(it: ApiResponse<List<CarGroup>>): List<CarGroup> {
        val list = it.data.filter { group -> group.isCar() }.toMutableList()
        // Appended after filtering, so this group comes last even when no group passes isCar().
        list.add(
            CarGroup(
                "trash",
                CarGroupMark.GRAY,
                "Удалено",
                "VEHICLE"
            )
        )
        return list.toList()
    }
}
