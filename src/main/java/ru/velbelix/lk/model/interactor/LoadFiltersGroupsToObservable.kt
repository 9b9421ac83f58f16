/*
 * Turns a group list into an Observable that emits each group in list order and completes
 * immediately for an empty list.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.velbelix.lk.entity.individual.group.IndividualGroup

/**
 * Приведение списка к потоку элементов
 * */
internal object LoadFiltersGroupsToObservable :
    (List<IndividualGroup>) -> ObservableSource<out IndividualGroup> {

    override fun invoke(data: List<IndividualGroup>): ObservableSource<out IndividualGroup> =
        Observable.fromIterable(data)
}
