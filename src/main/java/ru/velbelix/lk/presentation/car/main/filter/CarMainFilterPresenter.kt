/*
 * Lets the user pick a car filter by changing the selected flags directly on the interactor's
 * filter list. On dismissal it asks the interactor to refresh filters, but only if the selection
 * differs from the one seen when the presenter was built.
 */
package ru.velbelix.lk.presentation.car.main.filter

import javax.inject.Inject

import ru.velbelix.lk.entity.car.filter.CarFilter
import ru.velbelix.lk.model.interactor.CarInteractor
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.velbelix.lk.util.AnalyticsUtil

class CarMainFilterPresenter @Inject constructor(private val carInteractor: CarInteractor) : BasePresenter<CarMainFilterView>() {

    /**
     * Captured once at construction, before any user change. It points at a list item rather than
     * a copy, and onDismiss relies only on its id, which stays valid after the flags change.
     */
    private val initialSelectedFilter: CarFilter? = carInteractor.filterList.firstOrNull { it.selected }

    override fun onFirstViewAttach() {
        AnalyticsUtil.logEvent("show_filters_car_mob")
        viewState.showFilterItems(carInteractor.filterList)
    }

    fun onItemSelected(item: CarFilter) {
        val list = carInteractor.filterList
        list.forEach {
            // Selects every item whose id matches the tapped one and clears all others. For
            // example, tapping id 3 leaves only items with id 3 selected.
            it.selected = it.id == item.id
        }
        viewState.showFilterItems(list)
    }

    fun onClearFilterClicked() {
        // Clears the flags without re-rendering the list. Whether to refresh is decided later, in
        // onDismiss.
        carInteractor.filterList.forEach {
            it.selected = false
        }
    }

    fun onDismiss() {
        val selectedFilter = carInteractor.filterList.firstOrNull { it.selected }

        // Refreshes on none to some, some to none, or a different id. For example, initial id 2
        // and final id 2 makes no call, and neither does none to none.
        if (initialSelectedFilter == null && selectedFilter != null) {
            carInteractor.updateFilters()
        } else if (initialSelectedFilter != null && selectedFilter == null) {
            carInteractor.updateFilters()
        } else if (initialSelectedFilter != null && selectedFilter != null && initialSelectedFilter.id != selectedFilter.id) {
            carInteractor.updateFilters()
        }
    }
}
