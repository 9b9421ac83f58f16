/*
 * Emits each car card of a list, in order, through an RxJava Observable; an empty list just
 * completes.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.velbelix.lk.entity.car.CarCard

object CarCardListToObservable : (List<CarCard>) -> ObservableSource<out CarCard> {
    override fun invoke(it: List<CarCard>) = Observable.fromIterable(it)
}
