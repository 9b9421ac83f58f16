/*
 * Swaps the interactor's shared filter list in place for fresh filters, carrying each old filter's
 * selection onto the new filter with the same id.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.individual.filter.IndividualFilter

/**
 * Переносим выбор из текущих фильтров в новые и заменяем ими список
 * */
internal class RemoveCardFilterListUpdater(private val interactor: IndividualInteractor) :
    (List<IndividualFilter>) -> Unit {

    override fun invoke(filters: List<IndividualFilter>) {
        val old = interactor.filterList

        old.forEach { item ->
            val new = filters.firstOrNull { new ->
                new.id == item.id
            }

            new?.selected = item.selected
        }

        // Clearing must come after the loop, because the selections are read from this list.
        old.clear()
        old.addAll(filters)
    }
}
