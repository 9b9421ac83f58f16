/*
 * Narrows the user's selected checks to a single entity type and then recomputes which articles
 * can still be picked. After filtering, the incompatible-article list is rebuilt from scratch out
 * of the remaining selections, so it never keeps entries from checks that were dropped. The
 * `enabledStates`, `selectedType` and `incompatibleArticles` objects are shared with the list UI,
 * which reads them on the next composition.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.runtime.MutableState
import ru.velbelix.lk.entity.client.Article
import ru.velbelix.lk.entity.client.EntityType

class ApplyChecksChange(
    private val selectedChecks: MutableList<Article>,
    private val incompatibleArticles: MutableList<String>,
    private val activity: MainActivity,
    private val enabledStates: Map<String, MutableState<Boolean>>,
    private val selectedType: MutableState<EntityType>
) : (Int) -> Unit {

    override fun invoke(selectionResult: Int) {
        // 1 keeps only person checks, 2 keeps only vehicle checks
        when (selectionResult) {
            1 -> {
                // removeAll with IsNotPerson drops every selection whose type is not PERSON; for
                // example, from [person A, vehicle B] only A is left.
                selectedChecks.removeAll(IsNotPerson)
                incompatibleArticles.clear()
                selectedChecks.forEach {
                    incompatibleArticles.addAll(it.incompatibleArticles ?: emptyList())
                }
            }
            2 -> {
                selectedChecks.removeAll(IsNotVehicle)
                incompatibleArticles.clear()
                selectedChecks.forEach {
                    incompatibleArticles.addAll(it.incompatibleArticles ?: emptyList())
                }
            }
        }
        (activity.articles.value as ArrayList?)?.forEach {
            // This runs for any selectionResult, even one other than 1 or 2. An article stays
            // enabled only if no selected check lists it as incompatible and it matches the chosen
            // type. When the chosen type is ANY, only the incompatibility test applies.
            enabledStates[it.uid]?.value =
                !incompatibleArticles.contains(it.uid) &&
                (it.entityType == selectedType.value || selectedType.value == EntityType.ANY)
        }
    }

}
