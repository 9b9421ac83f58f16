/*
 * Runs the screen that lists individual cards by feeding actions into a paginator store and
 * answering the side effects it emits. A LoadPage effect makes the presenter fetch that page with
 * the current search text and hand the result back as NewPage or PageError. Start-up goes
 * onFirstViewAttach, then loadFilters, then onInitialDataLoaded, which begins watching filters,
 * requests a refresh and attaches the renderer. Search text and filter changes each store their
 * new value and then refresh. Remove and restore also offer undo, with each success message's
 * action calling the opposite operation.
 */
package ru.velbelix.lk.presentation.individual.main

import androidx.fragment.app.Fragment

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import moxy.InjectViewState

import ru.velbelix.lk.Screens
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.toRequest
import ru.velbelix.lk.entity.individual.filter.IndividualFilter
import ru.velbelix.lk.entity.individual.group.IndividualGroup
import ru.velbelix.lk.model.interactor.IndividualInteractor
import ru.velbelix.lk.model.interactor.UserInteractor
import ru.velbelix.lk.model.system.ResourceManager
import ru.velbelix.lk.model.system.flow.FlowRouter
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.velbelix.lk.presentation._global.ErrorHandler
import ru.velbelix.lk.presentation._global.IndividualPaginator
import ru.velbelix.lk.util.AnalyticsUtil
import timber.log.Timber

@InjectViewState
class IndividualMainPresenter @Inject constructor(
    private val userInteractor: UserInteractor,
    private val individualInteractor: IndividualInteractor,
    private val resourceManager: ResourceManager,
    private val router: FlowRouter,
    private val errorHandler: ErrorHandler,
    private val paginator: IndividualPaginator.IndividualStore<IndividualCard>
) : BasePresenter<IndividualMainView>() {

    /**
     * Set only when filters load or change. Reading it earlier, for example in
     * onIndividualCardEdited before loadFilters succeeds, throws.
     */
    private lateinit var currentFilters: List<IndividualFilter>

    /**
     * Held apart from connect so that each new page request can cancel the one still in flight.
     */
    private var pageDisposable: Disposable? = null
    private var searchDisposable: Disposable? = null
    /**
     * Query sent with every page request, changed only by the search stream.
     */
    private var search: String = ""

    init {
        // Subscribed in init, so the LoadPage effect caused by the first Refresh already has a
        // handler.
        connect(paginator.sideEffects.subscribe { effect ->
            when (effect) {
                is IndividualPaginator.SideEffect.LoadPage -> loadNewPage(effect.currentPage)
                is IndividualPaginator.SideEffect.ErrorEvent -> errorHandler.proceed(effect.error) { viewState.showMessage(it) }
            }
        })
    }

    /**
     * Text must stay unchanged for 250 ms before it counts, and a value equal to the stored query
     * ignoring case is dropped. For example, typing "Ann" while "ann" is stored causes no reload.
     */
    fun initSearchObserving(searchFlowable: Flowable<String>) {
        connect(searchFlowable
            .debounce(250L, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .filter { !it.equals(search, true) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewState.showSearchClearButton(it.isNotEmpty())
                // Stored before refresh because loadNewPage reads search when the paginator asks
                // for a page.
                search = it
                refresh()
            }, { Timber.d(it) }))
    }

    override fun onFirstViewAttach() {
        viewState.showAvailable(userInteractor.individualAvailable)
        // Filters, and so the list, load only for users with access. Otherwise only the
        // unavailable state is shown.
        if (userInteractor.individualAvailable) {
            loadFilters()
        }
    }

    fun refresh() {
        paginator.proceed(IndividualPaginator.Action.Refresh)
    }

    fun loadNextPage() {
        paginator.proceed(IndividualPaginator.Action.LoadMore)
    }

    /**
     * Reruns the whole initial load, which hides the error view again on subscribe.
     */
    fun onRetryLoadInitialDataClicked() {
        loadFilters()
    }

    fun goToSupport() {
        router.startFlow(Screens.MoreSupportScreen)
    }

    fun onIndividualCardClicked(individualCard: IndividualCard, target: Fragment) {
        router.startFlow(Screens.IndividualDetailScreen(individualCard.copy(), target))
    }

    fun onRestoreClicked(individualCard: IndividualCard) {
        // Passing true removes the card from the list and shows a success message that offers
        // undo.
        restore(individualCard, true)
    }

    fun onRemoveClicked(individualCard: IndividualCard) {
        remove(individualCard, true)
    }

    fun onGroupSelected(individualCard: IndividualCard, individualGroup: IndividualGroup) {
        // Saves only when the group actually differs, so picking the current group makes no
        // request.
        if (individualCard.group != individualGroup) {
            val individual = individualCard.copy().also { it.group = individualGroup }
            connect(individualInteractor.saveCard(individual.toRequest() as Map<String, Any>)
                .doOnSubscribe { viewState.showChangeGroupProgress(true) }
                .doAfterTerminate { viewState.showChangeGroupProgress(false) }
                .subscribe({
                    // If the saved card is in the trash, it leaves the visible list. Otherwise it
                    // replaces the old item in place.
                    when {
                        !it.isInTrash -> paginator.proceed(IndividualPaginator.Action.ChangeItem(it))
                        else -> paginator.proceed(IndividualPaginator.Action.RemoveItem(it))
                    }
                }, { errorHandler.proceed(it) { viewState.showMessage(it) } })
            )
        }
    }

    fun onCheckClicked(individualCard: IndividualCard, target: Fragment) {
        router.startFlow(Screens.IndividualDetailScreen(individualCard, target, 1))
    }

    fun onIndividualAddClicked(target: Fragment) {
        AnalyticsUtil.logEvent("add_person_mob")
        router.startFlow(Screens.IndividualSaveScreen(target, requestCode = 1))
    }

    fun onIndividualCardAdded(target: Fragment, individualCard: IndividualCard) {
        // The new card goes into the list and the view scrolls to the top before the add screen is
        // replaced by its detail screen.
        paginator.proceed(IndividualPaginator.Action.InsertItem(individualCard))
        viewState.scrollToUp()
        router.replaceFlow(Screens.IndividualDetailScreen(individualCard, target))
    }

    fun onIndividualCardEdited(individualCard: IndividualCard) {
        // Id of the first selected filter, or null if none is selected. The paginator receives it
        // together with the edited card.
        val selectedFilterId = currentFilters.firstOrNull { it.selected }?.id
        paginator.proceed(IndividualPaginator.Action.ChangeItem(individualCard, selectedFilterId))
    }

    private fun loadNewPage(page: Int) {
        pageDisposable?.dispose()
        pageDisposable = individualInteractor.getIndividualCardList(page, search)
            .subscribe({
                // Only the first page sets the add button, so an empty first page hides it.
                if (page == 1) {
                    viewState.showAddButton(it.isNotEmpty())
                }
                paginator.proceed(IndividualPaginator.Action.NewPage(page, it))
            }, {
                // Shown through errorHandler without a message callback. The paginator then
                // receives PageError to update its own state.
                errorHandler.proceed(it)
                paginator.proceed(IndividualPaginator.Action.PageError(it))
            })
    }

    private fun loadFilters() {
        connect(individualInteractor.loadFilters()
            .doOnSubscribe { viewState.showError(false) }
            .doOnSubscribe { viewState.showInitialLoadProgress(true) }
            .doAfterTerminate { viewState.showInitialLoadProgress(false) }
            .subscribe({
                // The filters are stored before onInitialDataLoaded so that later edits can read
                // the selection.
                currentFilters = it
                onInitialDataLoaded()
            }, {
                errorHandler.proceed(it) { viewState.showMessage(it) }
                // Reveals the error view, whose retry goes through onRetryLoadInitialDataClicked.
                viewState.showError(true)
            }))
    }

    private fun onInitialDataLoaded() {
        // Watching filters starts first, then the first page is requested, and only then does the
        // renderer begin forwarding paginator state to the view.
        observeFilters()
        refresh()
        paginator.setRender { viewState.renderPaginatorState(it) }

        viewState.showSearchView()
    }

    private fun observeFilters() {
        connect(
            individualInteractor.observeFilters().subscribe({
                // A filter change stores the new list and reloads from the first page before the
                // view shows the filters.
                currentFilters = it
                refresh()
                viewState.showFilters(it)
            }, { errorHandler.proceed(it) { viewState.showMessage(it) } })
        )
    }

    private fun restore(individualCard: IndividualCard, isNeedShowSuccessMessage: Boolean) {
        connect(individualInteractor.restoreCard(individualCard.id.toString())
            .doOnSubscribe { viewState.showRestoreProgress(true) }
            .doAfterTerminate { viewState.showRestoreProgress(false) }
            .subscribe({
                // With undo on, the restored card leaves this list and the message action removes
                // it again. That undo call passes false, so the result is inserted back into the
                // list.
                when {
                    isNeedShowSuccessMessage -> {
                        paginator.proceed(IndividualPaginator.Action.RemoveItem(it))
                        viewState.showRestoreSuccess { remove(individualCard, false) }
                    }
                    else -> paginator.proceed(IndividualPaginator.Action.InsertItem(it))
                }

            }, { errorHandler.proceed(it) { viewState.showMessage(it) } }))
    }

    private fun remove(individualCard: IndividualCard, isNeedShowSuccessMessage: Boolean) {
        connect(individualInteractor.removeCard(individualCard.id.toString())
            .doOnSubscribe { viewState.showRemoveProgress(true) }
            .doAfterTerminate { viewState.showRemoveProgress(false) }
            .subscribe({
                // Mirrors restore. A successful remove drops the card and offers undo through
                // restore(…, false), which inserts the returned card back into the list.
                when {
                    isNeedShowSuccessMessage -> {
                        paginator.proceed(IndividualPaginator.Action.RemoveItem(it))
                        viewState.showRemoveSuccess { restore(individualCard, false) }
                    }
                    else -> paginator.proceed(IndividualPaginator.Action.InsertItem(it))
                }

            }, { errorHandler.proceed(it) { viewState.showMessage(it) } }))
    }
}
