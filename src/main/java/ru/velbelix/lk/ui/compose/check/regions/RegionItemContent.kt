/*
 * Renders one row of the lazy region list. It reads the region and its checked flag at the given
 * index, then hands them to RegionItem with the current multi-selection flag. Each row gets its
 * own RegionItemClickAction built from the same shared lists and states, so a tap on any row
 * changes the one selection the whole screen shares.
 */
package ru.velbelix.lk.ui.compose.check.regions

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlin.Pair
import ru.velbelix.lk.entity.common.Region

internal class RegionItemContent(
    private val selection: List<Pair<Region, MutableState<Boolean>>>,
    private val isMultiSelectionEnabled: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
    private val multiSelectionState: String,
    private val selectedRegions: MutableList<Region>,
    private val preselectedRegions: ArrayList<Region>,
    private val firstSelectedRegion: MutableState<Region?>,
    private val multiSelectionSelected: MutableState<Int>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val region = selection[index].first

        RegionItem(
            region,
            selection[index].second,
            isMultiSelectionEnabled.value,
            RegionItemClickAction(
                selection = selection,
                index = index,
                focusRequester = focusRequester,
                isMultiSelectionEnabled = isMultiSelectionEnabled,
                multiSelectionState = multiSelectionState,
                selectedRegions = selectedRegions,
                preselectedRegions = preselectedRegions,
                firstSelectedRegion = firstSelectedRegion,
                multiSelectionSelected = multiSelectionSelected,
            ),
        )
    }
}
