/*
 * Resets the whole region selection. It unchecks every row flag, empties the selected and
 * preselected lists and sets the first selected region to null. It then reports the empty result
 * through onSelected.
 */
package ru.velbelix.lk.ui.compose.check.regions

import androidx.compose.runtime.MutableState
import kotlin.Pair
import ru.velbelix.lk.entity.common.Region

internal class ClearSelectionAction(
    private val selection: List<Pair<Region, MutableState<Boolean>>>,
    private val selectedRegions: MutableList<Region>,
    private val firstSelectedRegion: MutableState<Region?>,
    private val preselectedRegions: ArrayList<Region>,
    private val onSelected: (List<Region>, Region?) -> Unit,
) : () -> Unit {
    override fun invoke() {
        selection.forEach { it.second.value = false }

        selectedRegions.clear()
        firstSelectedRegion.value = null
        preselectedRegions.clear()
        // This runs last so the callback sees the emptied selectedRegions list itself and a null
        // first region.
        onSelected(selectedRegions, firstSelectedRegion.value)
    }
}
