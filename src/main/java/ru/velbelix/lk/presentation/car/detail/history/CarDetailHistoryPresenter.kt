/*
 * Loads one car card's checking history through CarInteractor and maps the result to view states
 * for progress, empty, error, list and full-report button. Loading runs on first attach, on
 * refresh and after the card is replaced, and the Cicerone router opens the support and report
 * screens.
 */
package ru.velbelix.lk.presentation.car.detail.history

import javax.inject.Inject

import moxy.InjectViewState

import ru.velbelix.lk.Screens
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.history.CarCardCheckingHistory
import ru.velbelix.lk.model.interactor.CarInteractor
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.velbelix.lk.presentation._global.ErrorHandler
import ru.velbelix.lk.ui.car.detail.report.CarReportSourceWrapper
import ru.terrakok.cicerone.Router

@InjectViewState
class CarDetailHistoryPresenter @Inject constructor(
    private var carCard: CarCard,
    private val carInteractor: CarInteractor,
    private val router: Router,
    private val errorHandler: ErrorHandler,
) : BasePresenter<CarDetailHistoryView>() {

    override fun onFirstViewAttach() {
        loadCheckingHistory()
    }

    /**
     * Replaces the card used by every later load and navigation, then reloads by reusing the
     * first-attach hook.
     */
    fun onCardChanged(carCard: CarCard) {
        this.carCard = carCard
        this.onFirstViewAttach()
    }

    fun onRefresh() {
        loadCheckingHistory()
    }

    fun goToSupport() {
        router.navigateTo(Screens.MoreSupportScreen)
    }

    /**
     * Opens the report for the whole card, keyed by its id as a string, while item clicks open a
     * single check by its history id.
     */
    fun onFullReportClicked() {
        router.navigateTo(Screens.CarDetailReportScreen(CarReportSourceWrapper(carCard.id.toString())))
    }

    fun onItemClicked(item: CarCardCheckingHistory) {
        router.navigateTo(Screens.CarDetailReportScreen(CarReportSourceWrapper(historyId = item.id)))
    }

    /**
     * Each subscription first clears the empty, error and button states and shows progress;
     * progress is hidden after both success and failure.
     */
    private fun loadCheckingHistory() {
        carInteractor.getCardCheckingHistory(carCard.id.toString())
            .doOnSubscribe { viewState.showEmpty(false) }
            .doOnSubscribe { viewState.showProgress(true) }
            .doOnSubscribe { viewState.showLoadError(false) }
            .doOnSubscribe { viewState.showFullReportButtonContent(false) }
            .doAfterTerminate { viewState.showProgress(false) }
            .subscribe(
                { items ->
                    if (items.isEmpty()) {
                        // An empty list sends no showHistory, so only the empty state and a hidden
                        // button are set.
                        viewState.showEmpty(true)
                        viewState.showFullReportButtonContent(false)
                    } else {
                        viewState.showHistory(items)
                        viewState.showFullReportButtonContent(true)
                    }
                },
                { error ->
                    viewState.showFullReportButtonContent(false)
                    viewState.showLoadError(true)
                    errorHandler.proceed(error) { viewState.showMessage(it) }
                }
            )
            .connect()
    }
}
