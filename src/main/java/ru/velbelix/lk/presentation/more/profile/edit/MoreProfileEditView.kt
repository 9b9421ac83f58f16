/*
 * Declares the screen commands the presenter issues through its view state. Methods without their
 * own annotation use OneExecutionStateStrategy, so each call reaches a view once.
 */
package ru.velbelix.lk.presentation.more.profile.edit

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.velbelix.lk.entity.user.FeatureType
import ru.velbelix.lk.entity.user.User

@StateStrategyType(OneExecutionStateStrategy::class)
interface MoreProfileEditView : MvpView {

    /**
     * The error, progress and update-progress flags use AddToEndSingleStrategy, so only the latest
     * value of each is kept and replayed to a reattached view.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showError(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgress(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showUpdateUserProgress(isVisible: Boolean)

    fun showFieldsErrors(phoneHasError: Boolean, officePhoneHasError: Boolean, featureTypeHasError: Boolean)

    fun showUpdatedSuccess()

    fun showMessage(message: String)

    fun showUser(user: User, features: List<FeatureType>)

}
