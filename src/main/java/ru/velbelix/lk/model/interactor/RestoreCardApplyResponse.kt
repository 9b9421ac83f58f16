package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.car.filter.CarFilter

/**
 * Swaps in the new filters after copying selection state by id from the current ones.
 */
internal class RestoreCardApplyResponse(
        private val interactor: CarInteractor
) : (List<CarFilter>) -> Unit {

    override fun invoke(response: List<CarFilter>) {
        // carry the selection state of the current filters over to the new ones
        interactor.filterList.forEach {
            // Only filters whose id exists in both lists keep their previous selection.
            filter -> response.find { it.id == filter.id }?.selected = filter.selected
        }

        // Ordering matters: clearing before the loop above would drop every selection.
        with (interactor.filterList) {
            clear()
            addAll(response)
        }
    }
}
