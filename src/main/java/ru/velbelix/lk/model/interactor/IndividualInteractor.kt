/*
 * Wraps the individual-card server API in RxJava streams for the UI. Most calls unwrap the
 * response's data field, run on the provider's io scheduler and deliver on its ui scheduler. Two
 * in-memory caches are shared across calls. groupList is filled once by getGroupSingle. filterList
 * is rebuilt from per-group card counts after saves, restores, removals, checks and the first list
 * page. Cards handed back to callers get their cached group and their country object from
 * CommonInteractor attached. Attachment methods chain deletions, uploads, recognition and a final
 * reload of the attachment list in a fixed order, and logout empties both caches.
 */
package ru.velbelix.lk.model.interactor

import android.annotation.SuppressLint
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import javax.inject.Inject
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import ru.velbelix.lk.App
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.IndividualCardListRequest
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType
import ru.velbelix.lk.entity.individual.attachments.IndividualRecognizedData
import ru.velbelix.lk.entity.individual.attachments.TempAttachment
import ru.velbelix.lk.entity.individual.checking.IndividualCardCheckingArticle
import ru.velbelix.lk.entity.individual.checking.IndividualStartCheckingResponse
import ru.velbelix.lk.entity.individual.filter.IndividualFilter
import ru.velbelix.lk.entity.individual.group.IndividualGroup
import ru.velbelix.lk.entity.individual.group.toCountRequest
import ru.velbelix.lk.entity.individual.history.IndividualCardCheckingHistory
import ru.velbelix.lk.entity.individual.history.changing.IndividualCardChangingHistoryItem
import ru.velbelix.lk.entity.individual.history.recognizing.IndividualCardRecognizingHistory
import ru.velbelix.lk.entity.individual.scoring.IndividualCardScoringWrapper
import ru.velbelix.lk.entity.individual.version.IndividualCardVersion
import ru.velbelix.lk.model.data.server.IndividualApi
import ru.velbelix.lk.model.data.server.ServerError
import ru.velbelix.lk.model.system.SchedulersProvider
import ru.velbelix.lk.util.toMediaTypeOrNull

/**
 * Holds its caches in plain mutable lists without locking. Writes to them happen in doOnSuccess
 * callbacks on the thread the API result arrives on, while reads happen on whichever thread calls
 * the getters or builds a request.
 */
class IndividualInteractor @Inject constructor(
    internal val commonInteractor: CommonInteractor,
    internal val api: IndividualApi,
    private val schedulers: SchedulersProvider
) {

    /**
     * Cache of groups filled by getGroupSingle and emptied only by logout. Every card enrichment
     * resolves card.group against it, so a card whose parentId is not in this list gets a null
     * group.
     */
    internal val groupList = mutableListOf<IndividualGroup>()
    /**
     * Current filters, one per cached group with its card count and selection flag. It is replaced
     * wholesale on each counter refresh, and getIndividualCardList reads it to build the list
     * request.
     */
    internal val filterList: MutableList<IndividualFilter> = mutableListOf()
    /**
     * Starts with an empty list and only emits when updateFilters is called. That call pushes the
     * filterList object itself rather than a copy, so later clear and addAll calls on filterList
     * show through the emitted value.
     */
    private val filtersSubject = BehaviorSubject.createDefault<List<IndividualFilter>>(ArrayList())

    /**
     * Map keys for the per-article request sent by startChecking; ARTICLE_UID is used with its
     * value as it stands.
     */
    private val CARD_UID = "card_uid"
    private val ARTICLE_UID = "articul_uid"
    /**
     * Returns the live list, not a copy, so a caller that mutates it changes the filters the next
     * getIndividualCardList request is built from.
     */
    fun getFilterList(): MutableList<IndividualFilter> {
        return filterList
    }

    fun getGroupItems(): List<IndividualGroup> {
        return groupList
    }

    /**
     * Fetches the groups, from the cache when it is filled, then requests each group's count and
     * builds one filter per group. Unlike the refreshes in the save, restore, remove and check
     * methods, this replaces filterList without carrying over selected flags. If any count request
     * fails, the Single fails and filterList keeps its old content.
     */
    fun loadFilters(): Single<List<IndividualFilter>> {
        return getGroupSingle()
            .flatMapObservable { groups ->
                Observable.fromIterable(groups)
            }
            .flatMap { group ->
                loadIndividualCountForGroup(group)
                    .map { count ->
                        IndividualFilter(
                            group.id,
                            group.name,
                            count = count,
                            cardGroupMark = group.mark
                        )
                    }
                    .toObservable()
            }.toList().doOnSuccess { list ->
                getFilterList().clear()
                // The replacement happens in doOnSuccess before observeOn, so filterList already
                // holds the new filters when the UI receives them. Because flatMap merges the
                // count requests, the order follows the order in which the counts arrive, which
                // need not match the group order.
                getFilterList().addAll(list)
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * The count refreshes never emit on their own, so callers must invoke this after filterList
     * changes for observeFilters subscribers to be told.
     */
    fun updateFilters() {
        filtersSubject.onNext(filterList)
    }

    /**
     * As a BehaviorSubject, this replays the last pushed list to each new subscriber. Before the
     * first updateFilters call, that list is the initial empty one.
     */
    fun observeFilters(): Observable<List<IndividualFilter>> {
        return filtersSubject
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Builds the request from two defaults, the entity type PERSON and uid, with a null cardId
     * sent as an empty uid. Article ids go as one comma-joined string and attachment ids as
     * another, and only the response's card is returned.
     */
    fun saveCardV2(
        cardId: String? = null,
        articles: List<String> = emptyList(),
        attachments: List<IndividualAttachment> = emptyList(),
        request: Map<String, Any>? = null
    ): Single<IndividualCard> {
        // The caller's map is added after the defaults, so its keys win. For example, a request
        // holding uid "x" sends "x" even when cardId is "y". With a null request, only the two
        // defaults are sent.
        val requestMap: Map<String, Any> = request?.let { map ->
            mutableMapOf<String, Any>("report_entity_type" to "PERSON", "uid" to (cardId ?: ""))
                .apply { putAll(map) }
        } ?: mapOf("report_entity_type" to "PERSON", "uid" to (cardId ?: ""))
        // joinToString gives "a,b" for the ids a and b, and an empty string for an empty list.
        return api.saveCardV2(
            requestMap,
            articles.joinToString(","),
            attachments = mapOf("attachments" to attachments.joinToString(",") { it.id })
        )
            .map { it.data }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * A card with a null id is sent as an empty string. The returned pair holds the same card
     * object that was passed in, unchanged, next to the server's response.
     */
    fun startCheckingV2(card: IndividualCard): Single<Pair<IndividualCard, IndividualStartCheckingResponse>> {
        return api.startCheckingV2(card.id ?: "")
            .map { resp ->
                card to resp
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * isV2 picks the endpoint. The articles are only sent on the V2 path, and createVirtualCard
     * ignores them.
     */
    fun createVirtualCard(
        isV2: Boolean = false,
        articles: List<String> = emptyList()
    ): Single<IndividualCard> {
        // Both values are strings, including the virtual flag "true", because the map's type is
        // inferred from these two pairs.
        val request = mutableMapOf(
            Pair("_virtual", "true"),
            Pair("report_entity_type", "PERSON")
        )
        return (if (isV2) api.saveCardV2(request, articles.joinToString(","))
        else api.createVirtualCard(request))
            .map { it.data }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Saves the card, then re-reads it from the server unless isVirtual is set. It refreshes the
     * group counters and returns the card with its group and country attached. Any failing count
     * request fails the returned Single even though the save itself went through.
     */
    fun saveCard(
        request: Map<String, Any>,
        attachments: List<IndividualAttachment>? = null,
        isVirtual: Boolean = false
    ): Single<IndividualCard> {
        // Joins the attachment ids with commas by hand. For example, ids a and b build "a,b," and
        // the trailing comma is dropped below to give "a,b". A null or empty list gives an empty
        // string.
        val attachmentsIds = StringBuilder()
        attachments?.forEach { attachment -> attachmentsIds.append(attachment.id + ",") }
        var attachmentsString = attachmentsIds.toString()
        if (attachmentsString.isNotEmpty()) {
            attachmentsString = attachmentsString.dropLast(1)
        }

        // For a virtual card, the save response is used as is. Otherwise the card is fetched again
        // by the returned id, with a null id sent as an empty string. The later flatMap ignores
        // the counts and passes this response through.
        return api.saveCard(request, mapOf("attachments" to attachmentsString))
            .flatMap { cardResponse ->
                if (isVirtual) Single.just(cardResponse)
                else api.getIndividualCard(cardResponse.data.id ?: "")
            }
            .flatMap { cardResponse ->
                getGroupSingle()
                    .flatMapObservable { groups ->
                        Observable.fromIterable(groups)
                    }
                    .flatMap { group ->
                        loadIndividualCountForGroup(group).map { count ->
                            IndividualFilter(
                                group.id,
                                group.name,
                                count = count,
                                cardGroupMark = group.mark
                            )
                        }.toObservable()
                    }
                    .toList()
                    .doOnSuccess { list ->
                        filterList.forEach { filter ->
                            list.firstOrNull { it.id == filter.id }?.selected = filter.selected
                        }
                        // The selected flags of the old filters are copied by id onto the new list
                        // before it is cleared. This keeps the user's selection while the counts
                        // change, and groups without an old filter keep their default flag.
                        filterList.clear()
                        filterList.addAll(list)
                    }
                    .map { cardResponse }
            }
            .map { cardResponse -> cardResponse.data }
            .map { card ->
                card.group = groupList.firstOrNull { card.parentId == it.id }
                // The country object is found by matching code3 against card.query.country, and
                // the group by parentId in the line above. Each becomes null when nothing matches.
                card.query.countryObject = commonInteractor.countryList.firstOrNull { it.code3 == card.query.country }
                card
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Passes the JSON request straight to the server and returns the matching cards without group
     * or country enrichment.
     */
    fun getCoincidenceList(request: JsonObject): Single<List<IndividualCard>> {
        return api.getCoincidenceList(request)
            .map { it.data }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Pages start at 1 and hold 10 cards each. The background refresh uses an ignored
     * subscription, which is why the lint check is suppressed.
     */
    @SuppressLint("CheckResult")
    fun getIndividualCardList(
        page: Int,
        search: String
    ): Single<List<IndividualCard>> {
        // Refreshes the group counters in the background; the card list below does not wait for it
        if (page == 1) {
            // Because this runs detached, its errors are only printed. The filters sent in the
            // request below are the ones in filterList at call time, not the refreshed ones.
            getGroupSingle()
                .flatMapObservable { groups ->
                    Observable.fromIterable(groups)
                }
                .flatMap { group ->
                    loadIndividualCountForGroup(group).map { count ->
                        IndividualFilter(
                            group.id,
                            group.name,
                            count = count,
                            cardGroupMark = group.mark
                        )
                    }.toObservable()
                }
                .toList()
                .doOnSuccess { list ->
                    filterList.forEach { filter ->
                        list.firstOrNull { it.id == filter.id }?.selected = filter.selected
                    }
                    // Selection flags carry over by id, as in the other refreshes.
                    filterList.clear()
                    filterList.addAll(list)
                }
                .ignoreElement()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({}, { it.printStackTrace() })
        }
        // The offset is 10 times the preceding pages: page 1 gives 0, and page 3 gives 20. The
        // request is built from the current filters and the search string.
        return api.getIndividualCardList(
            IndividualCardListRequest.create(10 * (page - 1), filterList, search)
        )
            .map { resp ->
                resp.data
            }.flatMapObservable { Observable.fromIterable(it) }
            .map { card ->
                card.group = groupList.firstOrNull { card.parentId == it.id }
                // Each card is enriched with its group from the cached groups and its country by
                // code3, with null when there is no match, and the cards keep their server order.
                card.query.countryObject = commonInteractor.countryList.firstOrNull { it.code3 == card.query.country }
                card
            }.toList()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Restores the card on the server, re-reads it, refreshes the group counters and returns the
     * enriched card. A failure at any step fails the whole Single.
     */
    fun restoreCard(cardId: String): Single<IndividualCard> {
        return api.restoreCard(cardId)
            .flatMap {
                // The restore response is discarded and the card is fetched again by the same id.
                api.getIndividualCard(cardId)
            }
            .flatMap { cardResponse ->
                getGroupSingle()
                    .flatMapObservable { groups ->
                        Observable.fromIterable(groups)
                    }
                    .flatMap { group ->
                        loadIndividualCountForGroup(group).map { count ->
                            IndividualFilter(
                                group.id,
                                group.name,
                                count = count,
                                cardGroupMark = group.mark
                            )
                        }.toObservable()
                    }
                    .toList()
                    .doOnSuccess { list ->
                        filterList.forEach { filter ->
                            list.firstOrNull { it.id == filter.id }?.selected = filter.selected
                        }
                        filterList.clear()
                        filterList.addAll(list)
                    }
                    .map { cardResponse }
            }
            .map { cardResponse -> cardResponse.data }
            .map { card ->
                card.group = groupList.firstOrNull { card.parentId == it.id }
                card.query.countryObject = commonInteractor.countryList.firstOrNull { it.code3 == card.query.country }
                card
            }.subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Follows the same steps as restoreCard, but after a removal. The card is still re-read by id
     * after removal, and the group counters are refreshed before it is returned.
     */
    fun removeCard(cardId: String): Single<IndividualCard> {
        return api.removeCard(cardId)
            .flatMap {
                // The removal response is discarded, and the current card is fetched again by id.
                api.getIndividualCard(cardId)
            }
            .flatMap { cardResponse ->
                getGroupSingle()
                    .flatMapObservable { groups ->
                        Observable.fromIterable(groups)
                    }
                    .flatMap { group ->
                        loadIndividualCountForGroup(group).map { count ->
                            IndividualFilter(
                                group.id,
                                group.name,
                                count = count,
                                cardGroupMark = group.mark
                            )
                        }.toObservable()
                    }
                    .toList()
                    .doOnSuccess { list ->
                        filterList.forEach { filter ->
                            list.firstOrNull { it.id == filter.id }?.selected = filter.selected
                        }
                        filterList.clear()
                        filterList.addAll(list)
                    }
                    .map { cardResponse }
            }
            .map { cardResponse -> cardResponse.data }
            .map { card ->
                card.group = groupList.firstOrNull { card.parentId == it.id }
                card.query.countryObject = commonInteractor.countryList.firstOrNull { it.code3 == card.query.country }
                card
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Turns each server entry into a list of history items through GetChangingHistoryItems,
     * replaces country codes with titles, and flattens everything into one list. The list keeps
     * the order of the entries and of the items within each entry.
     */
    fun getChangingHistory(id: String): Single<List<IndividualCardChangingHistoryItem>> {
        return api.getChangingHistory(id)
            .flatMapObservable { resp ->
                Observable.fromIterable(resp.data)
            }
            .map {
                GetChangingHistoryItems(it)
            }
            .toList()
            .map { lists ->
                val result = mutableListOf<IndividualCardChangingHistoryItem>()
                // Country fields come as ISO codes and are shown by title
                lists.forEach { items ->
                    items.forEach { item ->
                        if (item.isCountry()) {
                            // A country code that matches an entry's code3 becomes that entry's
                            // title. A code with no match becomes null rather than staying as the
                            // code, and a null value is left as is.
                            if (item._newValue != null) {
                                item._newValue = commonInteractor.countryList
                                    .firstOrNull { it.code3 == item._newValue }?.title
                            }
                            if (item._oldValue != null) {
                                item._oldValue = commonInteractor.countryList
                                    .firstOrNull { it.code3 == item._oldValue }?.title
                            }
                        }
                    }
                }
                // The per-entry lists are concatenated in their original order after the country
                // titles have been filled in.
                lists.forEach { result.addAll(it) }
                result.toList()
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Returns the server's recognizing history without changes.
     */
    fun getRecognizingHistory(id: String): Single<List<IndividualCardRecognizingHistory>> {
        return api.getRecognizingHistory(id)
            .map { it.data }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Maps each article's raw block types to known checking types by name, ignoring case, so
     * "passport" matches a type named "PASSPORT".
     */
    fun loadCheckingArticleList(id: String): Single<List<IndividualCardCheckingArticle>> {
        return api.getCheckingArticleList(id)
            .map { response ->
                val articles = response.data
                // Each raw type gives exactly one entry, so reportBlockTypes has the same length
                // as reportBlockRawTypes, with null where no type matches.
                articles.forEach { article ->
                    article.reportBlockTypes = article.reportBlockRawTypes.map { rawType ->
                        commonInteractor.individualCheckingTypeList
                            .firstOrNull { it.name.equals(rawType, true) }
                    }
                }
                // The same article objects come back, changed in place.
                articles
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Starts one check per article, refreshes the group counters, then re-reads the card and pairs
     * it with the per-article results. With an empty items list, the merge completes at once and
     * the result list is empty.
     */
    fun startChecking(
        cardId: String,
        items: List<IndividualCardCheckingArticle>
    ): Single<Pair<IndividualCard, List<IndividualStartCheckingResponse>>> {
        // Single.merge runs the requests together and collects the results in the order they
        // finish, not in article order. Because each error is turned into a value, one failing
        // article does not cancel the others.
        return Single.merge(items.map { article ->
            api.startChecking(
                mapOf(
                    Pair(CARD_UID, cardId),
                    Pair(ARTICLE_UID, article.id)
                )
            ).onErrorReturn { error ->
                val errorName = (error as? ServerError)
                    ?.error
                    ?.get("data")
                    .let { it as? Map<*, *> }
                    ?.get("error_desc")
                    .let { it as? Map<*, *> }
                    ?.get("event")
                    .let { it as? Map<*, *> }
                    ?.get("name") as? String
                // A failed article becomes an unsuccessful response carrying the event name found
                // under data, error_desc, event and name in the ServerError body. If the error is
                // not a ServerError or any level is missing, the name is an empty string.
                IndividualStartCheckingResponse(false, errorName ?: "", article)
            }
        })
            .toList()
            .flatMap { response ->
                getGroupSingle()
                    .flatMapObservable { groups ->
                        Observable.fromIterable(groups)
                    }
                    .flatMap { group ->
                        loadIndividualCountForGroup(group).map { count ->
                            IndividualFilter(
                                group.id,
                                group.name,
                                count = count,
                                cardGroupMark = group.mark
                            )
                        }.toObservable()
                    }
                    .toList()
                    .doOnSuccess { list ->
                        filterList.forEach { filter ->
                            list.firstOrNull { it.id == filter.id }?.selected = filter.selected
                        }
                        // Selection flags carry over by id, as in the other refreshes.
                        filterList.clear()
                        filterList.addAll(list)
                    }
                    .map { response }
            }
            .flatMap { checking ->
                api.getIndividualCard(cardId)
                    .map { it.data }
                    .map { card ->
                        card.group = groupList.firstOrNull { card.parentId == it.id }
                        // The card is read after the checks have started and the counters have
                        // been refreshed, then enriched like the other returned cards.
                        card.query.countryObject = commonInteractor.countryList.firstOrNull { it.code3 == card.query.country }
                        card
                    }
                    .map { card ->
                        card to checking
                    }
            }.subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Sorts the versions newest first by comparing createdAt in reverse. Exactly the versions
     * whose id equals versionId are marked selected, so none are marked when nothing matches.
     */
    fun getCardVersionList(id: String, versionId: String): Single<List<IndividualCardVersion>> {
        return api.getCardVersionList(id)
            .flatMapObservable { response ->
                Observable.fromIterable(response.data)
            }
            .toSortedList { t1, t2 ->
                t2.createdAt.compareTo(t1.createdAt)
            }
            .map { list -> list.onEach { it.isSelected = it.id == versionId } }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Loads the card's checking articles first and then the history for one version. Each history
     * item is linked to its article by articleId, and an item whose article is not in the list
     * gets null.
     */
    fun getCardCheckingHistory(
        cardId: String,
        versionId: String
    ): Single<List<IndividualCardCheckingHistory>> {
        return api.getCheckingArticleList(cardId)
            .map { list -> list.data }
            .flatMap { articles ->
                api.getCardCheckingHistory(cardId, versionId)
                    .flatMapObservable { response ->
                        Observable.fromIterable(response.data)
                    }
                    .map { item ->
                        item.apply { _article = articles.firstOrNull { it.id == articleId } }
                    }
                    .toList()
            }.subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Returns the history blocks of one card version, wrapped by ScoringWrapper.
     */
    fun getScoring(cardId: String, versionId: String): Single<IndividualCardScoringWrapper> {
        return api.getCardHistoryBlockList(cardId, versionId)
            .map { list ->
                list.data
            }
            .map { blocks ->
                ScoringWrapper(blocks)
            }.subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Returns the report's data string for one card version.
     */
    fun getFullReport(cardId: String, versionId: String): Single<String> {
        return api.getFullReport(cardId, versionId)
            .map { response -> response.data
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Same as getFullReport, but for a card as a whole, without a version id.
     */
    fun getFullReportV2(cardId: String): Single<String> {
        return api.getFullReportV2(cardId)
            .map { response -> response.data }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Returns the report's data string for one checking-history entry.
     */
    fun getHistoryReport(historyId: String): Single<String> {
        return api.getHistoryReport(historyId)
            .map { it.data }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Caches attachment content in the app cache directory under a name built from the
     * attachment's id and ext. The whole body is read into memory before it is written to that
     * file.
     */
    fun getAttachmentContent(individualAttachment: IndividualAttachment): Single<File> {
        val cacheDir = App.appContext.cacheDir
        val cachedFile = File("""${cacheDir?.path}/file_${individualAttachment.id}.${individualAttachment.ext}""")
        // When the file already exists, it is returned at once with no request. This path skips
        // the scheduler calls below, so it emits on the subscribing thread, and the file is never
        // re-downloaded.
        if (cachedFile.exists()) return Single.just(cachedFile)
        return api.getAttachmentContent(individualAttachment.id)
            .map { body -> body.bytes() }
            .map { bytes ->
                cachedFile.writeBytes(bytes)
                // The file is written on the io scheduler, before the result is moved to the UI
                // thread.
                cachedFile
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Returns the attachment list exactly as the server sends it. getAttachments adds size details
     * to the same list.
     */
    fun getAllAttachments(cardId: String): Single<List<IndividualAttachment>> {
        return api.getAttachmentList(cardId)
            .map { response ->
                response.data
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Fetches the list, then requests details for each attachment that is not deleted to fill size
     * and sizeHuman. Since flatMap merges, the result follows the order in which those requests
     * finish.
     */
    fun getAttachments(cardId: String): Single<List<IndividualAttachment>> {
        return api.getAttachmentList(cardId)
            .map { list -> list.data }
            .flatMapObservable { Observable.fromIterable(it) }
            .flatMap { attachment ->
                if (attachment.isDeleted) {
                    Single.just(attachment).toObservable()
                } else {
                    // The same attachment object is updated in place. When the info response has
                    // no meta, size and sizeHuman keep their previous values.
                    api.getAttachmentInfo(attachment.id).map { response -> attachment.apply { response.data?.meta?.let { size = it.size; sizeHuman = it.sizeHuman } } }.toObservable()
                }
            }
            .toList()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Sends the file as a multipart part named "file", with its media type taken from the file. No
     * schedulers are applied here, so the thread depends on the caller's chain; uploadAttachments
     * supplies it.
     */
    fun uploadAttachment(
        cardId: String,
        individualAttachmentType: IndividualAttachmentType,
        file: File
    ): Completable {
        return api.uploadAttachment(
            MultipartBody.Builder()
                .addFormDataPart("file", file.name, file.asRequestBody(file.toMediaTypeOrNull()))
                .build(),
            individualAttachmentType.value,
            cardId
        )
    }

    /**
     * Uploads like uploadAttachment, but returns the created attachment with the local file set on
     * it, so later steps can reuse the file.
     */
    fun uploadAttachmentSingle(
        cardId: String,
        individualAttachmentType: IndividualAttachmentType,
        file: File
    ): Single<IndividualAttachment> {
        return api.uploadAttachmentSingle(
            MultipartBody.Builder()
                .addFormDataPart("file", file.name, file.asRequestBody(file.toMediaTypeOrNull()))
                .build(),
            individualAttachmentType.value,
            cardId
        )
            .map { response -> response.data.apply { this.file = file } }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Uploads the file, then runs recognition on the server only when the uploaded attachment is
     * recognizable. The recognition response passes through RecognitionMandatoryCheck with the
     * given flag, and in both branches the local file is set on the returned attachment.
     */
    fun uploadAndRecognizeAttachment(
        cardId: String,
        individualAttachmentType: IndividualAttachmentType,
        file: File,
        isRecognitionMandatory: Boolean = true
    ): Single<IndividualAttachment> {
        return api.uploadAttachmentSingle(
            MultipartBody.Builder()
                .addFormDataPart("file", file.name, file.asRequestBody(file.toMediaTypeOrNull()))
                .build(),
            individualAttachmentType.value,
            cardId
        )
            .flatMap { response ->
                if (response.data.isRecognizable) {
                    api.recognizeAttachmentSingle(response.data.id)
                        .map(RecognitionMandatoryCheck(isRecognitionMandatory))
                } else {
                    Single.just(response)
                }
            }
            .map { response -> response.data.apply { this.file = file } }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Asks the server to recognize an attachment and returns the server's version with the local
     * file copied over. An attachment that is not recognizable is returned unchanged without any
     * request.
     */
    fun recognizeAttachment(attachment: IndividualAttachment): Single<IndividualAttachment> {
        return when {
            attachment.isRecognizable -> api.recognizeAttachmentSingle(attachment.id)
                .map { response -> response.data.apply { file = attachment.file } }
            else -> Single.just(attachment)
        }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Only the attachment id is sent to the server. No schedulers are applied, so the thread
     * depends on the caller's chain.
     */
    fun deleteAttachment(cardId: String, attachmentId: String): Completable {
        return api.deleteAttachment(attachmentId)
    }

    /**
     * Emits the given cardId when the deletion succeeds. It uses RxJava's io scheduler and
     * Android's main thread directly, rather than the injected SchedulersProvider.
     */
    fun deleteAttachmentSingle(cardId: String, attachmentId: String): Single<String> {
        return api.deleteAttachmentSingle(attachmentId)
            .map { cardId }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun uploadAttachments(
        cardId: String,
        attachments: List<IndividualAttachment>,
        items: List<TempAttachment>
    ): Single<List<IndividualAttachment>> {
        // Server attachments that are neither already deleted nor named by a pending item's uid
        // are deleted first. toList waits for every deletion before any upload starts. Every
        // pending item with a file is then uploaded (one without a file is already on the server),
        // and the list is reloaded from the server.
        return Observable.fromIterable(
            attachments
                .filterNot {
                    // For example, with server attachments a, b and c, where b is already deleted,
                    // and pending items whose uids are a and null, only c is deleted. A pending
                    // item with a file must also have a type, or the non-null assertions below
                    // fail the Single.
                    it.isDeleted || items.map { attachment ->
                        attachment.uid
                    }.contains(it.id)
                }
        )
            .flatMap { attachment ->
                deleteAttachment(cardId, attachment.id)
                    .andThen(Observable.just(attachment))
            }
            .toList()
            .flatMapObservable { Observable.fromIterable(items.filter { it.file != null }) }
            .flatMap { attachment ->
                uploadAttachment(cardId, attachment.type!!, attachment.file!!)
                    .andThen(Observable.just(attachment))
            }
            .toList()
            .flatMap {
                // The uploads' results are discarded, and the list is re-read so the caller gets
                // ids the server assigned.
                api.getAttachmentList(cardId)
            }
            .map { response ->
                response.data
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Applies the same delete-then-upload sequence as uploadAttachments. It then runs recognition
     * on the reloaded list and returns the list as reloaded after recognition.
     */
    fun uploadAttachmentsAndRecognize(
        cardId: String,
        attachments: List<IndividualAttachment>,
        items: List<TempAttachment>
    ): Single<List<IndividualAttachment>> {
        return Observable.fromIterable(
            attachments
                .filterNot {
                    // Same selection of deletions as in uploadAttachments.
                    it.isDeleted || items.map { attachment ->
                        attachment.uid
                    }.contains(it.id)
                }
        )
            .flatMap { attachment ->
                deleteAttachment(cardId, attachment.id)
                    .andThen(Observable.just(attachment))
            }
            .toList()
            .flatMapObservable { Observable.fromIterable(items.filter { it.file != null }) }
            .flatMap { attachment ->
                uploadAttachment(cardId, attachment.type!!, attachment.file!!)
                    .andThen(Observable.just(attachment))
            }
            .toList()
            .flatMap {
                // The reloaded list carries the server ids and recognition flags that
                // recognizeAttachments checks.
                api.getAttachmentList(cardId)
            }
            .map { response ->
                response.data
            }
            .flatMap { recognizeAttachments(cardId, it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Recognizes only attachments that are recognizable and not yet recognized, all at once, then
     * re-reads the list so the returned flags match the server. When no attachment qualifies, it
     * goes straight to the reload.
     */
    private fun recognizeAttachments(
        cardId: String,
        items: List<IndividualAttachment>
    ): Single<List<IndividualAttachment>> {
        return Observable.fromIterable(
            items
                .filterNot { it.isRecognized || !it.isRecognizable }
                .map { it.id }
        )
            .flatMap { attachmentId ->
                api.recognizeAttachment(attachmentId)
                    .andThen(Observable.just(attachmentId))
            }
            .toList()
            .flatMap {
                api.getAttachmentList(cardId)
            }
            .map { response ->
                response.data
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Asks the server to apply recognized attachment data to the card and returns the resulting
     * data.
     */
    fun applyRecognizedAttachments(cardId: String): Single<IndividualRecognizedData> {
        return api.applyRecognized(cardId)
            .map { response -> response.data }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Groups are fetched from the server only while the local cache is empty. After that, the
     * cached list is reused until logout clears it. Only person groups are kept, and the trash
     * group is added last (GroupSingleFilterPersons).
     */
    private fun getGroupSingle(): Single<List<IndividualGroup>> {
        // The cache counts as filled as soon as it holds any group. If the filtered server list is
        // empty, every call fetches again.
        return if (groupList.isEmpty()) {
            // No schedulers are set here; this runs on whatever thread the calling chain uses.
            api.getGroupList()
                .map(GroupSingleFilterPersons)
                .doOnSuccess { list ->
                    groupList.clear()
                    groupList.addAll(list)
                }
        } else {
            // This hands out the live cache list itself, not a copy.
            Single.just(groupList)
        }
    }

    /**
     * Builds the count request from the group with toCountRequest and returns the count. Like
     * getGroupSingle, it relies on the caller's chain for scheduling.
     */
    internal fun loadIndividualCountForGroup(
        group: IndividualGroup
    ): Single<Int> {
        return api.loadIndividualCountForGroup(group.toCountRequest())
            .map { it.data }
    }

    /**
     * After this, the next getGroupSingle call fetches groups again. filtersSubject is not reset;
     * its last value is the filterList object that has just been emptied.
     */
    fun logout() {
        groupList.clear()
        filterList.clear()
    }
}
