/*
 * Handles a tap on one region row by changing the shared selection state that it receives from its
 * caller. It finds the region by index, releases focus and may wipe earlier selections. It then
 * flips the row's checked flag, updates the selected list and first selected region, and publishes
 * the count.
 */
package ru.velbelix.lk.ui.compose.check.regions

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlin.Pair
import ru.velbelix.lk.entity.common.Region

internal class RegionItemClickAction(
    private val selection: List<Pair<Region, MutableState<Boolean>>>,
    private val index: Int,
    private val focusRequester: FocusRequester,
    private val isMultiSelectionEnabled: MutableState<Boolean>,
    private val multiSelectionState: String,
    private val selectedRegions: MutableList<Region>,
    private val preselectedRegions: ArrayList<Region>,
    private val firstSelectedRegion: MutableState<Region?>,
    private val multiSelectionSelected: MutableState<Int>,
) : () -> Unit {
    override fun invoke() {
        val region = selection[index].first
        focusRequester.freeFocus()

        // Single-selection applies when multi-selection is off or the mode is "unit". Here every
        // flag and both lists are reset, so the toggle below always turns the tapped row on.
        val shouldClear = !isMultiSelectionEnabled.value || multiSelectionState == "unit"
        if (shouldClear) {
            selection.forEach { it.second.value = false }
            selectedRegions.clear()
            preselectedRegions.clear()
        }

        selection[index].second.value = !selection[index].second.value

        // Single-selection mode: only the tapped region stays selected.
        if (!isMultiSelectionEnabled.value || multiSelectionState == "unit") {
            firstSelectedRegion.value = region
            preselectedRegions.clear()
            selectedRegions.clear()
            selectedRegions.add(region)
        } else if (firstSelectedRegion.value == null) {
            firstSelectedRegion.value = region
            preselectedRegions.clear()
            val existing = selectedRegions.firstOrNull { it.fullName == region.fullName }
            if (existing != null) selectedRegions.remove(existing) else selectedRegions.add(region)
            if (existing != null) firstSelectedRegion.value = null
        } else {
            preselectedRegions.clear()
            val existing = selectedRegions.firstOrNull { it.fullName == region.fullName }
            if (existing != null) selectedRegions.remove(existing) else selectedRegions.add(region)

            if (selectedRegions.isEmpty()) {
                firstSelectedRegion.value = null
            } else if (existing != null && !region.selected && region == firstSelectedRegion.value) {
                firstSelectedRegion.value = selectedRegions.firstOrNull()
                selectedRegions.remove(region)
            }
        }

        // The count is published after every branch, for example 1 in single-selection mode.
        multiSelectionSelected.value = selectedRegions.size
    }
}
