/*
 * Fills a lazy list with one checkbox row for each item of the chosen filter. Each row reads the
 * item's own selected value, so ticking the box or tapping the title flips that value. The same
 * tap adds the item to the shared selected list or removes it, then publishes the list size as the
 * activity's counter.
 */
package ru.velbelix.lk.ui.compose.reports.filter

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.entity.client.SearchFilter
import ru.velbelix.lk.entity.client.SearchFilterItem
import ru.velbelix.lk.ui.compose.Colors

class FilteredItemsContent(
    private val selectedFilter: SearchFilter,
    private val selectedItems: MutableList<SearchFilterItem>,
    private val activity: ReportsFilterActivity,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Null content gives an empty list, so no rows are emitted.
        val selectedFilterItems = selectedFilter.content ?: emptyList()
        // Items are emitted by position, with no stable key.
        lazyColumn.items(selectedFilterItems.size) { index ->
            val selectedFilterItem = selectedFilterItems[index]
            // The flag is flipped before the list is updated, so the add or remove follows the new
            // value. For example, an unticked item becomes ticked and is appended, which raises
            // the count from 2 to 3.
            val selected = selectedFilterItem.selected
            // Toggles the item and keeps the selected list and counter in sync
            val handleSelection = {
                selected.value = !selected.value
                if (selected.value) selectedItems.add(selectedFilterItem)
                else selectedItems.remove(selectedFilterItem)
                activity.selectedCount.value = selectedItems.size
            }
            Row(
                modifier = Modifier
                    .padding(
                        start = 8.dp,
                        top = 8.dp,
                        end = 16.dp,
                        bottom = 8.dp
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The box and the title share one handler, so both paths update the list and the
                // counter the same way.
                Checkbox(
                    checked = selected.value,
                    onCheckedChange = { handleSelection() },
                    colors = CheckboxDefaults.colors(
                        checkedColor = Colors.green,
                    )
                )
                // A null title shows as empty text, and because the title fills the width, the
                // rest of the row is tappable.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { handleSelection() },
                    text = selectedFilterItem.title ?: "",
                    color = Colors.textPrimary,
                    style = MaterialTheme.typography.body1,
                )
            }
        }
    }
}
