/*
 * Loads one of three report variants for an individual card and sends it to the report view, with
 * retry, back and support navigation. The injected source wrapper picks the variant: the V2 report
 * by card id, a full report by card and version id, or a history report by history id. Each loader
 * clears the error state and shows progress on subscribe, then sends the report on success. On
 * failure it hides progress, shows the error state and passes a message callback to the error
 * handler.
 */
package ru.velbelix.lk.presentation.individual.detail.report

import javax.inject.Inject

import moxy.InjectViewState

import ru.velbelix.lk.Screens
import ru.velbelix.lk.model.data.storage.Prefs
import ru.velbelix.lk.model.interactor.IndividualInteractor
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.velbelix.lk.presentation._global.ErrorHandler
import ru.velbelix.lk.ui.individual.detail.report.IndividualReportSourceWrapper
import ru.terrakok.cicerone.Router

@InjectViewState
class IndividualDetailReportPresenter @Inject constructor(
    private val prefs: Prefs,
    private val individualReportSourceWrapper: IndividualReportSourceWrapper,
    private val individualInteractor: IndividualInteractor,
    private val router: Router,
    private val errorHandler: ErrorHandler
) : BasePresenter<IndividualDetailReportView>() {

    /**
     * Loading starts only on the first view attach; later reattachments rely on the view state's
     * replay instead of reloading.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadReport()
    }

    /**
     * orEmpty turns a missing stored token into an empty string, so callers always get a non-null
     * value.
     */
    fun getAuthToken(): String = prefs.accessToken.orEmpty()

    fun onRetryLoadClicked() {
        loadReport()
    }

    fun onBackPressed() {
        router.exit()
    }

    fun goToSupport() {
        router.navigateTo(Screens.MoreSupportScreen)
    }

    private fun loadReport() {
        // isV2 is compared with true, so both false and null fall through to the full or history
        // choice; for example, isV2 = null with isFull = false loads the history report.
        if (individualReportSourceWrapper.isV2 == true) {
            loadReportV2(individualReportSourceWrapper.cardId.toString())
        } else {
            if (individualReportSourceWrapper.isFull) {
                loadFullReport(
                    individualReportSourceWrapper.cardId.toString(),
                    individualReportSourceWrapper.versionId.toString()
                )
            } else {
                loadHistoryReport(individualReportSourceWrapper.historyId.toString())
            }
        }
    }

    private fun loadReportV2(cardId: String) {
        individualInteractor.getFullReportV2(cardId)
            .doOnSubscribe { viewState.showError(false) }
            .doOnSubscribe { viewState.showProgress(true) }
            .subscribe({
                viewState.showReport(it)
            }, {
                viewState.showProgress(false)
                viewState.showError(true)
                // The error handler gets a callback rather than the view and decides whether a
                // message reaches the view, and which one.
                errorHandler.proceed(it, { message -> viewState.showMessage(message) })
            }).connect()
    }

    private fun loadFullReport(cardId: String, versionId: String) {
        individualInteractor.getFullReport(cardId, versionId)
            .doOnSubscribe { viewState.showError(false) }
            .doOnSubscribe { viewState.showProgress(true) }
            .subscribe({
                viewState.showReport(it)
            }, {
                viewState.showProgress(false)
                viewState.showError(true)
                errorHandler.proceed(it, { message -> viewState.showMessage(message) })
            }).connect()
    }

    private fun loadHistoryReport(historyId: String) {
        individualInteractor.getHistoryReport(historyId)
            .doOnSubscribe { viewState.showError(false) }
            .doOnSubscribe { viewState.showProgress(true) }
            .subscribe({
                viewState.showReport(it)
            }, {
                viewState.showProgress(false)
                viewState.showError(true)
                errorHandler.proceed(it, { message -> viewState.showMessage(message) })
            }).connect()
    }

}
