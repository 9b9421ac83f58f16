/*
 * Runs the screen where a user picks checking articles for an individual card and starts checks on
 * them. On first attach, or after the card changes, it either shows the restore prompt for a card
 * in trash or loads the article list into items. Select and expand toggles change items and send
 * copies to the view. Starting a check copies report flags into the card, sends failures to an
 * error screen and reloads the list. Each subscription is passed to connect.
 */
package ru.velbelix.lk.presentation.individual.detail.startChecking

import javax.inject.Inject

import moxy.InjectViewState

import ru.velbelix.lk.R
import ru.velbelix.lk.Screens
import ru.velbelix.lk.di.Individual
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.checking.IndividualCardCheckingArticle
import ru.velbelix.lk.entity.individual.checking.IndividualStartCheckingResponse
import ru.velbelix.lk.model.interactor.IndividualInteractor
import ru.velbelix.lk.model.system.ResourceManager
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.velbelix.lk.presentation._global.ErrorHandler
import ru.terrakok.cicerone.Router

@InjectViewState
class IndividualDetailStartCheckingPresenter @Inject constructor(
    @Individual private var individualCard: IndividualCard,
    private val individualInteractor: IndividualInteractor,
    private val router: Router,
    private val resourceManger: ResourceManager,
    private val errorHandler: ErrorHandler
) : BasePresenter<IndividualDetailStartCheckingView>() {

    /**
     * The presenter owns this list and the view only ever gets copies, so changes made on the view
     * side never reach these selected or expanded flags.
     */
    private val items = mutableListOf<IndividualCardCheckingArticle>()

    override fun onFirstViewAttach() {
        when {
            individualCard.isInTrash -> {
                viewState.showNeedRestore(isVisible = true)
            }

            else -> {
                viewState.showNeedRestore(isVisible = false)
                loadCheckingArticles()
            }
        }
    }

    /**
     * Swapping the card reruns the first-attach logic. A card that moved into or out of trash
     * therefore switches between the restore prompt and a fresh article load.
     */
    fun onCardChanged(individualCard: IndividualCard) {
        this.individualCard = individualCard

        onFirstViewAttach()
    }

    fun onStartCheckingClicked() {
        // V2 cards start checking from the card alone. Other cards send the id and only the
        // selected articles, so if nothing is selected an empty list is sent.
        val checkedArticle = if (individualCard.isV2)
            individualInteractor.startCheckingV2(individualCard)
        else
            individualInteractor.startChecking(
                individualCard.id.toString(),
                items.filter { it.selected }
            )

        // Progress is shown on subscribe and hidden after either success or error.
        val disposable = checkedArticle
            .doOnSubscribe { viewState.showStartCheckingProgress(isVisible = true) }
            .doAfterTerminate { viewState.showStartCheckingProgress(isVisible = false) }
            .subscribe({ checkedArticle ->
                individualCard.let {
                    // The report flags come from the first element of the result pair and are
                    // written into the current card, which setResult then passes to the view.
                    it.group = checkedArticle.first.group
                    it.hasReport = checkedArticle.first.hasReport
                    it.hasReportHistory = checkedArticle.first.hasReportHistory
                }

                viewState.setResult(individualCard)

                // Articles that failed to start open the error screen; when any check started, the
                // success message shows (only if none failed) and the history is reloaded and shown.
                val responses = (checkedArticle.second as? List<*>)?.filterIsInstance<IndividualStartCheckingResponse>()
                    ?: listOf(checkedArticle.second as IndividualStartCheckingResponse)
                val fails = responses.filter { !it.success }
                if (fails.isNotEmpty()) router.navigateTo(Screens.IndividualDetailStartCheckingErrorScreen(fails))
                // Example: three responses with one failure open the error screen, skip the
                // success text, and still reload and show the history. Three failures only open
                // the error screen.
                if (fails.size < responses.size) {
                    if (fails.isEmpty()) {
                        viewState.showStartCheckingSuccess(resourceManger.getString(R.string.car_detail_start_checking_success))
                    }
                    viewState.invalidateCheckingHistory()
                    viewState.showHistory()
                }

                // The list is reloaded after every successful start. The button stays disabled
                // until a selection toggle turns it back on.
                loadCheckingArticles()
                viewState.showStartCheckingButtonEnabled(isEnabled = false)
            }, { e ->
                errorHandler.proceed(e) { viewState.showMessage(it) }
            })

        connect(disposable)
    }

    /**
     * Matches by id because the clicked object is a copy. An unknown id changes no item, but the
     * button state and the list are still sent again. Example: with two selected, toggling one off
     * gives a count of one, so the button stays enabled.
     */
    fun onItemSelectClicked(individualCardCheckingArticle: IndividualCardCheckingArticle) {
        items
            .find { it.id == individualCardCheckingArticle.id }
            ?.let { it.selected = !it.selected }
        items
            .count { it.selected }
            .let { selectedItemsCount ->
                viewState.showStartCheckingButtonEnabled(isEnabled = selectedItemsCount > 0)
            }

        viewState.showItems(items.map { it.copy() })
    }

    /**
     * Expansion is kept per item in items, so it survives later select toggles that send the list
     * again.
     */
    fun onItemExpandClicked(individualCardCheckingArticle: IndividualCardCheckingArticle) {
        items
            .find { it.id == individualCardCheckingArticle.id }
            ?.let { it.expanded = !it.expanded }

        viewState.showItems(items.map { it.copy() })
    }

    fun onRetryClicked() {
        loadCheckingArticles()
    }

    fun goToSupport() {
        router.navigateTo(Screens.MoreSupportScreen)
    }

    fun onBackPressed() {
        router.exit()
    }

    /**
     * The id must be non-null or the !! throws. Subscribing hides the error and shows progress.
     * Success replaces items completely. Failure shows the error state and passes the message
     * through errorHandler. Retry reuses this same path.
     */
    private fun loadCheckingArticles() {
        val disposable = individualInteractor
            .loadCheckingArticleList(id = individualCard.id!!)
            .doOnSubscribe { viewState.showError(isVisible = false) }
            .doOnSubscribe { viewState.showLoadProgress(isVisible = true) }
            .doAfterTerminate { viewState.showLoadProgress(isVisible = false) }
            .subscribe({ articles ->
                items.clear()
                items.addAll(articles)
                viewState.showItems(items.map { it.copy() })
            }, { e ->
                viewState.showError(isVisible = true)
                errorHandler.proceed(e) { viewState.showMessage(it) }
            })

        connect(disposable)
    }

}
