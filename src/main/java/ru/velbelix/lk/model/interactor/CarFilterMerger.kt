package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.car.filter.CarFilter

internal class CarFilterMerger(private val interactor: CarInteractor) : (List<CarFilter>) -> Unit {

    override fun invoke(response: List<CarFilter>) {
        // Carry over the current selection to the matching filters of the fresh response
        interactor.filterList.forEach { filter ->
            response.firstOrNull { it.id == filter.id }?.apply { selected = filter.selected }
        }
        // Merging must finish before clearing, since the old entries are read as the selection
        // source. Filters absent from the response drop their selection.
        interactor.filterList.run {
            clear()
            addAll(response)
        }
    }
}
