/*
 * Paging state machine for lists of individual cards: a store feeds each Action to the reducer,
 * which returns the next State and reports SideEffects through a callback. The store keeps the
 * current state, calls render only when it changes, and passes side effects through a
 * single-thread executor to a relay observed on the UI scheduler. A typical run: Refresh on Empty
 * gives EmptyProgress and LoadPage(1); a NewPage or PageError answers each LoadPage; LoadMore then
 * asks for page pageCount + 1 until an empty page yields FullData. InsertItem, RemoveItem and
 * ChangeItem edit the loaded list without a request.
 */
package ru.velbelix.lk.presentation._global

import com.jakewharton.rxrelay2.PublishRelay
import java.util.concurrent.Executors
import javax.inject.Inject
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.model.system.SchedulersProvider
import timber.log.Timber

object IndividualPaginator {

    // State
    sealed class State {
        // Первая загрузка
        object EmptyProgress : State()

        /**
         * A store's starting state, and the state after an empty first page or refresh, or after
         * the last card is removed.
         */
        object Empty : State()

        /**
         * Reached only by a PageError during EmptyProgress; Refresh or Restart leaves it.
         */
        data class EmptyError(
            val error: Throwable
        ) : State()

        // Обычное состояние
        data class Data<out T : Any>(
            val pageCount: Int,
            val data: List<T>
        ) : State()

        /**
         * Data with no further pages; LoadMore has no effect in this state.
         */
        data class FullData<out T : Any>(
            val pageCount: Int,
            val data: List<T>
        ) : State()


        // Обновление
        data class Refresh<out T : Any>(
            val pageCount: Int,
            val data: List<T>
        ) : State()


        // Подгрузка следующих страниц
        data class NewPageProgress<out T : Any>(
            val pageCount: Int,
            val data: List<T>
        ) : State()
    }

    // Actions
    sealed class Action {
        /**
         * Accepted only while data is shown or the list is Empty; during loading or an error the
         * card is dropped.
         */
        data class InsertItem(val individualCard: IndividualCard) : Action()

        /**
         * Matches by card id, not equality, so a stale copy of a card still removes it; ignored
         * outside Data and FullData.
         */
        data class RemoveItem(val individualCard: IndividualCard) : Action()

        /**
         * When currentFilterId is null, the changed card always replaces the old one in place.
         */
        data class ChangeItem(val individualCard: IndividualCard, val currentFilterId: String? = null) : Action()


        /**
         * Reloads from page 1 but keeps the current items on screen, as the Refresh state, until
         * the answer arrives.
         */
        object Refresh : Action()

        // Замена первых страниц, например как при фильтрации
        object Restart : Action()

        /**
         * Asks for the next page; acts only in Data.
         */
        object LoadMore : Action()

        /**
         * Answer to a LoadPage; in a loading state its items become the list or are appended,
         * elsewhere it is ignored.
         */
        data class NewPage<out T>(
            val pageNumber: Int,
            val items: List<T>
        ) : Action()

        /**
         * Failure of a page request; how it shows depends on whether items are already on screen.
         */
        data class PageError(
            val error: Throwable
        ) : Action()
    }

    // Side Effects
    sealed class SideEffect {
        /**
         * Page number to fetch, starting from 1.
         */
        data class LoadPage(val currentPage: Int) : SideEffect()
        /**
         * Raised when a request fails while items are shown, so the screen can report it without
         * clearing the list.
         */
        data class ErrorEvent(val error: Throwable) : SideEffect();
    }

    // Reducer
    private fun <T : Any> reducer(action: Action, state: State, sideEffectListener: (SideEffect) -> Unit): State {
        // Every branch returns; a state that can't take an action is returned unchanged, which the
        // store treats as no change.
        when (action) {
            // Added
            is Action.InsertItem -> when (state) {
                is State.Data<*> -> {
                    // Works on a copy so the old state's list is never changed; the new Data
                    // differs by content, so the store renders it.
                    val list = state.data.toMutableList()
                    // Keeps the list ordered newest first: the card goes before the first card
                    // created earlier, or at the end if none is older.
                    val index = list.indexOfFirst { it is IndividualCard && it.createdAt < action.individualCard.createdAt }
                    // Ties go after existing cards with the same createdAt, since the test is
                    // strictly older; e.g. times 5, 3, 1 and a new card at 4 gives 5, 4, 3, 1.
                    if (index >= 0) list.add(index, action.individualCard) else list.add(action.individualCard)
                    return State.Data(
                        pageCount = state.pageCount,
                        data = list
                    )
                }
                is State.FullData<*> -> {
                    val list = state.data.toMutableList()
                    // Same ordering as in Data; the result stays FullData, so inserting never
                    // turns LoadMore back on.
                    val index = list.indexOfFirst { it is IndividualCard && it.createdAt < action.individualCard.createdAt }


                    if (index >= 0) list.add(index, action.individualCard) else list.add(action.individualCard)

                    return State.FullData(
                        pageCount = state.pageCount,
                        data = list
                    )
                }
                is State.Empty -> {
                    // A single inserted card on an empty list is treated as all the data, so
                    // LoadMore will not ask for another page.
                    return State.FullData(
                        pageCount = 1,
                        data = listOf(action.individualCard)
                    )
                }

                else -> return state
            }

            // Removed
            is Action.RemoveItem -> when (state) {
                is State.Data<*> -> {
                    val list = state.data.toMutableList()
                    // The is IndividualCard check is needed because the element type is erased and
                    // the list is read as List<*>.
                    val item = list.firstOrNull { it is IndividualCard && it.id == action.individualCard.id }

                    if (item != null) list.remove(item)

                    // Removing the last card turns the list into Empty, so a later InsertItem
                    // starts a fresh one-page FullData.
                    return if (list.isEmpty()) State.Empty
                    else State.Data(
                        pageCount = state.pageCount,
                        data = list
                    )
                }
                is State.FullData<*> -> {
                    val list = state.data.toMutableList()
                    val item = list.firstOrNull { it is IndividualCard && it.id == action.individualCard.id }

                    if (item != null) list.remove(item)


                    // A FullData list emptied by removal also becomes Empty, losing its pageCount.
                    return if (list.isEmpty()) State.Empty
                    else State.FullData(
                        pageCount = state.pageCount,
                        data = list
                    )
                }

                else -> return state
            }

            // ChangeItem
            is Action.ChangeItem -> when (state) {
                is State.Data<*> -> {
                    val list = state.data.toMutableList()
                    // A card not found leaves the list as it was; ChangeItem never adds a card
                    // that wasn't loaded.
                    val oldIndividual = list.firstOrNull { it is IndividualCard && it.id == action.individualCard.id }
                    if (oldIndividual != null) {
                        // The index is taken before removal, so the changed card goes back in the
                        // same position.
                        val index = list.indexOf(oldIndividual)
                        list.remove(oldIndividual)
                        if (action.currentFilterId != null) {
                            // With a filter set, a changed card whose group no longer matches is
                            // removed instead of being put back.
                            if (action.individualCard.group?.id == action.currentFilterId)
                                list.add(index, action.individualCard)
                        } else {
                            list.add(index, action.individualCard)
                        }
                    }

                    // If the filter check drops the only card, the result is Data with an empty
                    // list; Empty comes only from RemoveItem or an empty first page.
                    return State.Data(
                        pageCount = state.pageCount,
                        data = list
                    )
                }

                is State.FullData<*> -> {
                    val list = state.data.toMutableList()
                    val oldIndividual = list.firstOrNull { it is IndividualCard && it.id == action.individualCard.id }
                    if (oldIndividual != null) {
                        val index = list.indexOf(oldIndividual)
                        list.remove(oldIndividual)
                        if (action.currentFilterId != null) {
                            if (action.individualCard.group?.id == action.currentFilterId)
                                list.add(index, action.individualCard)
                        } else {
                            list.add(index, action.individualCard)
                        }
                    }

                    // Stays FullData, so LoadMore stays inactive after a change.
                    return State.FullData(
                        pageCount = state.pageCount,
                        data = list
                    )
                }

                else -> return state
            }

            // Обновление
            is Action.Refresh -> {
                // LoadPage(1) is raised in every state, including those the when leaves unchanged,
                // such as EmptyProgress or Refresh, so each Refresh sends a request.
                sideEffectListener.invoke(SideEffect.LoadPage(1))
                // Data, NewPageProgress and FullData keep their items visible as Refresh; the next
                // NewPage replaces them with page 1.
                return when (state) {
                    is State.Empty -> State.EmptyProgress
                    is State.EmptyError -> State.EmptyProgress
                    is State.Data<*> -> State.Refresh(state.pageCount, state.data)
                    is State.NewPageProgress<*> -> State.Refresh(state.pageCount, state.data)
                    is State.FullData<*> -> State.Refresh(state.pageCount, state.data)
                    else -> state
                }
            }

            is Action.Restart -> {
                // Restart drops the loaded items at once and shows first-load progress, unlike
                // Refresh which keeps pageCount.
                sideEffectListener.invoke(SideEffect.LoadPage(1))
                // Every state with items or an error becomes EmptyProgress; the first page's
                // NewPage then decides between Data and Empty.
                return when (state) {
                    is State.Empty,
                    is State.EmptyError,
                    is State.Data<*>,
                    is State.Refresh<*>,
                    is State.NewPageProgress<*>,
                    is State.FullData<*> -> State.EmptyProgress
                    else -> state
                }
            }

            // Подгрузка следующей страницы
            is Action.LoadMore -> when (state) {
                is State.Data<*> -> {
                    // Pages are numbered from 1, so after pageCount pages the next request is
                    // pageCount + 1.
                    val nextPage = state.pageCount + 1
                    sideEffectListener.invoke(SideEffect.LoadPage(nextPage))

                    // Only Data accepts LoadMore, so while a page is loading, further LoadMore
                    // actions are ignored and no duplicate requests are made.
                    return State.NewPageProgress(state.pageCount, state.data)
                }
                else -> return state
            }

            is Action.NewPage<*> -> {
                // The cast is unchecked, so a page of another element type passes here and only
                // fails where items are read as T.
                val items = action.items as List<T>
                // Only states waiting for a page accept it; a NewPage arriving in Data, FullData,
                // Empty or EmptyError is ignored.
                return when (state) {
                    is State.EmptyProgress -> {
                        // A first load takes this page as page 1; an empty page gives Empty.
                        return if (items.isNotEmpty()) State.Data(pageCount = 1, data = items)
                        else State.Empty
                    }
                    is State.Refresh<*> -> {
                        // A refresh answer replaces all loaded pages with this one; e.g. five
                        // pages loaded and a refreshed page of items gives Data with pageCount 1.
                        return if (items.isNotEmpty()) State.Data(pageCount = 1, data = items)
                        else State.Empty
                    }
                    is State.NewPageProgress<*> -> {
                        // An empty page means the end: for example with pageCount 3, an empty page
                        // 4 gives FullData with pageCount 3, after which LoadMore does nothing.
                        if (items.isNotEmpty())
                            // state.data + items builds a new list; e.g. 20 loaded items and a
                            // page of 20 give Data with 40 items and pageCount one higher.
                            State.Data(
                                pageCount = state.pageCount + 1,
                                data = state.data + items
                            )
                        else
                            State.FullData(
                                pageCount = state.pageCount,
                                data = state.data
                            )
                    }

                    else -> return state

                }
            }

            is Action.PageError -> when (state) {
                is State.EmptyProgress -> return State.EmptyError(action.error)
                is State.Refresh<*> -> {
                    // An error after data was shown goes out as an event and the list stays in
                    // place; only a first-load error becomes EmptyError.
                    sideEffectListener.invoke(SideEffect.ErrorEvent(action.error))
                    // A failed refresh returns to Data even if the list was FullData before, so
                    // LoadMore can fetch further pages again.
                    return State.Data(state.pageCount, state.data)
                }
                is State.NewPageProgress<*> -> {
                    sideEffectListener.invoke(SideEffect.ErrorEvent(action.error))
                    // pageCount stays, e.g. 3 pages loaded and page 4 failing gives Data with
                    // pageCount 3, so the next LoadMore asks for page 4 again.
                    return State.Data(state.pageCount, state.data)
                }
                else -> return state
            }
        }
    }

    class IndividualStore<T : Any> @Inject constructor(
        schedulers: SchedulersProvider
    ) {

        /**
         * Starts as Empty, so nothing loads until Refresh or Restart raises LoadPage(1).
         */
        private var state: State = State.Empty
        /**
         * A no-op until setRender, so state changes made before a view attaches are kept and drawn
         * when setRender is called.
         */
        private var render: (state: State) -> Unit = {}

        /**
         * A newly set render is called at once with the current state, so a view attached late
         * still draws what is already loaded.
         */
        fun setRender(value: (state: State) -> Unit) {
            render = value
            value(state)
        }

        /**
         * This executor is never shut down by the store.
         */
        private val sideEffectsExecutor = Executors.newSingleThreadExecutor()

        /**
         * state is read and replaced without locking, so proceed relies on being called from one
         * thread at a time.
         */
        fun proceed(action: Action) {
            Timber.d("Action: $action")
            // The reducer calls this listener synchronously; submitting to the single-thread
            // executor pushes side effects in the order raised, never inside the reducer call.
            val newState = reducer<T>(action, state) { sideEffect ->
                // Side Effect's
                sideEffectsExecutor.submit { sideEffectRelay.accept(sideEffect) }
            }
            // States are data classes, so an action that yields an equal state (for example
            // RemoveItem of an id not in the list) skips render.
            if (newState != state) {
                state = newState
                Timber.d("New state: $state")
                // render gets the stored state, after state has been replaced, so a render that
                // reads the store sees the new state.
                render(state)
            }
        }

        /**
         * The relay has no buffer, so side effects raised before anyone subscribes to sideEffects
         * are lost.
         */
        private val sideEffectRelay = PublishRelay.create<SideEffect>()

        /**
         * Subscribers receive side effects on the UI scheduler, whichever thread raised them.
         */
        val sideEffects =
            sideEffectRelay
                .hide()
                .observeOn(schedulers.ui())
    }
}
