/*
 * Count-to-CarFilter function fixed to one car group when built.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.car.filter.CarFilter
import ru.velbelix.lk.entity.car.group.CarGroup

/**
 * Maps the loaded count onto a filter carrying the group's id, name and mark.
 */
internal class SaveCarFilterMapper(
        private val group: CarGroup
) : (Int) -> CarFilter {

    /**
     * Named arguments keep this mapping right whatever CarFilter's parameter order; a count of 0
     * still yields a filter.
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
