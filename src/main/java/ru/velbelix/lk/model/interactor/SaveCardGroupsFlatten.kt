/*
 * Emits each group of the list as a separate item, in list order, so later steps handle groups one
 * by one; an empty list completes without items.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.velbelix.lk.entity.individual.group.IndividualGroup

private object SaveCardGroupsFlatten : Function1<List<IndividualGroup>, ObservableSource<IndividualGroup>> {
    override fun invoke(groups: List<IndividualGroup>): ObservableSource<IndividualGroup> =
        Observable.fromIterable(groups)
}
