/*
 * Drives a screen where the user picks which checks to start for a vehicle card. The presenter
 * keeps its own list of checking articles. That list is filled by loadCheckingArticles and toggled
 * in place by the select and expand handlers, and every change pushes copies of it to the view.
 * Starting a check sends the selected articles to CarInteractor and copies the returned group and
 * report flags into the held card. It then routes any failed results to an error screen and
 * reloads the list. Loading runs only when the card is not in the trash, both on first attach and
 * after onCardChanged.
 */
package ru.velbelix.lk.presentation.car.detail.startChecking

import androidx.fragment.app.Fragment
import javax.inject.Inject
import moxy.InjectViewState
import ru.velbelix.lk.R
import ru.velbelix.lk.Screens
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.checking.CarCardCheckingArticle
import ru.velbelix.lk.model.interactor.CarInteractor
import ru.velbelix.lk.model.system.ResourceManager
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.velbelix.lk.presentation._global.ErrorHandler
import ru.velbelix.lk.util.AnalyticsUtil
import ru.terrakok.cicerone.Router

@InjectViewState
class CarDetailStartCheckingPresenter @Inject constructor(
    private var carCard: CarCard,

    private val carInteractor: CarInteractor,

    private val router: Router,
    private val resourceManager: ResourceManager,
    private val errorHandler: ErrorHandler
) : BasePresenter<CarDetailStartCheckingView>() {

    /**
     * Shared working list: it is replaced wholesale on each load and mutated by the click
     * handlers, while the view only ever receives copies of its elements.
     */
    private val items = mutableListOf<CarCardCheckingArticle>()

    override fun onFirstViewAttach() {
        if (carCard.isInTrash) {
            // Карточка ТС находится в корзине: показываем, что её нужно восстановить
            viewState.showNeedRestore(true)
        } else {
            viewState.showNeedRestore(false)
            loadCheckingArticles()
        }
    }

    //*********************************** Public ******************************************************************************

    fun onCardChanged(carCard: CarCard) {
        // Reassigning the held card makes later loads and starts use the new card's id and trash
        // state.
        this.carCard = carCard
        // После обновления данных карточки повторяем начальную загрузку
        onFirstViewAttach()
    }

    fun onStartCheckingClicked(target: Fragment) {
        AnalyticsUtil.logEvent("check_car_mob")

        // Selection is read from the presenter's own list, not from the view, so it reflects the
        // flags toggled by onItemSelectClicked.
        val selectedItems = items.filter { it.selected }
        carInteractor.startChecking(carCard, selectedItems)
            .doOnSubscribe { viewState.showStartCheckingProgress(true) }
            .doAfterTerminate { viewState.showStartCheckingProgress(false) }
            .subscribe({ (card, docIdToChecksResult) ->
                // Обновляем карточку и возвращаем ее вызывающему коду
                carCard.apply {
                    // The card is updated in place rather than replaced, so setResult and
                    // invalidateInfo receive the same instance carrying the new fields.
                    group = card.group
                    hasReport = card.hasReport
                    hasReportHistory = card.hasReportHistory
                }
                viewState.setResult(carCard)

                // Показываем экран ошибки, если хотя бы один вид проверки был запущен с ошибкой
                val successIds = docIdToChecksResult.filter { it.success }
                val fails = docIdToChecksResult.filter { !it.success }
                // For example, two results with one failure open the error screen with that single
                // failure and true, and the success branch below still runs but skips the success
                // message.
                if (fails.isNotEmpty()) router.navigateTo(Screens.CarDetailStartCheckingErrorScreen(target, fails, successIds.isNotEmpty()))


                // Если была запущена хотя бы одна проверка, то выводим сообщение об успехе (если не было ошибок) и обновляем список отчетов по проверкам
                if (successIds.isNotEmpty()) {
                    if (fails.isEmpty()) {
                        viewState.showStartCheckingSuccess(resourceManager.getString(R.string.car_detail_start_checking_success))
                    }
                    viewState.invalidateInfo(carCard)
                    viewState.invalidateCheckingHistory()
                    viewState.showHistory()
                }

                // В любом случае перезагружаем список проверок
                loadCheckingArticles()

                // Disabled after every successful start, whatever the success and failure counts,
                // since the list is about to be replaced by the reload.
                viewState.showStartCheckingButtonEnabled(false)
            }, {
                errorHandler.proceed(it) { viewState.showMessage(it) }
            }).connect()
    }

    fun onItemSelectClicked(carCardCheckingArticle: CarCardCheckingArticle) {
        items.firstOrNull { it.id == carCardCheckingArticle.id }?.apply { selected = !selected } // обновляем модель данных

        // Enabled only while at least one article is selected; toggling the last selected one off
        // gives a count of 0 and disables the button.
        viewState.showStartCheckingButtonEnabled(items.count { it.selected } > 0)
        // Copies are sent so that later in-place toggles do not change the objects the view
        // already holds.
        viewState.showItems(items.map { it.copy() }) // оповестить адаптер об изменении модели данных
    }

    fun onItemExpandClicked(carCardCheckingArticle: CarCardCheckingArticle) {
        items.firstOrNull { it.id == carCardCheckingArticle.id }?.apply { expanded = !expanded } // обновление модели данных

        viewState.showItems(items.map { it.copy() }) // оповестить адаптер об изменении модели данных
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

    //*********************************** Internal **********************************************************************

    private fun loadCheckingArticles() {
        // The card id must be non-null here; a null id throws before any request is made.
        carInteractor.loadCheckingArticleList(carCard.id!!)
            .doOnSubscribe { viewState.showError(false) }
            .doOnSubscribe { viewState.showLoadProgress(true) }
            .doAfterTerminate { viewState.showLoadProgress(false) }
            .subscribe({ items ->
                this@CarDetailStartCheckingPresenter.items.clear()
                this@CarDetailStartCheckingPresenter.items.addAll(items)

                viewState.showItems(this@CarDetailStartCheckingPresenter.items.map { it.copy() }) // оповестить адаптер об изменении модели данных
            }, {
                // The error flag is cleared again when the next load subscribes, so onRetryClicked
                // hides it while reloading.
                viewState.showError(true)

                errorHandler.proceed(it) { viewState.showMessage(it) }
            }).connect()
    }

}
