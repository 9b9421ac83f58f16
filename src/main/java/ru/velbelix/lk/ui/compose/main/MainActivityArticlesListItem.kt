/*
 * Renders one row of a checkable article list. Selection, unfolding and incompatibility live in
 * caller-owned collections that every row shares. Checking or unchecking a row updates
 * selectedChecks and incompatibleArticles. It then recomputes every article's enabled flag, so
 * only articles whose uid is not in incompatibleArticles and whose type matches the first selected
 * article stay enabled.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.entity.client.Article
import ru.velbelix.lk.entity.client.EntityType

@Composable
fun LazyItemScope.MainActivityArticlesListItem(
    checkItems: List<Article>,
    enabledStates: Map<String, MutableState<Boolean>>,
    selectedChecks: MutableList<Article>,
    unfoldedChecks: MutableList<Article>,
    activity: MainActivity,
    incompatibleArticles: MutableList<String>,
    buttonEnabled: MutableState<Boolean>,
    selectedType: MutableState<EntityType>,
    index: Int
) {
    // The extra trailing index renders bottom padding below the list
    return if (index == checkItems.size) Spacer(Modifier.height(72.dp)) else {
        val item = checkItems[index]

        // An article with no entry in enabledStates gets a fresh, unshared state, so the
        // recomputation below never disables it.
        val enabled = enabledStates[item.uid] ?: mutableStateOf(true)
        // Both flags are rebuilt from the shared lists on each composition, so those lists hold
        // the real state; a row counts as expanded when it is absent from unfoldedChecks.
        val checked = mutableStateOf(selectedChecks.contains(item))
        val expanded = mutableStateOf(unfoldedChecks.contains(item).not())

        // Every row shows the same month string, taken from the activity's date.
        val dateStr = activity.dateFormatMonth.format(activity.date.time)

        ArticleListItem(
            item,
            dateStr,
            enabled,
            expanded,
            {
                checked.value = it

                if (checked.value) {
                    selectedChecks.add(item)
                    incompatibleArticles.addAll(item.incompatibleArticles ?: listOf())
                } else if (checked.value.not()) {
                    selectedChecks.remove(item)
                    // The list is rebuilt from the remaining selections only when the removed
                    // article listed incompatibilities; for example, unchecking A (incompatible
                    // with X) while B (incompatible with Y) stays checked leaves [Y].
                    item.incompatibleArticles?.let { list ->
                        if (list.isNotEmpty()) {
                            incompatibleArticles.clear()
                            selectedChecks.forEach { inn ->
                                incompatibleArticles.addAll(inn.incompatibleArticles ?: listOf())
                            }
                        }
                    }
                }

                buttonEnabled.value = selectedChecks.isNotEmpty()
                // The first selected article fixes the allowed type; with nothing selected, ANY
                // lifts the type limit.
                selectedType.value = selectedChecks.firstOrNull()?.entityType ?: EntityType.ANY
                // An article stays enabled only if its uid is not listed as incompatible and its
                // type equals the selected type, or the selected type is ANY.
                activity.articles.value?.forEach {
                    enabledStates[it.uid]?.let { enabled ->
                        enabled.value = incompatibleArticles.contains(it.uid)
                            .not() && (it.entityType == selectedType.value || selectedType.value == EntityType.ANY)
                    }
                }
            },
            {
                // The state is read before it is flipped: collapsing an expanded row adds it to
                // unfoldedChecks and expanding removes it, which matches how expanded is derived
                // above.
                if (expanded.value) {
                    unfoldedChecks.add(item)
                } else {
                    unfoldedChecks.remove(item)
                }
                expanded.value = expanded.value.not()
            },
            checked
        )
    }
}
