/*
 * Backs a filter picker: it shows the interactor's filter list, marks one filter as selected or
 * clears every mark, and on dismissal asks the interactor to refresh filters if the choice
 * changed. The selection found at construction is kept as the baseline for that check.
 */
package ru.velbelix.lk.presentation.individual.main.filter

import javax.inject.Inject

import moxy.InjectViewState

import ru.velbelix.lk.entity.individual.filter.IndividualFilter
import ru.velbelix.lk.model.interactor.IndividualInteractor
import ru.velbelix.lk.presentation._global.BasePresenter

@InjectViewState
class IndividualMainFilterPresenter @Inject constructor(
    private val individualInteractor: IndividualInteractor
) : BasePresenter<IndividualMainFilterView>() {

    /**
     * This is read once, at construction, and only its id is compared later.
     */
    private val initialSelectedFilter: IndividualFilter? = individualInteractor.getFilterList().firstOrNull { it.selected }

    override fun onFirstViewAttach() {
        viewState.showFilterItems(individualInteractor.getFilterList())
    }

    fun onItemSelected(item: IndividualFilter) {

        val list = individualInteractor.getFilterList()
        // Exactly the filters whose id equals the clicked id end up selected. An id absent from
        // the list leaves none selected.
        list.forEach { it.selected = it.id == item.id }

        viewState.showFilterItems(list)
    }

    fun onClearFilterClicked() {

        val list = individualInteractor.getFilterList()
        list.forEach { it.selected = false }

    }

    // Reloads filters only when the selection differs from the one at screen start
    fun onDismiss() {
        val selectedFilter: IndividualFilter? = individualInteractor.getFilterList().firstOrNull { it.selected }
        when {
            initialSelectedFilter == null && selectedFilter != null -> individualInteractor.updateFilters()
            initialSelectedFilter != null && selectedFilter == null -> individualInteractor.updateFilters()
            // Example: start with id 3 and dismiss with id 5, and filters update. With 3 and 3, or
            // null and null, no case matches and nothing is called.
            initialSelectedFilter != null && selectedFilter != null && initialSelectedFilter.id != selectedFilter.id -> individualInteractor.updateFilters()
        }
    }

}
