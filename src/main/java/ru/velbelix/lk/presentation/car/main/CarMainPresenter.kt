/*
 * Runs the car list screen. It loads the filter list first. Once that succeeds, it watches filter
 * changes, starts the paginator and attaches the paginator's render output to the view. The
 * paginator asks for pages through LoadPage side effects, and each page is fetched with the
 * current search text. Group changes, removals, restores, additions and edits are sent back to the
 * paginator as actions. `currentFilters` is only set once filters have loaded, so the edit, remove
 * and restore callbacks depend on that load having finished.
 */
package ru.velbelix.lk.presentation.car.main

import androidx.fragment.app.Fragment
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import moxy.InjectViewState
import ru.velbelix.lk.Screens
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.filter.CarFilter
import ru.velbelix.lk.entity.car.group.CarGroup
import ru.velbelix.lk.model.interactor.CarInteractor
import ru.velbelix.lk.model.interactor.UserInteractor
import ru.velbelix.lk.model.system.ResourceManager
import ru.velbelix.lk.model.system.flow.FlowRouter
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.velbelix.lk.presentation._global.CarPaginator
import ru.velbelix.lk.presentation._global.ErrorHandler
import ru.velbelix.lk.util.AnalyticsUtil
import timber.log.Timber
import java.util.concurrent.TimeUnit

@InjectViewState
class CarMainPresenter @Inject constructor(
        private val userInteractor: UserInteractor,
        private val carInteractor: CarInteractor,
        private val resourceManager: ResourceManager,
        private val router: FlowRouter,
        private val errorHandler: ErrorHandler,
        private val paginator: CarPaginator.CarStore<CarCard>
) : BasePresenter<CarMainView>() {
    /**
     * Text sent with every page request. It is compared case-insensitively with new input, so
     * typing "Audi" after "audi" does not refresh.
     */
    private var search = ""
    /**
     * Set by loadFilters and observeFilters. Reading it before either has delivered throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentFilters: List<CarFilter>
    /**
     * Kept outside connect so that a newer page request can cancel the one still running.
     */
    private var pageDisposable: Disposable? = null

    init {
        // LoadPage starts a fetch for the requested page. ErrorEvent only shows a message.
        connect(paginator.sideEffects.subscribe { sideEffect ->
            when (sideEffect) {
                is CarPaginator.SideEffect.LoadPage -> {
                    loadNewPage(sideEffect.currentPage)
                }
                is CarPaginator.SideEffect.ErrorEvent -> {
                    errorHandler.proceed(sideEffect.error) { viewState.showMessage(it) }
                }
            }
        })
    }

    /**
     * The 250 ms debounce turns a burst of typing into one value. distinctUntilChanged and the
     * case-insensitive filter drop repeats. Each accepted text replaces `search` and issues a
     * Refresh. Errors are only logged.
     */
    fun initSearchObserving(searchFlowable: Flowable<String>) {
        connect(searchFlowable
                .debounce(250, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .filter { !it.equals(search, true) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewState.showSearchClearButton(it.isNotEmpty())
                    search = it
                    refresh()
                }, {
                    Timber.d(it)
                }))
    }

    override fun onFirstViewAttach() {
        // If cars are unavailable, neither filters nor pages are ever loaded.
        viewState.showAvailable(userInteractor.carAvailable)
        if (userInteractor.carAvailable) loadFilters()
    }

    fun refresh() {
        paginator.proceed(CarPaginator.Action.Refresh)
    }

    fun loadNextPage() {
        paginator.proceed(CarPaginator.Action.LoadMore)
    }

    fun onRetryLoadInitialDataClicked() {
        loadFilters()
    }

    fun goToSupport() {
        router.navigateTo(Screens.MoreSupportScreen)
    }

    fun onCarCardClicked(carCard: CarCard, target: Fragment) {
        // Passes a copy, so the detail flow does not hold the list's own instance.
        router.startFlow(Screens.CarDetailScreen(carCard.copy(), target))
    }

    fun onRestoreClicked(carCard: CarCard) {
        restore(carCard, true)
    }

    fun onRemoveClicked(carCard: CarCard) {
        remove(carCard, true)
    }

    fun onGroupSelected(carCard: CarCard, carGroup: CarGroup) {
        // The group is unchanged, so no request is sent.
        if (carCard.group == carGroup) return

        connect(carInteractor.changeGroup(carCard.id.toString(), carGroup.id)
                .doOnSubscribe {
                    viewState.showChangeGroupProgress(true)
                }
                .doAfterTerminate {
                    viewState.showChangeGroupProgress(false)
                }
                .subscribe({
                    // The copy leaves the caller's card untouched. Only the copy, with its new
                    // group, reaches the paginator.
                    val updatedItem = carCard.copy().apply { group = carGroup }

                    // A card whose updated copy reports isInTrash is taken out of the list instead
                    // of being updated in place.
                    if (updatedItem.isInTrash) {
                        paginator.proceed(CarPaginator.Action.RemoveItem(updatedItem))
                    } else {
                        paginator.proceed(CarPaginator.Action.ChangeItem(updatedItem))
                    }
                }, {
                    errorHandler.proceed(it) { viewState.showMessage(it) }
                }))
    }

    fun onCheckClicked(carCard: CarCard, target: Fragment) {
        // Same screen as onCarCardClicked, but passes the original card and an extra argument of
        // 1.
        router.startFlow(Screens.CarDetailScreen(carCard, target, 1))
    }

    fun onCarCardAddClicked(target: Fragment) {
        AnalyticsUtil.logEvent("add_car_mob")
        router.startFlow(Screens.CarSaveScreen(target))
    }

    fun onCarCardAdded(target: Fragment, carCard: CarCard) {
        // The new card is inserted and the list scrolls up before the add flow is replaced by the
        // card's detail flow.
        paginator.proceed(CarPaginator.Action.InsertItem(carCard))
        viewState.scrollToUp()
        router.replaceFlow(Screens.CarDetailScreen(carCard, target))
    }

    fun onCarCardEdited(carCard: CarCard) {
        // The id of the first selected filter, or null if none is selected.
        val currentFilter = currentFilters.firstOrNull { it.selected }?.id
        paginator.proceed(CarPaginator.Action.ChangeItem(carCard, currentFilter))
    }

    fun onCarCardRemoved(carCard: CarCard) {
        // Only true when a filter with id "trash" exists and is selected. For example, in the
        // trash view a removed card is inserted; in any other view it is dropped.
        val isTrashFilterSelected = currentFilters.firstOrNull { it.id == "trash" }?.selected ?: false
        if (isTrashFilterSelected) {
            paginator.proceed(CarPaginator.Action.InsertItem(carCard))
        } else {
            paginator.proceed(CarPaginator.Action.RemoveItem(carCard))
        }
    }

    fun onCarCardRestored(carCard: CarCard) {
        // This is the mirror of onCarCardRemoved. In the trash view a restored card leaves the
        // list; in any other view it is inserted.
        val isTrashFilterSelected = currentFilters.firstOrNull { it.id == "trash" }?.selected ?: false
        if (isTrashFilterSelected) {
            paginator.proceed(CarPaginator.Action.RemoveItem(carCard))
        } else {
            paginator.proceed(CarPaginator.Action.InsertItem(carCard))
        }
    }

    private fun loadNewPage(page: Int) {
        // Only one page request is kept alive at a time
        pageDisposable?.dispose()
        // `search` is read when the request is made, so a page always uses the latest query.
        pageDisposable = carInteractor.getCarCardList(page, search)
                .subscribe({ carCardList ->
                    if ((page == 1) && (search.isEmpty())) {
                        viewState.showAddButton(carCardList.isNotEmpty())
                    } else {
                        viewState.showAddButton(true)
                    }

                    paginator.proceed(CarPaginator.Action.NewPage(page, carCardList))
                }, {
                    // The handler gets no message callback here. The paginator is told of the
                    // failure through PageError.
                    errorHandler.proceed(it)
                    paginator.proceed(CarPaginator.Action.PageError(it))
                }
                )
    }

    private fun loadFilters() {
        connect(carInteractor.loadFilter()
                .doOnSubscribe {
                    viewState.showError(false)
                }
                .doOnSubscribe { viewState.showInitialLoadProgress(true) }
                .doAfterTerminate { viewState.showInitialLoadProgress(false) }
                .subscribe({
                    currentFilters = it
                    onInitialDataLoaded()
                }, {
                    errorHandler.proceed(it) { viewState.showMessage(it) }
                    viewState.showError(true)
                }))
    }


    /**
     * Filter observation starts first, then Refresh is issued, and after that the render callback
     * is attached and search is shown.
     */
    private fun onInitialDataLoaded() {
        observeFilters()
        refresh()
        paginator.render = {
            viewState.renderPaginatorState(it)
        }
        viewState.showSearchView()
    }

    private fun observeFilters() {
        connect(carInteractor.observeFilters()
                .subscribe({
                    // Every emission replaces `currentFilters`, reloads the list and redraws the
                    // filter bar.
                    currentFilters = it
                    refresh()
                    viewState.showFilters(it)
                }, {
                    errorHandler.proceed(it) { viewState.showMessage(it) }
                }))
    }


    /**
     * With the flag true (a user action), the returned card leaves the current list and the
     * success message offers undo, which calls remove with false. With the flag false (the undo
     * path), the returned card is inserted back. For example: restore pressed, then RemoveItem,
     * then undo tapped, then remove(card, false), then InsertItem.
     */
    private fun restore(carCard: CarCard, isNeedShowSuccessMessage: Boolean) {
        connect(carInteractor.restoreCard(carCard.id.toString())
                .doOnSubscribe { viewState.showRestoreProgress(true) }
                .doAfterTerminate { viewState.showRestoreProgress(false) }
                .subscribe({
                    if (isNeedShowSuccessMessage) {
                        paginator.proceed(CarPaginator.Action.RemoveItem(it))
                        viewState.showRestoreSuccess { remove(carCard, false) }
                    } else {
                        paginator.proceed(CarPaginator.Action.InsertItem(it))
                    }
                }, {
                    errorHandler.proceed(it) { viewState.showMessage(it) }
                }))
    }

    /**
     * This is the mirror of restore: a user removal drops the card and offers undo through
     * restore(card, false), and the undo path re-inserts the card the server returned.
     */
    private fun remove(carCard: CarCard, isNeedShowSuccessMessage: Boolean) {
        connect(carInteractor.removeCard(carCard.id.toString())
                .doOnSubscribe { viewState.showRemoveProgress(true) }
                .doAfterTerminate { viewState.showRemoveProgress(false) }
                .subscribe({
                    if (isNeedShowSuccessMessage) {
                        paginator.proceed(CarPaginator.Action.RemoveItem(it))
                        viewState.showRemoveSuccess { restore(carCard, false) }
                    } else {
                        paginator.proceed(CarPaginator.Action.InsertItem(it))
                    }
                }, {
                    errorHandler.proceed(it) { viewState.showMessage(it) }
                }))
    }
}
