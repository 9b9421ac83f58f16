/*
 * Emits each filter group of a list, in order, through an RxJava Observable.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.velbelix.lk.entity.car.group.CarGroup

object FilterGroupsToObservable : (List<CarGroup>) -> ObservableSource<out CarGroup> {
    override fun invoke(it: List<CarGroup>) = Observable.fromIterable(it)
}
