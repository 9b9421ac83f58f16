/*
 * Gives compose screens the user, report URLs, refreshed report cards and attachment files by
 * wrapping interactor calls in Rx streams. reloadReport is the main path: it fetches the card,
 * sets its folder color from the folder list, then passes it to loadAttachments, which fills in
 * attachment sizes. Most of these streams subscribe on the io scheduler and deliver on the main
 * thread, and failures fall back to a default value rather than reaching subscribers.
 */
package ru.velbelix.lk.ui.compose

import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.entity.client.EntityType
import ru.velbelix.lk.entity.individual.attachments.AttachmentResponse
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.model.data.storage.Prefs
import ru.velbelix.lk.model.interactor.CarInteractor
import ru.velbelix.lk.model.interactor.ClientInteractor
import ru.velbelix.lk.model.interactor.IndividualInteractor
import ru.velbelix.lk.model.interactor.UserInteractor
import timber.log.Timber

class SimpleViewModel @Inject constructor(
    private val prefs: Prefs,
    private val individualInteractor: IndividualInteractor,
    private val carInteractor: CarInteractor,
    private val clientInteractor: ClientInteractor,
    private val userInteractor: UserInteractor,
    ) : ViewModel() {

    /**
     * Returns an empty string when no access token is stored.
     */
    val authToken get() = prefs.accessToken ?: ""

    val user: Single<User>
        get() {
            return userInteractor
                .getUser(false)
                .onErrorReturnItem(User.NULL)
        }

    fun loadReportUrl(card: Card): Single<String> {
        // A missing card id is passed on as an empty string; card types other than PERSON and
        // VEHICLE yield an empty URL without any request.
        return when (card.type) {
            EntityType.PERSON -> individualInteractor.getFullReportV2(card.id ?: "")
            EntityType.VEHICLE -> carInteractor.getFullReportV2(card.id ?: "")
            else -> Single.just("")
        }
    }

    /**
     * Any failure in fetching the card, folders or attachment info is logged, and the caller's
     * original card is emitted instead.
     */
    fun reloadReport(card: Card): Observable<Card> {
        return clientInteractor
            .getCard(card.id ?: "")
            .flatMap { report ->
                clientInteractor
                    .loadFolders()
                    .map { folders ->
                        val folder = folders.firstOrNull { it.uid == report.parentId }
                        // When no folder's uid matches the card's parentId, folderColor is set to
                        // null.
                        report.folderColor = folder?.colorInt
                        report
                    }
            }
            .flatMapObservable {
                // Emits the same card once per attachment, or once when there are none.
                loadAttachments(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { Timber.e(it) }
            .onErrorReturnItem(card)
    }

    private fun loadAttachments(card: Card): Observable<Card> {
        // A null attachment list counts as zero, so the card is emitted once, unchanged.
        val count = card.attachments?.count() ?: 0
        return if (count > 0) {
            val attachments = card.attachments ?: listOf()
            // A failed info request is paired with null, so one bad attachment does not end the
            // stream; the card just keeps that attachment's old size.
            Observable.range(0, count)
                .map { attachments[it] }
                .flatMap { document ->
                    getAttachmentInfo(document.id)
                        .map<Pair<String, AttachmentResponse?>> { document.id to it }
                        .onErrorReturnItem(document.id to null)
                        .toObservable()
                }
                .map { info ->
                    val attachments = card.attachments?.firstOrNull { it.id == info.first }

                    val response = info.second

                    // Sizes are written into the shared card object, so each later emission
                    // carries more filled-in sizes; with three attachments, the third emission has
                    // all three sizes.
                    if (response != null) attachments?.let {
                        it.size = response.meta.size
                        it.sizeHuman = response.meta.sizeHuman
                    }
                    card
                }
        } else {
            Observable.just(card)
        }
    }

    private fun getAttachmentInfo(attachmentId: String): Single<AttachmentResponse> {
        return clientInteractor
            .getAttachmentInfo(attachmentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { Timber.e(it) }
    }

    fun downloadDocument(document: IndividualAttachment): Single<File> {
        return individualInteractor.getAttachmentContent(document)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
