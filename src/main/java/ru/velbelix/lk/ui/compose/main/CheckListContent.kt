/*
 * A composable that renders the check list in a LazyColumn. It passes the shared selection state
 * (enabled flags, selected and unfolded checks, incompatibilities, button and type) to a single
 * CheckItemContent instance, which builds every row.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ru.velbelix.lk.entity.client.Article
import ru.velbelix.lk.entity.client.EntityType

class CheckListContent(
    private val checkItems: List<Article>,
    private val enabledStates: Map<String, MutableState<Boolean>>,
    private val selectedChecks: MutableList<Article>,
    private val unfoldedChecks: MutableList<Article>,
    private val activity: MainActivity,
    private val incompatibleArticles: MutableList<String>,
    private val buttonEnabled: MutableState<Boolean>,
    private val selectedType: MutableState<EntityType>
) {

    @Composable
    operator fun invoke () {
        LazyColumn {
            // One slot more than there are articles is requested. With 3 articles, the item
            // content is called with indices 0 to 3.
            items (
                count = checkItems.size + 1,
                itemContent = CheckItemContent(
                    checkItems,
                    enabledStates,
                    selectedChecks,
                    unfoldedChecks,
                    activity,
                    incompatibleArticles,
                    buttonEnabled,
                    selectedType
                )
            )
        }
    }

}
