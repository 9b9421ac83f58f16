/*
 * Expands one change history response into items: each entry in second that passes isNeedShow
 * becomes one item stamped with the response's updatedAt.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.individual.history.changing.IndividualCardChangingHistoryItem
import ru.velbelix.lk.entity.individual.history.changing.IndividualCardChangingHistoryResponse

internal object GetChangingHistoryItems : (IndividualCardChangingHistoryResponse) -> List<IndividualCardChangingHistoryItem> {

    override fun invoke(response: IndividualCardChangingHistoryResponse): List<IndividualCardChangingHistoryItem> =
            response.second.filter { it.isNeedShow() }.map {
                // The arguments are passed by position, so their order must match the item
                // constructor's parameters.
                IndividualCardChangingHistoryItem(
                        response.updatedAt,
                        it.field,
                        it.oper,
                        it._newValue,
                        it._oldValue,
                        it.title
                )
            }

}
