/*
 * Merges freshly loaded filters into the interactor's filterList, keeping earlier selected flags.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.individual.filter.IndividualFilter

private class SaveCardSelectionMerger(private val interactor: IndividualInteractor) : Function1<List<IndividualFilter>, Unit> {
    override fun invoke(response: List<IndividualFilter>) {
        // Only the first response filter with a matching id gets the flag, and stored filters with
        // no match lose their selection.
        interactor.filterList.forEach { specified ->
            response.firstOrNull { it.id == specified.id }?.selected = specified.selected
        }
        // Must follow the loop, which reads the old selections this clears.
        interactor.filterList.apply { clear(); addAll(response) }
    }
}
