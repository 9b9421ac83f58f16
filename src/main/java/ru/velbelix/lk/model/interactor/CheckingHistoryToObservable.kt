/*
 * Unwraps a response's checking-history list and emits each entry in order through an RxJava
 * Observable, so entries can be handled one by one.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.car.history.CarCardCheckingHistory

object CheckingHistoryToObservable : (ApiResponse<List<CarCardCheckingHistory>>) -> ObservableSource<out CarCardCheckingHistory> {
    override fun invoke(it: ApiResponse<List<CarCardCheckingHistory>>) = Observable.fromIterable(it.data)
}
