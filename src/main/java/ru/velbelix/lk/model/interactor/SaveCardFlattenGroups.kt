/*
 * Turns a list of car groups into an observable that emits each group in list order; an empty list
 * completes without items.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.velbelix.lk.entity.car.group.CarGroup

internal object SaveCardFlattenGroups : (List<CarGroup>) -> ObservableSource<out CarGroup> {

    override fun invoke(it: List<CarGroup>): ObservableSource<out CarGroup> {
        return Observable.fromIterable(it)
    }
}
