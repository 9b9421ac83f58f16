/*
 * Emits each car group of a list, in order, through an RxJava Observable for per-group processing.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.velbelix.lk.entity.car.group.CarGroup

object CarGroupListToObservable : (List<CarGroup>) -> ObservableSource<out CarGroup> {
    override fun invoke(it: List<CarGroup>) = Observable.fromIterable(it)
}
