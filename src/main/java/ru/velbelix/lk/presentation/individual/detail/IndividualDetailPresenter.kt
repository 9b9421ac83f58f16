/*
 * Runs the detail screen for one individual card. It keeps the current card, shows it when the
 * view first attaches, and handles edit, remove, restore and back actions. Remove and restore send
 * the card id to the interactor and show a progress indicator while the request runs. On success
 * they replace the kept card and refresh both the card display and the dependent fragments. The
 * success notice carries an undo callback that runs the opposite operation without showing another
 * notice, so undo cannot chain. Errors go through the error handler, which supplies the message to
 * show.
 */
package ru.velbelix.lk.presentation.individual.detail

import androidx.fragment.app.Fragment
import javax.inject.Inject
import moxy.InjectViewState
import ru.velbelix.lk.Screens
import ru.velbelix.lk.di.Individual
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.model.interactor.IndividualInteractor
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.velbelix.lk.presentation._global.ErrorHandler
import ru.velbelix.lk.util.AnalyticsUtil
import ru.terrakok.cicerone.Router

@InjectViewState
class IndividualDetailPresenter @Inject constructor(
    @Individual private var individualCard: IndividualCard,
    private val individualInteractor: IndividualInteractor,
    private val router: Router,
    private val errorHandler: ErrorHandler
) : BasePresenter<IndividualDetailView>() {

    override fun onFirstViewAttach() {
        viewState.showIndividualCard(individualCard)
    }

    fun onCardEdited(individualCard: IndividualCard) {
        // Stores a copy rather than the caller's instance. It then refreshes the dependent
        // fragments and leaves the edit screen.
        this.individualCard = individualCard.copy()
        viewState.invalidateFragments(individualCard)
        router.exit()
    }

    fun onEditClicked(targetFragment: Fragment) {
        AnalyticsUtil.logEvent("Edit_mob")

        // The save screen gets a copy, so edits made there do not change the kept card directly.
        router.navigateTo(
            Screens.IndividualSaveScreen(
                targetFragment,
                individualCard.copy(),
                2
            )
        )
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

    /**
     * The click handlers pass true. Only the undo callback from the remove notice passes false.
     */
    private fun restore(isNeedShowSuccessMessage: Boolean) {
        individualInteractor.restoreCard(individualCard.id.toString())
            .doOnSubscribe { viewState.showRestoreProgress(true) }
            .doAfterTerminate { viewState.showRestoreProgress(false) }
            .subscribe(
                {
                    individualCard = it

                    viewState.showIndividualCard(individualCard)
                    viewState.invalidateFragments(individualCard)

                    if (isNeedShowSuccessMessage) {
                        // Undo calls remove(false), so cancelling a restore shows no second
                        // notice.
                        viewState.showRestoreSuccess { remove(false) }
                    }
                },
                { errorHandler.proceed(it) { viewState.showMessage(it) } }
            ).connect()
    }

    private fun remove(isNeedShowSuccessMessage: Boolean) {
        individualInteractor.removeCard(individualCard.id.toString())
            .doOnSubscribe { viewState.showRemoveProgress(true) }
            .doAfterTerminate { viewState.showRemoveProgress(false) }
            .subscribe(
                {
                    individualCard = it

                    viewState.showIndividualCard(individualCard)
                    viewState.invalidateFragments(individualCard)

                    if (isNeedShowSuccessMessage) {
                        // Undo calls restore(false), so cancelling a remove does not offer another
                        // undo.
                        viewState.showRemoveSuccess { restore(false) }
                    }
                },
                { errorHandler.proceed(it) { viewState.showMessage(it) } }
            ).connect()
    }
}
