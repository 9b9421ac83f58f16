/*
 * Declares the screen operations the car list presenter drives. Each operation carries the Moxy
 * strategy that decides whether a call is remembered for views that attach later.
 */
package ru.velbelix.lk.presentation.car.main

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.velbelix.lk.entity.car.filter.CarFilter
import ru.velbelix.lk.presentation._global.CarPaginator

interface CarMainView : MvpView {

  /**
   * One-execution operations are one-time events: delivered once, then forgotten.
   */
  @StateStrategyType(OneExecutionStateStrategy::class)
  fun scrollToUp()

  /**
   * AddToEndSingle operations describe lasting screen state. Only the latest call of each one is
   * kept and restored on every attach.
   */
  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showAvailable(isAvailable: Boolean)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun renderPaginatorState(state: CarPaginator.State)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showInitialLoadProgress(isVisible: Boolean)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showSearchView()

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showError(isVisible: Boolean)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showAddButton(isVisible: Boolean)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showFilters(items: List<CarFilter>)

  /**
   * The lambda lets the view offer an undo. One-execution keeps the offer from reappearing after a
   * reattach.
   */
  @StateStrategyType(OneExecutionStateStrategy::class)
  fun showRestoreSuccess(cancelRestoreAction: () -> Unit)

  @StateStrategyType(OneExecutionStateStrategy::class)
  fun showRemoveSuccess(cancelRemoveAction: () -> Unit)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showRestoreProgress(isVisible: Boolean)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showRemoveProgress(isVisible: Boolean)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showChangeGroupProgress(isVisible: Boolean)

  @StateStrategyType(AddToEndSingleStrategy::class)
  fun showSearchClearButton(isVisible: Boolean)

  /**
   * Changing this strategy to AddToEndSingle would re-show the last message on every attach.
   */
  @StateStrategyType(OneExecutionStateStrategy::class)
  fun showMessage(message: String)
}
