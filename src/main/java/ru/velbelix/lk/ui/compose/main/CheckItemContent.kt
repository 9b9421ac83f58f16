package ru.velbelix.lk.ui.compose.main

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ru.velbelix.lk.entity.client.Article
import ru.velbelix.lk.entity.client.EntityType

/**
 * Item content of the check list: the check at the given index, or the bottom spacer after the
 * last one (see [MainActivityArticlesListItem]).
 */
fun CheckItemContent(
    checkItems: List<Article>,
    enabledStates: Map<String, MutableState<Boolean>>,
    selectedChecks: MutableList<Article>,
    unfoldedChecks: MutableList<Article>,
    activity: MainActivity,
    incompatibleArticles: MutableList<String>,
    buttonEnabled: MutableState<Boolean>,
    selectedType: MutableState<EntityType>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    MainActivityArticlesListItem(
        checkItems,
        enabledStates,
        selectedChecks,
        unfoldedChecks,
        activity,
        incompatibleArticles,
        buttonEnabled,
        selectedType,
        index
    )
}
