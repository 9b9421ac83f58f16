/*
 * Builds the list of groups offered for an individual's card and sends it to the view once, on
 * first attach. Items from the interactor are copied, and names are filtered out by the card's
 * report flags. The card's current group is then marked as selected.
 */
package ru.velbelix.lk.presentation.individual.save.group

import javax.inject.Inject
import moxy.InjectViewState
import ru.velbelix.lk.di.Individual
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.model.interactor.IndividualInteractor
import ru.velbelix.lk.presentation._global.BasePresenter

@InjectViewState
class IndividualSaveGroupPresenter @Inject constructor(
    @Individual private val individualCard: IndividualCard,
    private val individualInteractor: IndividualInteractor
) : BasePresenter<IndividualSaveGroupView>() {

    /**
     * needHideNew and needHideChecked are exact opposites, so exactly one of the two conditional
     * name filters runs for any card.
     */
    private val needHideNew: Boolean
        get() = individualCard.hasReport || individualCard.hasReportHistory

    private val needHideChecked: Boolean
        get() = !individualCard.hasReport && !individualCard.hasReportHistory

    override fun onFirstViewAttach() {
        viewState.showItems(
            individualInteractor.getGroupItems()
                .map { it.copy() }
                .toMutableList()
                .apply {
                    // Names are compared ignoring case, and this name is removed for every card.
                    removeAll { it.name.equals("удалено", true) }
                    if (needHideNew) {
                        removeAll { it.name.equals("новые", true) }
                    }
                    if (needHideChecked) {
                        removeAll { it.name.equals("проверено", true) }
                    }
                    // With no group on the card, no flag is touched. Otherwise every remaining
                    // item is set, true only where its id equals the group's id.
                    individualCard.group?.let { group ->
                        forEach { it.selected = group.id == it.id }
                    }
                }
        )
    }
}
