/*
 * Drives a screen that shows one individual card's versions, the checking history and the scoring
 * for a chosen version. The first view attach, a refresh or a card change loads the version list,
 * makes its first entry the current version, and then loads history and scoring for that version.
 * Picking another version reloads only history and scoring. The card and currentVersion are shared
 * by every request, so history, scoring and full-report calls need a version load to have finished
 * first.
 */
package ru.velbelix.lk.presentation.individual.detail.history

import javax.inject.Inject

import moxy.InjectViewState

import ru.velbelix.lk.Screens
import ru.velbelix.lk.di.Individual
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.history.IndividualCardCheckingHistory
import ru.velbelix.lk.entity.individual.version.IndividualCardVersion
import ru.velbelix.lk.model.interactor.IndividualInteractor
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.velbelix.lk.presentation._global.ErrorHandler
import ru.velbelix.lk.ui.individual.detail.report.IndividualReportSourceWrapper
import ru.velbelix.lk.util.AnalyticsUtil
import ru.terrakok.cicerone.Router

@InjectViewState
class IndividualDetailHistoryPresenter @Inject constructor(
    @Individual private var individualCard: IndividualCard,
    private val individualInteractor: IndividualInteractor,
    private val router: Router,
    private val errorHandler: ErrorHandler
) : BasePresenter<IndividualDetailHistoryView>() {

    /**
     * Replaced as a whole on each successful load and offered as-is in the version picker.
     */
    private val cardVersionList: MutableList<IndividualCardVersion> = mutableListOf()
    /**
     * Set either by a version load or by the user's pick, and read by the history, scoring and
     * full-report requests.
     */
    private lateinit var currentVersion: IndividualCardVersion

    override fun onFirstViewAttach() {
        loadVersionList()
    }

    /**
     * Swaps the card and then reloads everything through the same path as the first attach.
     */
    fun onCardChanged(individualCard: IndividualCard) {
        this.individualCard = individualCard
        onFirstViewAttach()
    }

    fun onRefresh() {
        loadVersionList()
    }

    fun goToSupport() {
        router.navigateTo(Screens.MoreSupportScreen)
    }

    fun onSelectVersionClicked() {
        viewState.showSelectVersion(cardVersionList)
    }

    /**
     * Keeps the loaded version list and refetches only the data that depends on the version.
     */
    fun onVersionSelected(individualCardVersion: IndividualCardVersion) {
        currentVersion = individualCardVersion
        viewState.showVersion(currentVersion)
        loadCheckingHistory()
        loadScoring(currentVersion.id)
    }

    fun onFullReportClicked() {
        AnalyticsUtil.logEvent("show_full_report_mob")
        // The full report is addressed by the card id as text plus the selected version id.
        val wrapper = IndividualReportSourceWrapper(individualCard.id.toString(), currentVersion.id)
        router.navigateTo(Screens.IndividualDetailReportScreen(wrapper))
    }

    fun onItemClicked(item: IndividualCardCheckingHistory) {
        AnalyticsUtil.logEvent("show_report_mob")
        // A single history entry's report is addressed only by that entry's id.
        router.navigateTo(Screens.IndividualDetailReportScreen(
            IndividualReportSourceWrapper(historyId = item.id)))
    }


    // === PRIVATE ===
    private fun loadVersionList() {
        // Requests the versions with the card id and the card's own versionId.
        connect(individualInteractor.getCardVersionList(individualCard.id.toString(), individualCard.versionId)
            .doOnSubscribe { viewState.showLoadError(false) }
            .doOnSubscribe { viewState.showProgress(true) }
            .doOnSubscribe { viewState.showEmpty(false) }
            .subscribe({ list ->
                cardVersionList.clear()
                cardVersionList.addAll(list)
                // The first returned entry becomes the default version.
                currentVersion = cardVersionList.first()

                viewState.showVersion(currentVersion)
                // Selection is allowed only when there are at least two versions, so a single
                // version leaves it disabled.
                viewState.setVersionSelectionEnabled(cardVersionList.size > 1)

                // Progress stays visible here, and loadCheckingHistory hides it when it finishes.
                loadCheckingHistory()
                loadScoring(currentVersion.id)
            }, {
                // On failure no history or scoring request is made, and the error state replaces
                // the progress.
                viewState.showProgress(false)
                viewState.showLoadError(true)
                errorHandler.proceed(it) {error -> viewState.showMessage(error) }
            })
        )
    }

    private fun loadCheckingHistory() {
        connect(individualInteractor.getCardCheckingHistory(individualCard.id.toString(), currentVersion.id)
            .doOnSubscribe { viewState.showEmpty(false) }
            .doOnSubscribe { viewState.showProgress(true) }
            .doOnSubscribe { viewState.showLoadError(false) }
            .subscribe({ list ->
                // With no history the full report is hidden only for the card's own version
                viewState.showFullReportButtonContent(if (list.isEmpty()) individualCard.versionId != currentVersion.id else true)
                // An empty result shows the empty state instead of an empty list.
                if (list.isEmpty()) viewState.showEmpty(true) else viewState.showHistory(list)
                viewState.showProgress(false)
            }, {
                viewState.showLoadError(true)
                viewState.showProgress(false)
                errorHandler.proceed(it) {error -> viewState.showMessage(error) }
            })
        )
    }

    /**
     * Takes the version id as a parameter, while the card id still comes from the current card.
     */
    private fun loadScoring(versionId: String) {
        connect(individualInteractor.getScoring(individualCard.id.toString(), versionId)
            .doOnSubscribe { viewState.showScoringContent(false) }
            .subscribe({
                // The scoring block is shown only if at least one of the three scores is present,
                // but the data is passed to the view in every case.
                if (it.scoringDq != null || it.scoringFz != null || it.scoringPb != null)
                    viewState.showScoringContent(true)

                viewState.showScoring(it)
            }, {
                // A scoring failure only reports a message and leaves the progress and error
                // states alone.
                errorHandler.proceed(it) {error -> viewState.showMessage(error) }
            })
        )
    }

}
