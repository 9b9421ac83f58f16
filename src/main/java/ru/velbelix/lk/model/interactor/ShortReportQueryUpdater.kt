/*
 * Sets the query's cardId to the id held in the shared ObjectRef and returns the same query, so
 * ShortReportCardExtractor must run first for that id to be current.
 */
package ru.velbelix.lk.model.interactor

import kotlin.jvm.internal.Ref
import ru.velbelix.lk.entity.car.CarCardQuery

class ShortReportQueryUpdater(
    private val newCardId: Ref.ObjectRef<String>
) : (CarCardQuery) -> CarCardQuery {
    override fun invoke(it: CarCardQuery) = it.apply { cardId = newCardId.element }
}
