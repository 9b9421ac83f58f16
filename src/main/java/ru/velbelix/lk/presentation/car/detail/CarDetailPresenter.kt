/*
 * Drives the car detail screen around one car card that it holds and replaces. On first attach the
 * injected card is shown. The restore and remove actions send the card id to CarInteractor and
 * show their own progress flag while the request runs. On success they store the returned card and
 * push it to the view. A success message offers an undo that runs the opposite operation with no
 * success message of its own, so undo cannot chain. Failures go to ErrorHandler, whose messages
 * the view displays.
 */
package ru.velbelix.lk.presentation.car.detail

import moxy.InjectViewState
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.model.interactor.CarInteractor
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.velbelix.lk.presentation._global.ErrorHandler
import ru.terrakok.cicerone.Router
import javax.inject.Inject

@InjectViewState
class CarDetailPresenter @Inject constructor(
    private var carCard: CarCard,
    private val carInteractor: CarInteractor,
    private val router: Router,
    private val errorHandler: ErrorHandler
) : BasePresenter<CarDetailView>() {

    /**
     * Only the first attach needs this; views that attach later get the card replayed from the
     * view state.
     */
    override fun onFirstViewAttach() {
        viewState.showCarCard(carCard)
    }

    fun onRestoreClicked() {
        restore(true)
    }

    fun onRemoveClicked() {
        remove(true)
    }

    fun onBackPressed() {
        router.exit()
    }

    fun needShowSuccessStart() {
        viewState.showSuccessStart()
    }

    /**
     * The flag is false only when this runs as the undo of a removal.
     */
    private fun restore(isNeedShowSuccessMessage: Boolean) {
        carInteractor.restoreCard(carCard.id.toString())
            .doOnSubscribe {
                viewState.showRestoreProgress(true)
            }
            .doAfterTerminate {
                viewState.showRestoreProgress(false)
            }
            .subscribe(
                {
                    // Replacing the held card makes later requests and any undo use the returned
                    // card's id.
                    carCard = it
                    viewState.showCarCard(carCard)
                    viewState.invalidateFragments(carCard)
                    viewState.onRestoreCarCard(carCard)
                    // Undoing a restore removes the card again
                    if (isNeedShowSuccessMessage)
                        viewState.showRestoreSuccess { remove(false) }
                },
                {
                    // A failed restore makes the restore button available again before the error
                    // is reported.
                    viewState.showRestoreButton()
                    errorHandler.proceed(
                        error = it,
                        messageListener = { viewState.showMessage(it) }
                    )
                }
            )
            .connect()
    }

    private fun remove(isNeedShowSuccessMessage: Boolean) {
        carInteractor.removeCard(carCard.id.toString())
            .doOnSubscribe {
                viewState.showRemoveProgress(true)
            }
            .doAfterTerminate {
                viewState.showRemoveProgress(false)
            }
            .subscribe(
                {
                    carCard = it
                    viewState.showCarCard(carCard)
                    viewState.invalidateFragments(carCard)
                    viewState.onRemoveCarCard(carCard)
                    // Undoing a removal restores the card again
                    if (isNeedShowSuccessMessage)
                        viewState.showRemoveSuccess { restore(false) }
                },
                {
                    viewState.invalidateFragments(carCard)
                    errorHandler.proceed(
                        error = it,
                        messageListener = { viewState.showMessage(it) }
                    )
                }
            )
            .connect()
    }
}
