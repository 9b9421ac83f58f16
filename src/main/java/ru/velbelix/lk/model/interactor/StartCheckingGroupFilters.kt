/*
 * Turns one car group into an observable source of filters by passing the count loaded for the
 * group through StartCheckingCarFilterMapper.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.ObservableSource
import ru.velbelix.lk.entity.car.filter.CarFilter
import ru.velbelix.lk.entity.car.group.CarGroup

internal class StartCheckingGroupFilters(
        private val interactor: CarInteractor
) : (CarGroup) -> ObservableSource<out CarFilter> {

    override fun invoke(group: CarGroup): ObservableSource<out CarFilter> {
        // A new mapper is built for each group, so each loaded count is mapped together with its
        // own group.
        return interactor.loadCarCountForGroup(group)
                .map (StartCheckingCarFilterMapper(group))
                .toObservable()
    }
}
