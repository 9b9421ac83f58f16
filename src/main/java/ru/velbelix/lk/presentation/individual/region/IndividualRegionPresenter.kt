/*
 * Drives a region picker. It copies the common region list and preselects the region passed in. It
 * narrows the list with a case-insensitive search string. On confirmation it hands the selected
 * region to the view and leaves the screen.
 */
package ru.velbelix.lk.presentation.individual.region

import javax.inject.Inject

import moxy.InjectViewState

import ru.velbelix.lk.compatibility.Optional
import ru.velbelix.lk.entity.common.Region
import ru.velbelix.lk.model.interactor.CommonInteractor
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.terrakok.cicerone.Router

@InjectViewState
class IndividualRegionPresenter @Inject constructor(
    previousRegion: Optional<Region>,
    commonInteractor: CommonInteractor,
    private val router: Router
) : BasePresenter<IndividualRegionView>() {

    private val items: List<Region> = commonInteractor.regionList.map { it.copy() }
        .apply {
            // Regions match the previous one by fullName, not by identity. Without a previous
            // region the selected flags stay as copied.
            if (previousRegion.isPresenter)
                forEach { it.selected = it.fullName == previousRegion.get().fullName }
        }

    private var searchString = ""

    override fun onFirstViewAttach() {
        showItems()
    }

    fun onSearch(searchString: String) {
        this.searchString = searchString
        showItems()
    }

    fun onReadyClicked() {
        // first throws if no region is selected. showItems enables the ready button only when the
        // filtered list holds a selected item.
        viewState.itemSelected(items.first { it.selected })
        router.exit()
    }

    fun onItemClicked(item: Region) {
        // Selection is single: regions with the clicked fullName become selected and all others
        // are cleared, including ones hidden by the search.
        items.forEach { it.selected = it.fullName == item.fullName }
        showItems()
    }

    fun onBackPressed() {
        router.exit()
    }

    private fun showItems() {
        // Example: the search "mos" keeps a region whose name or fullName contains "Mos" or "MOS".
        items
            .filter { it.name.contains(searchString, true) || it.fullName.contains(searchString, true) }
            .apply {
                viewState.showReadyButtonEnabling(any { it.selected })
                viewState.showItems(this)
            }
    }


}
