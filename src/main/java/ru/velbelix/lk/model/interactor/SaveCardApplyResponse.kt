package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.car.filter.CarFilter

/**
 * Replaces the filter list, keeping selections of filters whose id survives.
 */
internal class SaveCardApplyResponse(
        private val interactor: CarInteractor
) : (List<CarFilter>) -> Unit {

    override fun invoke(response: List<CarFilter>) {
        // carry the selection state of the current filters over to the new ones
        interactor.filterList.forEach {
            // A filter missing from the response is dropped together with its selection.
            filter -> response.find { it.id == filter.id }?.selected = filter.selected
        }

        // Clear and refill happen only after selections are copied.
        with (interactor.filterList) {
            clear()
            addAll(response)
        }
    }
}
