/*
 * Turns one group into an observable of filters by loading that group's individual count and
 * mapping the result through SaveIndividualFilterMapper built for the same group.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.ObservableSource
import ru.velbelix.lk.entity.individual.filter.IndividualFilter
import ru.velbelix.lk.entity.individual.group.IndividualGroup

private class SaveCardCountFilters (private val interactor: IndividualInteractor) : Function1<IndividualGroup, ObservableSource<IndividualFilter>> {
    override fun invoke(group: IndividualGroup): ObservableSource<IndividualFilter> =
        interactor.loadIndividualCountForGroup(group)
            .map(SaveIndividualFilterMapper(group))
            .toObservable()
}
