/*
 * Internal singleton function turning a list of individual groups into an observable of the same
 * groups.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.velbelix.lk.entity.individual.group.IndividualGroup

/**
 * Приведение списка к потоку элементов
 * */
internal object RemoveIndividualGroupsToObservable :
    (List<IndividualGroup>) -> ObservableSource<out IndividualGroup> {

    /**
     * Emits each group in order so the counts can be loaded per group.
     */
    override fun invoke(groups: List<IndividualGroup>): ObservableSource<out IndividualGroup> {
        // fromIterable walks the list on each subscription, not when invoke runs.
        return Observable.fromIterable(groups)
    }
}
