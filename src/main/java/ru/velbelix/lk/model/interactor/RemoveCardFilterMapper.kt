package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.car.filter.CarFilter
import ru.velbelix.lk.entity.car.group.CarGroup

/**
 * Builds a filter from the group's id, name and mark plus the loaded count, e.g. count 3 gives
 * count = 3.
 */
internal class RemoveCardFilterMapper(
        private val group: CarGroup
) : (Int) -> CarFilter {

    override fun invoke(it: Int): CarFilter {
        return CarFilter(
                id = group.id,
                name = group.name,
                count = it,
                cardGroupMark = group.mark
        )
    }
}
