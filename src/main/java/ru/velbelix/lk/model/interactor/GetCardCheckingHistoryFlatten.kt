/*
 * Unwraps card checking history entries from an API response and emits each one in list order
 * through an observable, so later steps handle entries singly.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.history.IndividualCardCheckingHistory

internal object GetCardCheckingHistoryFlatten : (ApiResponse<List<IndividualCardCheckingHistory>>) -> ObservableSource<out IndividualCardCheckingHistory> {

    override fun invoke(response: ApiResponse<List<IndividualCardCheckingHistory>>): ObservableSource<out IndividualCardCheckingHistory> = Observable.fromIterable(response.data)

}
