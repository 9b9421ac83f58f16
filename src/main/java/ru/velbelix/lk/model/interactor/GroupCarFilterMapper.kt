/*
 * Builds a CarFilter from the captured group's id, name and mark, with the count supplied on each
 * call.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.car.filter.CarFilter
import ru.velbelix.lk.entity.car.group.CarGroup

class GroupCarFilterMapper(
    private val group: CarGroup
) : (Int) -> CarFilter {
    override fun invoke(count: Int) = CarFilter(group.id, group.name, count, group.mark)
}
