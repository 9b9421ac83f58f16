/*
 * Records each call the presenter makes on CarMainView as a command object and forwards it to
 * every attached view. Each method follows the same order: build the command, pass it to the
 * shared viewCommands queue through beforeApply, return early if no view is attached, call each
 * view, then call afterApply. The queue holds what Moxy replays to a view that attaches later.
 * That is why every command class keeps the arguments of its call and can apply them again.
 */
package ru.velbelix.lk.presentation.car.main

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.velbelix.lk.entity.car.filter.CarFilter
import ru.velbelix.lk.presentation._global.CarPaginator

class `CarMainView$$State` : MvpViewState<CarMainView>(), CarMainView {

  override fun scrollToUp() {
    val command = ScrollToUpCommand()
    // beforeApply runs before the view check, so the command is queued even when no view is
    // attached.
    viewCommands.beforeApply(command)

    // Returning here skips afterApply. A OneExecutionStateStrategy command such as this one
    // therefore stays queued and is delivered once to the next view that attaches, instead of
    // being lost.
    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.scrollToUp()
    }

    // afterApply lets the one-execution strategy drop the command now that the views have run it,
    // so a later reattach does not scroll again.
    viewCommands.afterApply(command)
  }

  inner class ScrollToUpCommand : ViewCommand<CarMainView>(
      "scrollToUp",
      OneExecutionStateStrategy::class.java
  ) {

    /**
     * apply is the replay path: the queue calls it on a newly attached view with the stored
     * arguments, while live calls go through the loop above.
     */
    override fun apply(view: CarMainView) {
      view.scrollToUp()
    }
  }

  override fun showAvailable(isAvailable: Boolean) {
    val command = ShowAvailableCommand(isAvailable)
    // Under AddToEndSingleStrategy, beforeApply removes any earlier queued command of this class
    // and appends this one. After showAvailable(true) then showAvailable(false), only false is
    // replayed.
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.showAvailable(isAvailable)
    }

    // For AddToEndSingle commands afterApply leaves the command queued, so the latest value is
    // restored on every attach.
    viewCommands.afterApply(command)
  }

  inner class ShowAvailableCommand(
      val isAvailable: Boolean
  ) : ViewCommand<CarMainView>(
      "showAvailable",
      AddToEndSingleStrategy::class.java
  ) {

    override fun apply(view: CarMainView) {
      view.showAvailable(isAvailable)
    }
  }

  override fun renderPaginatorState(state: CarPaginator.State) {
    // Only the newest paginator state stays queued, so a reattached view renders the latest state
    // rather than every intermediate one.
    val command = RenderPaginatorStateCommand(state)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.renderPaginatorState(state)
    }

    viewCommands.afterApply(command)
  }

  inner class RenderPaginatorStateCommand(
      val state: CarPaginator.State
  ) : ViewCommand<CarMainView>(
      "renderPaginatorState",
      AddToEndSingleStrategy::class.java
  ) {

    override fun apply(view: CarMainView) {
      view.renderPaginatorState(state)
    }
  }

  override fun showInitialLoadProgress(isVisible: Boolean) {
    // Progress and error toggles each keep one slot. Show followed by hide leaves only the hide
    // command for replay.
    val command = ShowInitialLoadProgressCommand(isVisible)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.showInitialLoadProgress(isVisible)
    }

    viewCommands.afterApply(command)
  }

  inner class ShowInitialLoadProgressCommand(
      val isVisible: Boolean
  ) : ViewCommand<CarMainView>(
      "showInitialLoadProgress",
      AddToEndSingleStrategy::class.java
  ) {

    override fun apply(view: CarMainView) {
      view.showInitialLoadProgress(isVisible)
    }
  }

  override fun showSearchView() {
    // With no arguments, repeated calls collapse to a single queued command that still replays on
    // every attach.
    val command = ShowSearchViewCommand()
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.showSearchView()
    }

    viewCommands.afterApply(command)
  }

  inner class ShowSearchViewCommand : ViewCommand<CarMainView>(
      "showSearchView",
      AddToEndSingleStrategy::class.java
  ) {

    override fun apply(view: CarMainView) {
      view.showSearchView()
    }
  }

  override fun showError(isVisible: Boolean) {
    val command = ShowErrorCommand(isVisible)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.showError(isVisible)
    }

    viewCommands.afterApply(command)
  }

  inner class ShowErrorCommand(
      val isVisible: Boolean
  ) : ViewCommand<CarMainView>(
      "showError",
      AddToEndSingleStrategy::class.java
  ) {

    override fun apply(view: CarMainView) {
      view.showError(isVisible)
    }
  }

  override fun showAddButton(isVisible: Boolean) {
    val command = ShowAddButtonCommand(isVisible)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.showAddButton(isVisible)
    }

    viewCommands.afterApply(command)
  }

  inner class ShowAddButtonCommand(
      val isVisible: Boolean
  ) : ViewCommand<CarMainView>(
      "showAddButton",
      AddToEndSingleStrategy::class.java
  ) {

    override fun apply(view: CarMainView) {
      view.showAddButton(isVisible)
    }
  }

  override fun showFilters(items: List<CarFilter>) {
    // The items list is kept in the command, so a reattached view gets the same filter list
    // without the presenter sending it again.
    val command = ShowFiltersCommand(items)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.showFilters(items)
    }

    viewCommands.afterApply(command)
  }

  inner class ShowFiltersCommand(
      val items: List<CarFilter>
  ) : ViewCommand<CarMainView>(
      "showFilters",
      AddToEndSingleStrategy::class.java
  ) {

    override fun apply(view: CarMainView) {
      view.showFilters(items)
    }
  }

  override fun showRestoreSuccess(cancelRestoreAction: () -> Unit) {
    // The undo lambda travels inside the command. If no view is attached, it waits in the queue
    // and reaches the next attached view once. After delivery it is dropped, so a reattach does
    // not show the success again.
    val command = ShowRestoreSuccessCommand(cancelRestoreAction)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.showRestoreSuccess(cancelRestoreAction)
    }

    viewCommands.afterApply(command)
  }

  inner class ShowRestoreSuccessCommand(
      val cancelRestoreAction: () -> Unit
  ) : ViewCommand<CarMainView>(
      "showRestoreSuccess",
      OneExecutionStateStrategy::class.java
  ) {

    override fun apply(view: CarMainView) {
      view.showRestoreSuccess(cancelRestoreAction)
    }
  }

  override fun showRemoveSuccess(cancelRemoveAction: () -> Unit) {
    // Same one-execution handling as showRestoreSuccess, but for the remove undo callback.
    val command = ShowRemoveSuccessCommand(cancelRemoveAction)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.showRemoveSuccess(cancelRemoveAction)
    }

    viewCommands.afterApply(command)
  }

  inner class ShowRemoveSuccessCommand(
      val cancelRemoveAction: () -> Unit
  ) : ViewCommand<CarMainView>(
      "showRemoveSuccess",
      OneExecutionStateStrategy::class.java
  ) {

    override fun apply(view: CarMainView) {
      view.showRemoveSuccess(cancelRemoveAction)
    }
  }

  override fun showRestoreProgress(isVisible: Boolean) {
    // Restore, remove and change-group progress are separate command classes, so each keeps its
    // own latest value and hiding one does not clear another.
    val command = ShowRestoreProgressCommand(isVisible)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.showRestoreProgress(isVisible)
    }

    viewCommands.afterApply(command)
  }

  inner class ShowRestoreProgressCommand(
      val isVisible: Boolean
  ) : ViewCommand<CarMainView>(
      "showRestoreProgress",
      AddToEndSingleStrategy::class.java
  ) {

    override fun apply(view: CarMainView) {
      view.showRestoreProgress(isVisible)
    }
  }

  override fun showRemoveProgress(isVisible: Boolean) {
    val command = ShowRemoveProgressCommand(isVisible)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.showRemoveProgress(isVisible)
    }

    viewCommands.afterApply(command)
  }

  inner class ShowRemoveProgressCommand(
      val isVisible: Boolean
  ) : ViewCommand<CarMainView>(
      "showRemoveProgress",
      AddToEndSingleStrategy::class.java
  ) {

    override fun apply(view: CarMainView) {
      view.showRemoveProgress(isVisible)
    }
  }

  override fun showChangeGroupProgress(isVisible: Boolean) {
    // Like the other progress toggles, only the last visibility value is replayed.
    val command = ShowChangeGroupProgressCommand(isVisible)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.showChangeGroupProgress(isVisible)
    }

    viewCommands.afterApply(command)
  }

  inner class ShowChangeGroupProgressCommand(
      val isVisible: Boolean
  ) : ViewCommand<CarMainView>(
      "showChangeGroupProgress",
      AddToEndSingleStrategy::class.java
  ) {

    override fun apply(view: CarMainView) {
      view.showChangeGroupProgress(isVisible)
    }
  }

  override fun showSearchClearButton(isVisible: Boolean) {
    // The clear button's visibility is restored on attach from the last value sent.
    val command = ShowSearchClearButtonCommand(isVisible)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.showSearchClearButton(isVisible)
    }

    viewCommands.afterApply(command)
  }

  inner class ShowSearchClearButtonCommand(
      val isVisible: Boolean
  ) : ViewCommand<CarMainView>(
      "showSearchClearButton",
      AddToEndSingleStrategy::class.java
  ) {

    override fun apply(view: CarMainView) {
      view.showSearchClearButton(isVisible)
    }
  }

  override fun showMessage(message: String) {
    // The message is shown once. If no view is attached, it is held until one attaches and is not
    // repeated on later attaches.
    val command = ShowMessageCommand(message)
    viewCommands.beforeApply(command)

    if (hasNotView()) {
      return
    }

    for (view in views) {
      view.showMessage(message)
    }

    viewCommands.afterApply(command)
  }

  /**
   * Uses OneExecutionStateStrategy, matching showMessage in CarMainView, so the text is not kept
   * after delivery.
   */
  inner class ShowMessageCommand(
      val message: String
  ) : ViewCommand<CarMainView>(
      "showMessage",
      OneExecutionStateStrategy::class.java
  ) {

    override fun apply(view: CarMainView) {
      view.showMessage(message)
    }
  }
}
