/*
 * Exposes the app's main screen data to the UI by wrapping session, user, client, individual and
 * car interactor calls as Rx streams. Most streams pass errors to the shared ErrorHandler. Some
 * then replace the error with a fallback value (User.NULL, an empty list, Card.NULL), while others
 * still deliver the error to the subscriber. Search results get folder colours added before they
 * reach the caller, and finishing a search pushes a notification into the app-wide card subject.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import io.reactivex.Single
import timber.log.Timber
import javax.inject.Inject
import ru.velbelix.lk.App
import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.entity.client.EntityType
import ru.velbelix.lk.entity.client.SearchFilter
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.model.data.storage.Prefs
import ru.velbelix.lk.model.interactor.CarInteractor
import ru.velbelix.lk.model.interactor.ClientInteractor
import ru.velbelix.lk.model.interactor.IndividualInteractor
import ru.velbelix.lk.model.interactor.SessionInteractor
import ru.velbelix.lk.model.interactor.UserInteractor
import ru.velbelix.lk.presentation._global.ErrorHandler

class MainViewModel @Inject constructor(
    private val prefs: Prefs,
    private val sessionInteractor: SessionInteractor,
    private val userInteractor: UserInteractor,
    private val clientInteractor: ClientInteractor,
    private val individualInteractor: IndividualInteractor,
    private val carInteractor: CarInteractor,
    private val errorHandler: ErrorHandler,
    val gson: Gson
) : ViewModel() {
    fun logout(callback: () -> Unit) {
        sessionInteractor.signOut(callback)
    }

    /**
     * A missing token comes back as an empty string, so callers always get a non-null String.
     */
    fun getAuthToken() = prefs.accessToken ?: ""

    fun getUserData(forceReload: Boolean = false) = userInteractor.getUser(forceReload).toObservable()
        .doOnError { errorHandler.proceed(it) {} }
        .onErrorReturnItem(User.NULL)

    fun getUserFeaturesData(forceReload: Boolean = false) =
        userInteractor.loadFeaturesAvailable(forceReload).toObservable()
            .doOnError { errorHandler.proceed(it) {} }
            .onErrorReturnItem(emptyList())

    /**
     * Drops XFIRM entries; unlike the user loaders, errors are reported and still delivered.
     */
    fun getCheckData(forceReload: Boolean = false) = clientInteractor.loadArticles(forceReload)
        .map { result -> result.filter { it.entityType != EntityType.XFIRM } }
        .doOnError { errorHandler.proceed(it) {} }

    fun calcTotalReports() = clientInteractor.calcTotalReports()
        .doOnError { errorHandler.proceed(it) {} }
        .onErrorReturnItem(emptyList())

    /**
     * Every search page triggers a fresh folder load, and each item's folderColor is set from the
     * folder whose uid equals its parentId, or null when none matches.
     */
    fun searchReports(
        offset: Int,
        type: EntityType,
        query: String? = null,
        filters: List<SearchFilter>? = null
    ) = clientInteractor.searchReports(offset, type, query, filters)
        .flatMap { searchResult ->
            clientInteractor.loadFolders()
                .toObservable()
                .map { folders ->
                    // Colour each card with the colour of its parent folder
                    searchResult.items?.forEach {item ->
                        item.folderColor = folders.find { it.uid == item.parentId }?.colorInt
                    }
                    // The same result object is emitted, with its items changed in place.
                    searchResult
                }

        }
        .doOnError { errorHandler.proceed(it) {} }
        .doOnComplete { (App.appContext as App).cardSubject.onNext("") }

    /**
     * Types other than PERSON and VEHICLE produce an empty string without calling any interactor;
     * a null card id is sent as "".
     */
    fun loadReportUrl(card: Card): Single<String> = when (card.type) {
        EntityType.PERSON -> individualInteractor.getFullReportV2(card.id ?: "")
        EntityType.VEHICLE -> carInteractor.getFullReportV2(card.id ?: "")
        else -> Single.just("")
    }
        .doOnError { errorHandler.proceed(it) {} }

    fun getCentrifugeSettings() = clientInteractor.getCentrifugeSettings()
        .doOnError { errorHandler.proceed(it) {} }

    fun loadReportCard(id: String) = clientInteractor.getCard(id)
        .doOnError { errorHandler.proceed(it) {} }
        .onErrorReturnItem(Card.NULL)

    fun getDrafts(entityType: EntityType?, offset: Int) =
        clientInteractor.loadDrafts(entityType, offset)
            .doOnError { errorHandler.proceed(it) {} }

    /**
     * Each delete gets its own subscription and runs on its own, so one failure is only logged and
     * does not stop the others; the caller gets no completion signal.
     */
    fun deleteDrafts(selected: MutableList<Card>) {
        selected.forEach {
            clientInteractor.deleteCard(it.id)
                .subscribe({}, { Timber.e(it) })
        }
    }
}
