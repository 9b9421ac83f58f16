/*
 * Stateless singleton usable wherever a function from a car group list to an ObservableSource is
 * expected.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.velbelix.lk.entity.car.group.CarGroup

/**
 * Emits groups singly, in order; an empty list emits nothing and completes.
 */
object RemoveCarGroupsToObservable : (List<CarGroup>) -> ObservableSource<out CarGroup> {
    override fun invoke(it: List<CarGroup>) = Observable.fromIterable(it)
}
