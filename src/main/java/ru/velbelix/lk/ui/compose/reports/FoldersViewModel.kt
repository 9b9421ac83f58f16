/*
 * Wraps user, folder and report operations from the two interactors as Rx streams for a reports
 * screen, and keeps the loaded folder list in memory. getFolders replays that list until
 * clearCache drops it. saveFolder and moveReport do not update the cache, so clearCache must run
 * before getFolders to show their changes.
 */
package ru.velbelix.lk.ui.compose.reports

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import ru.velbelix.lk.entity.client.Folder
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.model.interactor.ClientInteractor
import ru.velbelix.lk.model.interactor.UserInteractor

class FoldersViewModel @Inject constructor(
    private val userInteractor: UserInteractor,
    private val clientInteractor: ClientInteractor
) : ViewModel() {
    private var folders: List<Folder>? = null

    fun clearCache() {
        folders = null
    }

    fun getUser(): Single<User> {
        // A failed user load emits User.NULL instead of an error.
        return userInteractor.getUser(false).onErrorReturnItem(User.NULL)
    }

    fun getFolders(): Observable<List<Folder>> {
        val folders = this.folders
        // The cache is filled only on success. A failed load emits an empty list and leaves the
        // cache null, so the next call tries again.
        return if (folders == null) {
            clientInteractor
                .loadFolders()
                .doOnSuccess { this.folders = it }
                .toObservable()
                .onErrorReturnItem(emptyList())
        } else {
            Observable.just(folders)
        }
    }

    fun saveFolder(folder: Folder): Single<Folder> {
        return clientInteractor.saveFolder(folder)
    }

    fun moveReport(cardId: String, folderId: String): Single<Any> {
        return clientInteractor.move(cardId, folderId)
    }
}
