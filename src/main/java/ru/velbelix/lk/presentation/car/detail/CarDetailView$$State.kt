/*
 * Buffers calls to the car detail view so they survive the view detaching and reattaching. Each
 * override wraps its arguments in a command and lets viewCommands apply the command's strategy in
 * beforeApply. It then forwards the call to every attached view and calls afterApply. Under
 * AddToEndSingleTagStrategy a new command replaces any queued one with the same tag, so a
 * reattached view replays only the latest card and progress values. Under
 * OneExecutionStateStrategy the command is dropped once it has run. The nested command classes
 * repeat the same call on a later view through apply.
 */
package ru.velbelix.lk.presentation.car.detail

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.velbelix.lk.entity.car.CarCard

/**
 * Implements CarDetailView itself, so the presenter's viewState calls land here rather than on a
 * real view.
 */
class `CarDetailView$$State` : MvpViewState<CarDetailView>(), CarDetailView {

  override fun showCarCard(carCard: CarCard) {
    val command = ShowCarCardCommand(carCard)
    viewCommands.beforeApply(command)
    // With no view attached this returns before afterApply, so the command stays queued and runs
    // when a view attaches; a one-execution command is delayed, not lost.
    if (hasNotView()) return
    for (view in views) {
      view.showCarCard(carCard)
    }
    viewCommands.afterApply(command)
  }

  override fun invalidateFragments(carCard: CarCard) {
    val command = InvalidateFragmentsCommand(carCard)
    viewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in views) {
      view.invalidateFragments(carCard)
    }
    viewCommands.afterApply(command)
  }

  /**
   * The undo lambda is stored in the command, so a success message shown after reattaching still
   * triggers the opposite operation.
   */
  override fun showRestoreSuccess(cancelRestoreAction: () -> Unit) {
    val command = ShowRestoreSuccessCommand(cancelRestoreAction)
    viewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in views) {
      view.showRestoreSuccess(cancelRestoreAction)
    }
    viewCommands.afterApply(command)
  }

  override fun showRemoveSuccess(cancelRemoveAction: () -> Unit) {
    val command = ShowRemoveSuccessCommand(cancelRemoveAction)
    viewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in views) {
      view.showRemoveSuccess(cancelRemoveAction)
    }
    viewCommands.afterApply(command)
  }

  /**
   * For example, showRestoreProgress(true) followed by showRestoreProgress(false) leaves only the
   * false command queued, so a view attaching afterwards hides the progress.
   */
  override fun showRestoreProgress(isVisible: Boolean) {
    val command = ShowRestoreProgressCommand(isVisible)
    viewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in views) {
      view.showRestoreProgress(isVisible)
    }
    viewCommands.afterApply(command)
  }

  override fun showRemoveProgress(isVisible: Boolean) {
    val command = ShowRemoveProgressCommand(isVisible)
    viewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in views) {
      view.showRemoveProgress(isVisible)
    }
    viewCommands.afterApply(command)
  }

  override fun onRestoreCarCard(carCard: CarCard) {
    val command = OnRestoreCarCardCommand(carCard)
    viewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in views) {
      view.onRestoreCarCard(carCard)
    }
    viewCommands.afterApply(command)
  }

  override fun onRemoveCarCard(carCard: CarCard) {
    val command = OnRemoveCarCardCommand(carCard)
    viewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in views) {
      view.onRemoveCarCard(carCard)
    }
    viewCommands.afterApply(command)
  }

  /**
   * Messages are one-execution, so a message already shown is not repeated when the view is
   * recreated.
   */
  override fun showMessage(message: String) {
    val command = ShowMessageCommand(message)
    viewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in views) {
      view.showMessage(message)
    }
    viewCommands.afterApply(command)
  }

  override fun showRestoreButton() {
    val command = ShowRestoreButtonCommand()
    viewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in views) {
      view.showRestoreButton()
    }
    viewCommands.afterApply(command)
  }

  override fun showSuccessStart() {
    val command = ShowSuccessStartCommand()
    viewCommands.beforeApply(command)
    if (hasNotView()) return
    for (view in views) {
      view.showSuccessStart()
    }
    viewCommands.afterApply(command)
  }

  /**
   * The tag passed to ViewCommand is the method name; AddToEndSingleTagStrategy compares these
   * tags, so each tagged method keeps at most one queued command.
   */
  class ShowCarCardCommand(
      val carCard: CarCard
  ) : ViewCommand<CarDetailView>("showCarCard", AddToEndSingleTagStrategy::class.java) {
    override fun apply(view: CarDetailView) {
      view.showCarCard(carCard)
    }
  }

  /**
   * Runs once, so the fragment refresh is not replayed on recreation even though the card itself
   * is.
   */
  class InvalidateFragmentsCommand(
      val carCard: CarCard
  ) : ViewCommand<CarDetailView>("invalidateFragments", OneExecutionStateStrategy::class.java) {
    override fun apply(view: CarDetailView) {
      view.invalidateFragments(carCard)
    }
  }

  class ShowRestoreSuccessCommand(
      val cancelRestoreAction: () -> Unit
  ) : ViewCommand<CarDetailView>("showRestoreSuccess", OneExecutionStateStrategy::class.java) {
    override fun apply(view: CarDetailView) {
      view.showRestoreSuccess(cancelRestoreAction)
    }
  }

  class ShowRemoveSuccessCommand(
      val cancelRemoveAction: () -> Unit
  ) : ViewCommand<CarDetailView>("showRemoveSuccess", OneExecutionStateStrategy::class.java) {
    override fun apply(view: CarDetailView) {
      view.showRemoveSuccess(cancelRemoveAction)
    }
  }

  /**
   * Restore and remove progress use separate tags, so each keeps its own last visibility value.
   */
  class ShowRestoreProgressCommand(
      val isVisible: Boolean
  ) : ViewCommand<CarDetailView>("showRestoreProgress", AddToEndSingleTagStrategy::class.java) {
    override fun apply(view: CarDetailView) {
      view.showRestoreProgress(isVisible)
    }
  }

  class ShowRemoveProgressCommand(
      val isVisible: Boolean
  ) : ViewCommand<CarDetailView>("showRemoveProgress", AddToEndSingleTagStrategy::class.java) {
    override fun apply(view: CarDetailView) {
      view.showRemoveProgress(isVisible)
    }
  }

  class OnRestoreCarCardCommand(
      val carCard: CarCard
  ) : ViewCommand<CarDetailView>("onRestoreCarCard", OneExecutionStateStrategy::class.java) {
    override fun apply(view: CarDetailView) {
      view.onRestoreCarCard(carCard)
    }
  }

  class OnRemoveCarCardCommand(
      val carCard: CarCard
  ) : ViewCommand<CarDetailView>("onRemoveCarCard", OneExecutionStateStrategy::class.java) {
    override fun apply(view: CarDetailView) {
      view.onRemoveCarCard(carCard)
    }
  }

  class ShowMessageCommand(
      val message: String
  ) : ViewCommand<CarDetailView>("showMessage", OneExecutionStateStrategy::class.java) {
    override fun apply(view: CarDetailView) {
      view.showMessage(message)
    }
  }

  /**
   * Has no arguments, so the command carries only its tag and strategy.
   */
  class ShowRestoreButtonCommand :
      ViewCommand<CarDetailView>("showRestoreButton", OneExecutionStateStrategy::class.java) {
    override fun apply(view: CarDetailView) {
      view.showRestoreButton()
    }
  }

  /**
   * Delivered once, either through the loop above or on the first attach after a call made while
   * detached.
   */
  class ShowSuccessStartCommand() :
      ViewCommand<CarDetailView>("showSuccessStart", OneExecutionStateStrategy::class.java) {
    override fun apply(view: CarDetailView) {
      view.showSuccessStart()
    }
  }
}
