/*
 * Function that turns a count into a CarFilter for the car group given at construction.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.car.filter.CarFilter
import ru.velbelix.lk.entity.car.group.CarGroup

/**
 * Builds a filter from the group's fields, with the loaded count as count.
 */
internal class StartCheckingCarFilterMapper(
        private val group: CarGroup
) : (Int) -> CarFilter {

    /**
     * The group's mark goes into cardGroupMark; count 3 gives a filter with count 3.
     */
    override fun invoke(it: Int): CarFilter {
        return CarFilter(
                id = group.id,
                name = group.name,
                count = it,
                cardGroupMark = group.mark
        )
    }
}
