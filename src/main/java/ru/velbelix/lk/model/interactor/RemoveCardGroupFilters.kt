/*
 * Turns one car group into an observable source of filters, each built from the car count loaded
 * for that group.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.ObservableSource
import ru.velbelix.lk.entity.car.filter.CarFilter
import ru.velbelix.lk.entity.car.group.CarGroup

internal class RemoveCardGroupFilters(
        private val interactor: CarInteractor
) : (CarGroup) -> ObservableSource<out CarFilter> {

    override fun invoke(group: CarGroup): ObservableSource<out CarFilter> {
        // The mapper is created per group, so the loaded count is paired with this group's id,
        // name and mark.
        return interactor.loadCarCountForGroup(group)
                .map (RemoveCardFilterMapper(group))
                .toObservable()
    }
}
