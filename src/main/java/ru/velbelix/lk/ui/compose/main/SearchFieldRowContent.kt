/*
 * Draws the search bar row: a search icon, then either the current query or a placeholder, then a
 * clear button when a query exists. The text, its colour and the button all test
 * activity.query.value in the same way, so they always agree on whether a query is present. The
 * RowScope parameter is not used.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.velbelix.lk.ui.compose.Colors

internal class SearchFieldRowContent(private val activity: MainActivity) {
    @Composable
    operator fun invoke(textButtonScope: RowScope) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Outlined.Search,
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                tint = Colors.secondary
            )
            // Null and blank queries both count as empty and show the placeholder in the secondary
            // colour; for example, a query of "  " shows the placeholder, not the spaces.
            Text(
                text = if (activity.query.value.isNullOrBlank()) {
                    "Поиск по отчетам"
                } else {
                    // The !! holds because the blank check above has just ruled out null.
                    activity.query.value!!
                },
                modifier = Modifier.weight(1f),
                color = if (activity.query.value.isNullOrBlank()) Colors.secondary else Colors.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.body1
            )
            // The clear button appears only under the same condition that shows the query text.
            if (!(activity.query.value.isNullOrBlank())) {
                IconButton(
                    onClick = ReportsSearchClearClick(activity),
                    content = ComposableSingletonsMainActivityKt.`lambda-3`
                )
            }
        }
    }
}
