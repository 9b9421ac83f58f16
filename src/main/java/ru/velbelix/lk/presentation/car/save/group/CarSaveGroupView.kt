/*
 * Declares the group screen's only command, which renders the group list. Only the latest call is
 * kept for replay.
 */
package ru.velbelix.lk.presentation.car.save.group

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

import ru.velbelix.lk.entity.car.group.CarGroup

interface CarSaveGroupView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showItems(items: List<CarGroup>)
}
