/*
 * Drives the car report screen: on first attach and on each retry it asks CarInteractor for a
 * report URL and sends progress, error and result states to the view. CarReportSourceWrapper
 * decides which report is loaded: the card's full report or a single history check. Each load
 * hides the error and shows progress when it subscribes. Success hands the URL to showReport.
 * Failure hides progress, shows the error state and passes the throwable to ErrorHandler, whose
 * text goes to showMessage. Every subscription is passed to connect.
 */
package ru.velbelix.lk.presentation.car.detail.report

import javax.inject.Inject
import moxy.InjectViewState
import ru.velbelix.lk.Screens
import ru.velbelix.lk.model.data.storage.Prefs
import ru.velbelix.lk.model.interactor.CarInteractor
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.velbelix.lk.presentation._global.ErrorHandler
import ru.velbelix.lk.ui.car.detail.report.CarReportSourceWrapper
import ru.velbelix.lk.util.AnalyticsUtil
import ru.terrakok.cicerone.Router

@InjectViewState
class CarDetailReportPresenter @Inject constructor(
    private val prefs: Prefs,
    private val carReportSourceWrapper: CarReportSourceWrapper,
    private val carInteractor: CarInteractor,
    private val router: Router,
    private val errorHandler: ErrorHandler
) :
    BasePresenter<CarDetailReportView>() {

    /**
     * Returns the stored access token, or an empty string when none is saved.
     */
    fun getAuthToken(): String {
        return prefs.accessToken.orEmpty()
    }

    /**
     * Loads only on the first attach; later reattachments get earlier commands replayed from the
     * view state instead of a new request.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadReport()
    }

    /**
     * Repeats the same source choice as the first load, so a retry asks for the same report that
     * failed.
     */
    fun onRetryLoadClicked() {
        loadReport()
    }

    fun goToSupport(){
        router.navigateTo(Screens.MoreSupportScreen)
    }

    fun onBackPressed() {
        router.exit()
    }

    private fun loadReport() {
        // The card's full report goes through the V2 endpoint; a check picked from the history
        // opens that check's report by its history id.
        if (carReportSourceWrapper.isFull) loadReportV2(carReportSourceWrapper.cardId.toString())
        else loadHistoryReport(carReportSourceWrapper.historyId.toString())
    }

    private fun loadReportV2(cardId: String) {
        carInteractor.getFullReportV2(cardId)
            .doOnSubscribe {
                viewState.showError(false)
            }
            .doOnSubscribe {
            viewState.showProgress(true)
        }
            .subscribe({ url ->
                viewState.showReport(url)
            }, {
                viewState.showProgress(false)
                viewState.showError(true)
                // ErrorHandler chooses the text, and the lambda only forwards it as a one-shot
                // message.
                errorHandler.proceed(it) { errorMessage ->
                    viewState.showMessage(errorMessage)
                }
            })
            .connect()
    }

    /**
     * Same flow as loadReportV2, but against getFullReport and with an analytics event first.
     */
    private fun loadFullReport(cardId: String) {
        AnalyticsUtil.logEvent("show_full_report_mob")
        carInteractor.getFullReport(cardId)
            .doOnSubscribe {
                viewState.showError(false)
            }
            .doOnSubscribe {
                viewState.showProgress(true)
            }
            .subscribe({ url ->
                viewState.showReport(url)
            }, {
                viewState.showProgress(false)
                viewState.showError(true)
                errorHandler.proceed(it) { errorMessage ->
                    viewState.showMessage(errorMessage)
                }
            })
            .connect()
    }

    private fun loadHistoryReport(historyId: String) {
        // Logged before the request starts, so every retry logs it again, whether or not the load
        // succeeds.
        AnalyticsUtil.logEvent("show_report_mob")
        carInteractor.getHistoryReport(historyId)
            .doOnSubscribe {
                viewState.showError(false)
            }
            .doOnSubscribe {
                viewState.showProgress(true)
            }
            .subscribe({ url ->
                viewState.showReport(url)
            }, {
                viewState.showProgress(false)
                viewState.showError(true)
                errorHandler.proceed(it) { errorMessage ->
                    viewState.showMessage(errorMessage)
                }
            })
            .connect()
    }
}
