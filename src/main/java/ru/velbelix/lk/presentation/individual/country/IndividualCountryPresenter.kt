/*
 * Runs a country picker. Its own list of countries is filtered by a search string, allows a single
 * selection, and returns the chosen country to the view before leaving the screen. items is built
 * once at construction from copies of the interactor's list, with the previous country preselected
 * by code3. Every change goes through showItems, which pushes the filtered list and the ready
 * button state together.
 */
package ru.velbelix.lk.presentation.individual.country

import javax.inject.Inject
import moxy.InjectViewState
import ru.velbelix.lk.compatibility.Optional
import ru.velbelix.lk.entity.common.Country
import ru.velbelix.lk.model.interactor.CommonInteractor
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.terrakok.cicerone.Router

@InjectViewState
class IndividualCountryPresenter @Inject constructor(
    previousCountry: Optional<Country>,
    commonInteractor: CommonInteractor,
    private val router: Router
) : BasePresenter<IndividualCountryView>() {

    private var searchString: String = ""
    private val items: List<Country>

    init {
        // The selected flags are changed on these copies, not on the entries held by
        // commonInteractor.
        val items = commonInteractor.countryList.map { it.copy() }
        // When no previous country is given, each copy keeps whatever selected value it came with.
        if (previousCountry.isPresenter) {
            items.forEach { it.selected = it.code3 == previousCountry.get().code3 }
        }
        this.items = items
    }

    override fun onFirstViewAttach() {
        showItems()
    }

    fun onSearch(searchString: String) {
        this.searchString = searchString
        showItems()
    }

    fun onReadyClicked() {
        // This relies on the ready button being enabled only while a shown item is selected. first
        // throws if no item is selected.
        val country = items.first { it.selected }
        viewState.itemSelected(country)
        router.exit()
    }

    fun onItemClicked(item: Country) {
        // Matching by code3 keeps the selection single: the clicked country is set and every other
        // one is cleared.
        items.forEach { it.selected = it.code3 == item.code3 }
        showItems()
    }

    fun onBackPressed() {
        router.exit()
    }

    private fun showItems() {
        // Matching is case-insensitive on either title. An empty search matches every country, and
        // "ru" matches a title of "Russia".
        val filteredItems = items.filter {
            it.fullTitle.contains(searchString, true)
                    || it.title.contains(searchString, true)
        }
        // The ready button checks only the visible items. A selection hidden by the search leaves
        // it disabled, though the flag is kept.
        viewState.showReadyButtonEnabling(filteredItems.any { it.selected })
        viewState.showItems(filteredItems)
    }

}
