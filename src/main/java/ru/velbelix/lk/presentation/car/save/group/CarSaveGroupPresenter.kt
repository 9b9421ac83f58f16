/*
 * Builds the group picker for one car card. It copies the interactor's group items and drops
 * entries by name depending on the card's report flags. It then marks the card's current group as
 * selected and shows the list on first attach.
 */
package ru.velbelix.lk.presentation.car.save.group

import javax.inject.Inject

import moxy.InjectViewState

import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.model.interactor.CarInteractor
import ru.velbelix.lk.presentation._global.BasePresenter

@InjectViewState
class CarSaveGroupPresenter @Inject constructor(
        private val carCard: CarCard,
        private val carInteractor: CarInteractor
)  : BasePresenter<CarSaveGroupView>() {


    /**
     * The two checks are complements, so exactly one of the two name filters below applies. A card
     * with a report or report history hides the new group, and any other card hides the checked
     * group.
     */
    private fun getNeedHideNew() : Boolean {
        return carCard.hasReport || carCard.hasReportHistory
    }

    private fun getNeedHideChecked() : Boolean {
        return !carCard.hasReport && !carCard.hasReportHistory
    }

    override fun onFirstViewAttach() {
        // The items are copied so that setting selected below does not change the interactor's own
        // items.
        val list = carInteractor.getGroupItems().map { it.copy() }.toMutableList()
        // Names are compared ignoring case, and this removal applies to every card whatever its
        // flags.
        list.removeAll { it.name.equals("УДАЛЕНО", true) }
        if (getNeedHideNew()) list.removeAll { it.name.equals("НОВЫЕ", true) }
        if (getNeedHideChecked()) list.removeAll { it.name.equals("ПРОВЕРЕНО", true) }

        // If the card has no group, the selected flags keep the values copied from the interactor.
        carCard.group?.let { group ->
            list.forEach {
                it.selected = group.id == it.id
            }
        }

        viewState.showItems(list)
    }
}
