/*
 * Converts a group list into an Observable that emits the groups one by one in list order; an
 * empty list gives a stream that only completes.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.velbelix.lk.entity.individual.group.IndividualGroup

/**
 * Приведение списка к потоку элементов
 * */
internal object IndividualGroupsToObservable :
    (List<IndividualGroup>) -> ObservableSource<out IndividualGroup> {
    override fun invoke(data: List<IndividualGroup>): ObservableSource<out IndividualGroup> {
        return Observable.fromIterable(data)
    }
}
