/*
 * Declares the single call the group screen accepts; only its most recent list is kept for replay.
 */
package ru.velbelix.lk.presentation.individual.save.group

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.velbelix.lk.entity.individual.group.IndividualGroup

interface IndividualSaveGroupView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showItems(items: List<IndividualGroup>)
}
