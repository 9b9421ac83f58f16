/*
 * Defines what the presenter can ask of the individuals list screen: availability, the add button,
 * filters, paginator rendering, several progress and error indicators, search controls, and
 * one-shot scroll, message and undo-style success notices. Each method's strategy annotation
 * decides whether the state copy keeps replaying the call to a re-attached view or delivers it
 * only once.
 */
package ru.velbelix.lk.presentation.individual.main

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.velbelix.lk.entity.individual.filter.IndividualFilter
import ru.velbelix.lk.presentation._global.IndividualPaginator

/**
 * Lasting indicators use AddToEndSingleStrategy, so only the newest call per method stays queued
 * and is replayed after the view is recreated; transient events use OneExecutionStateStrategy, so
 * recreating the screen does not repeat them.
 */
interface IndividualMainView : MvpView {

    // Available
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAvailable(isAvailable: Boolean)
    // Add
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAddButton(isVisible: Boolean)
    // Filters
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showFilters(items: List<IndividualFilter>)
    // Paginator
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun renderPaginatorState(state: IndividualPaginator.State)
    // Progress
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showInitialLoadProgress(isVisible: Boolean)
    // Error
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showError(isVisible: Boolean)
    // Progress
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRestoreProgress(isVisible: Boolean)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showRemoveProgress(isVisible: Boolean)
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showChangeGroupProgress(isVisible: Boolean)
    // Search
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSearchView()
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSearchClearButton(isVisible: Boolean)
    // Scroll
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun scrollToUp()
    // Message
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)
    /**
     * The undo callback is queued along with the command, so a view that attaches later still
     * receives a working cancel action.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRestoreSuccess(cancelRestoreAction: () -> Unit)
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRemoveSuccess(cancelRemoveAction: () -> Unit)
}
