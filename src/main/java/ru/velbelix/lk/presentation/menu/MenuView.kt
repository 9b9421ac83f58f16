/*
 * Calls the menu presenter makes on its screen. Progress, error and app calls keep only their
 * latest value and replay it to a reattached view. A message runs once and is not replayed.
 */
package ru.velbelix.lk.presentation.menu

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.velbelix.lk.entity.user.FeatureType

interface MenuView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showInitialProgress(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showError(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showApp(featureType: FeatureType?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

}
