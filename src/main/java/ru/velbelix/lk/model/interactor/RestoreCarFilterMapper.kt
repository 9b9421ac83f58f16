/*
 * Function from a count to a CarFilter for one captured car group.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.car.filter.CarFilter
import ru.velbelix.lk.entity.car.group.CarGroup

/**
 * Same mapping as for removal: group id, name and mark with the loaded count as count.
 */
internal class RestoreCarFilterMapper(
        private val group: CarGroup
) : (Int) -> CarFilter {

    /**
     * Each call makes a new filter; count 7 gives count = 7 with the group's fields.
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
