/*
 * Merges freshly loaded filters into the interactor's filterList, keeping the user's earlier
 * selected flags.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.individual.filter.IndividualFilter

private class RestoreCardSelectionMerger(private val interactor: IndividualInteractor) : Function1<List<IndividualFilter>, Unit> {
    override fun invoke(response: List<IndividualFilter>) {
        // Only the first response filter with a matching id gets the flag, and stored filters with
        // no match lose their selection.
        interactor.filterList.forEach { specified ->
            response.firstOrNull { it.id == specified.id }?.selected = specified.selected
        }
        // Must run after the copy loop, since the loop reads the old selections that this step
        // clears.
        interactor.filterList.apply { clear(); addAll(response) }
    }
}
