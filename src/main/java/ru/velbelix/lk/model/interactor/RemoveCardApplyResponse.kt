package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.car.filter.CarFilter

/**
 * Replaces the interactor's filter list with freshly loaded filters, keeping user selections.
 */
internal class RemoveCardApplyResponse(
        private val interactor: CarInteractor
) : (List<CarFilter>) -> Unit {

    override fun invoke(response: List<CarFilter>) {
        // carry the selection state of the current filters over to the new ones
        interactor.filterList.forEach {
            // Matching is by id; old filters absent from the response lose their selection, new
            // ones keep their default.
            filter -> response.find { it.id == filter.id }?.selected = filter.selected
        }

        // Must run after the copy loop, because clearing first would leave no selections to carry
        // over.
        with (interactor.filterList) {
            clear()
            addAll(response)
        }
    }
}
