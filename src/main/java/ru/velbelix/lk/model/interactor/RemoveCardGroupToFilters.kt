/*
 * For one group, asks the interactor for that group's card count, combines the count with the
 * group into a filter, and exposes the single result as an Observable.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.ObservableSource
import ru.velbelix.lk.entity.individual.filter.IndividualFilter
import ru.velbelix.lk.entity.individual.group.IndividualGroup

/**
 * Загрузка количества карт группы и сборка фильтра
 * */
internal class RemoveCardGroupToFilters(private val interactor: IndividualInteractor) :
    (IndividualGroup) -> ObservableSource<out IndividualFilter> {

    override fun invoke(group: IndividualGroup): ObservableSource<out IndividualFilter> {

        return interactor
            .loadIndividualCountForGroup(group)
            .map(RemoveCardGroupToFilter(group))
            .toObservable()
    }
}
