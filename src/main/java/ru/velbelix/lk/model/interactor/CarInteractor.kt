/*
 * Wraps the vehicle-card server API in RxJava streams that run on the io scheduler and deliver on
 * the ui scheduler. Two in-memory caches are shared by every method: groupList is filled from the
 * server on first need and then reused until logout clears it, and filterList is rebuilt from
 * per-group car counts after loads and after any call that changes cards. Card save, restore,
 * remove and start-checking calls carry each filter's selected flag over by id before replacing
 * filterList, and getCarCardList reads filterList to build its request. Cards returned to callers
 * get their group attached from groupList by parentId, and filtersSubject only emits when
 * updateFilters is called after filterList changes.
 */
package ru.velbelix.lk.model.interactor

import android.annotation.SuppressLint
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.CarCardListRequest
import ru.velbelix.lk.entity.car.CarCardQuery
import ru.velbelix.lk.entity.car.checking.CarCardCheckingArticle
import ru.velbelix.lk.entity.car.checking.CarStartCheckingResponse
import ru.velbelix.lk.entity.car.filter.CarFilter
import ru.velbelix.lk.entity.car.group.CarGroup
import ru.velbelix.lk.entity.car.group.toCountRequest
import ru.velbelix.lk.entity.car.history.CarCardCheckingHistory
import ru.velbelix.lk.model.data.server.CarApi
import ru.velbelix.lk.model.data.server.ServerError
import ru.velbelix.lk.model.system.SchedulersProvider
import ru.velbelix.lk.ui.car.save.InputType

/**
 * commonInteractor is read only by loadCheckingArticleList, for its carCheckingTypeList.
 */
class CarInteractor @Inject constructor(
    private val commonInteractor: CommonInteractor,
    internal val api: CarApi,
    private val schedulers: SchedulersProvider
) {

    /**
     * Group cache, where an empty list means not loaded yet; getGroupSingle hands out this same
     * instance once it is filled, and getGroupItems exposes it for mutation.
     */
    private val groupList = mutableListOf<CarGroup>()
    /**
     * Updated in place with clear and addAll, so lists already obtained through getFilterList see
     * new contents rather than going stale.
     */
    internal val filterList = mutableListOf<CarFilter>()
    /**
     * Starts with an empty list, and as a BehaviorSubject it replays the last pushed list to each
     * new subscriber.
     */
    private val filtersSubject = BehaviorSubject.createDefault<List<CarFilter>>(mutableListOf())

    /**
     * Both keys name the fields of each request body sent by startChecking.
     */
    private val CARD_UID = "card_uid"
    private var ARTICLE_UID = "articul_uid"

    /**
     * Returns the live list, so changes made by callers, such as selected flags, go into the next
     * getCarCardList request.
     */
    fun getFilterList() = filterList
    fun getGroupItems() = groupList

    /**
     * Fetches groups from the cache or server, requests a car count for each group and maps each
     * count to a filter, then collects them. flatMap may emit in completion order rather than
     * group order. One failing count fails the whole Single before doOnSuccess runs, leaving
     * filterList untouched. Unlike the other refreshes here, selected flags are not carried over.
     */
    fun loadFilter(): Single<List<CarFilter>> =
        getGroupSingle()
            .flatMapObservable { Observable.fromIterable(it) }
            .flatMap { group ->
                loadCarCountForGroup(group)
                    .map(GroupCarFilterMapper(group))
                    .toObservable()
            }
            .toList()
            .doOnSuccess { newFilters ->
                filterList.clear()
                filterList.addAll(newFilters)
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    // обновить наблюдаемый список фильтров
    fun updateFilters() {
        // Pushes the filterList instance itself, so subscribers hold the same mutable list that
        // later refreshes clear and refill.
        filtersSubject.onNext(filterList)
    }

    // на изменение фильтров
    fun observeFilters(): Observable<List<CarFilter>> =
        filtersSubject
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    /**
     * Sends the single card id wrapped in a list under entities_uids; the Completable carries no
     * data back.
     */
    fun changeGroup(cardId: String, newGroup: String): Completable =
        api.changeGroup(mapOf("entities_uids" to arrayListOf(cardId), "new_group_uid" to newGroup))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    /**
     * The query names its primary field and stores the input under a key of that same name, so a
     * VIN input of X gives {"primary_field":"vin","vin":"X"} inside a body flagged _virtual.
     */
    fun createVirtualCard(input: String, inputType: InputType): Single<CarCard> {
        val primaryField = when (inputType) {
            InputType.GRZ -> "grz"
            InputType.VIN -> "vin"
            InputType.BODY -> "body"
            InputType.OSAGO -> "osago"
        }
        return api.createVirtualCard(
            mapOf(
                "_virtual" to true,
                "report_entity_type" to "VEHICLE",
                "query" to mutableMapOf(
                    "primary_field" to primaryField
                ).apply {
                    when (inputType) {
                        InputType.GRZ -> put("grz", input)
                        InputType.VIN -> put("vin", input)
                        InputType.BODY -> put("body", input)
                        InputType.OSAGO -> put("osago", input)
                    }
                }
            )
        )
            .map { it.data }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Never fails on request errors: every error is turned into a sentinel CarCardQuery, so
     * callers must compare the result against ERROR_VALUE and NOT_FOUND_VALUE.
     */
    fun getSearchInfo(id: String): Single<CarCardQuery> =
        api.getSearchInfo(id)
            .onErrorReturn {
                when {
                    // Errors that are not ServerError, such as network exceptions, are reported as
                    // a generic error.
                    it !is ServerError ->
                        ApiResponse(CarCardQuery.ERROR_VALUE)

                    // A 404 in either the API error code or the HTTP status means the vehicle was
                    // not found.
                    it.errorCode == 404 || it.httpStatusCode == 404 ->
                        ApiResponse(CarCardQuery.NOT_FOUND_VALUE)

                    // Case-insensitive text matches on the error type or message are also reported
                    // as not found rather than as an error.
                    it.errorType?.contains("ExternalServiceException", true) == true ||
                            it.errorMessage?.contains(
                                "unable to complete request",
                                true
                            ) == true ->
                        ApiResponse(CarCardQuery.NOT_FOUND_VALUE)

                    else ->
                        ApiResponse(CarCardQuery.ERROR_VALUE)
                }
            }
            .map { it.data }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    /**
     * The second map sent to saveCard holds stay_old_version only when that argument is non-null
     * and is empty otherwise. After saving, the filters are refreshed and the cached group is
     * attached to the card.
     */
    fun saveCard(
        request: Map<String, Any?>,
        isVirtual: Boolean = false,
        stayOldVersion: Boolean? = null
    ): Single<CarCard> =
        api.saveCard(
            request,
            mutableMapOf<String, Any?>().apply {
                stayOldVersion?.let { put("stay_old_version", it) }
            }
        )
            .flatMap { response ->
                // обычную карточку перечитываем с сервера
                if (isVirtual)
                    // A virtual card is taken from the save response, while a normal card is
                    // re-read by id, using an empty id when the response has none.
                    Single.just(response)
                else
                    api.getCarCard(response.data.id ?: "")
            }
            .flatMap { responseCard ->
                getGroupSingle()
                    .flatMapObservable { Observable.fromIterable(it) }
                    .flatMap { group ->
                        loadCarCountForGroup(group)
                            .map(GroupCarFilterMapper(group))
                            .toObservable()
                    }
                    .toList()
                    .doOnSuccess { newFilters ->
                        filterList.forEach { filter ->
                            newFilters.firstOrNull { it.id == filter.id }?.selected = filter.selected
                        }
                        // The selected-flag copy above reads the old filterList, so the clear must
                        // come after it.
                        filterList.clear()
                        filterList.addAll(newFilters)
                    }
                    .map { responseCard }
            }
            .map { it.data }
            .map {
                // group stays null when parentId matches no cached group.
                it.group = groupList.firstOrNull { group -> group.id == it.parentId }
                it
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    fun getShortReport(
        card: CarCard?,
        articles: List<String>,
        input: String,
        inputType: InputType
    ): Single<CarCardQuery> {
        // This local is set inside the saveCardV2 map below and read by the later map in the same
        // chain, which runs after it.
        var cardId = card?.id
        // With no stored card id, a new card is created first and its id captured, so the search
        // info and cardId refer to the created card.
        val cardSingle = if (card?.id.isNullOrBlank()) {
            // Builds the same query shape as createVirtualCard but without the _virtual flag, and
            // sends the articles joined by commas, so ["a","b"] becomes "a,b".
            val primaryField = when (inputType) {
                InputType.GRZ -> "grz"
                InputType.VIN -> "vin"
                InputType.BODY -> "body"
                InputType.OSAGO -> "osago"
            }
            api.saveCardV2(
                articles.joinToString(","),
                mapOf(
                    "report_entity_type" to "VEHICLE",
                    "query" to mutableMapOf(
                        "primary_field" to primaryField
                    ).apply {
                        when (inputType) {
                            InputType.GRZ -> put("grz", input)
                            InputType.VIN -> put("vin", input)
                            InputType.BODY -> put("body", input)
                            InputType.OSAGO -> put("osago", input)
                        }
                    }
                )
            )
                .map { response -> response.data.also { cardId = it.id } }
        } else {
            Single.just(card)
        }
        // Each branch yields a card whose id drives the search-info request; getSearchInfo turns
        // its failures into sentinel values.
        return cardSingle
            .flatMap { getSearchInfo(it.id.toString()) }
            .map {
                // cardId holds the created or existing card id, or an empty string if neither
                // produced one.
                it.cardId = cardId ?: ""
                it
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * A null or BODY inputType gives primary field "body". Only the field that matches inputType
     * receives input and the other type fields become null.
     */
    fun saveCardV2(
        cardId: String?,
        articles: List<String>,
        input: String? = null,
        inputType: InputType? = null,
        cardQuery: CarCardQuery? = null
    ): Single<CarCard> {
        val primaryField = when (inputType) {
            InputType.GRZ -> "grz"
            InputType.VIN -> "vin"
            InputType.OSAGO -> "osago"
            else -> "body"
        }
        val cardNumber = input?.takeIf { inputType == InputType.GRZ }
        val cardVIN = input?.takeIf { inputType == InputType.VIN }
        val cardBody = input?.takeIf { inputType == InputType.BODY }
        val osago = input?.takeIf { inputType == InputType.OSAGO }
        // OSAGO input is split at the first space, so "AB 123" gives series AB and number 123;
        // with no space both calls return the whole input.
        val osagoSeries = if (inputType == InputType.OSAGO) input?.substringBefore(" ") else null
        val osagoNumber = if (inputType == InputType.OSAGO) input?.substringAfter(" ") else null
        // copy overwrites all seven fields, so type fields held by an existing cardQuery for other
        // input types are cleared, while its remaining fields are kept.
        val carQuery = cardQuery?.copy(
            _grz = cardNumber,
            _vin = cardVIN,
            _body = cardBody,
            _osago = osago,
            _osagoSeries = osagoSeries,
            _osagoNumber = osagoNumber,
            _primaryField = primaryField
        )
            ?: CarCardQuery(
                _grz = cardNumber,
                _vin = cardVIN,
                _body = cardBody,
                _osago = osago,
                _osagoSeries = osagoSeries,
                _osagoNumber = osagoNumber,
                _primaryField = primaryField
            )
        // A null cardId is sent as a null uid.
        return api
            .saveCardV2(
                articles.joinToString(","),
                mapOf(
                    "report_entity_type" to "VEHICLE",
                    "uid" to cardId,
                    "query" to carQuery
                )
            )
            .map { it.data }
            .map {
                it.group = groupList.firstOrNull { group -> group.id == it.parentId }
                it
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * A failed request is turned into an unsuccessful response whose errorText is read from
     * data.error_desc.event.name of the server error. It falls back to an empty string when any
     * step is missing or of another type. The card is paired with the result so callers know which
     * card it belongs to.
     */
    fun getReportV2(
        card: CarCard?
    ): Single<Pair<CarCard?, CarStartCheckingResponse>> =
        api
            .getReportV2(card?.id ?: "")
            .onErrorReturn { throwable ->
                @Suppress("UNCHECKED_CAST")
                CarStartCheckingResponse(
                    success = false,
                    errorText = ((throwable as? ServerError)?.error?.get("data") as? Map<String, Any?>)
                            ?.get("error_desc")
                        ?.let { it as? Map<String, Any?> }
                        ?.get("event")
                        ?.let { it as? Map<String, Any?> }
                        ?.get("name") as? String
                            ?: ""
                )
            }
            .flatMap { response ->
                Single.just(Pair(card, response))
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    fun getFullReportV2(cardId: String): Single<String> =
        api
            .getFullReportV2(cardId)
            .map { it.data }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    fun getCoincidenceList(request: JsonObject): Single<List<CarCard>> =
        api.getCoincidenceList(request)
            .map { it.data }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())


    /**
     * On page 1 a separate filter refresh is started and its Disposable is dropped, which
     * CheckResult would otherwise flag; failures are only printed. That refresh is not awaited, so
     * the page request below uses filterList as it stands at call time.
     */
    @SuppressLint("CheckResult")
    fun getCarCardList(page: Int, search: String): Single<List<CarCard>> {
        if (page == 1)
            getGroupSingle()
                .flatMapObservable { Observable.fromIterable(it) }
                .flatMap { group ->
                    loadCarCountForGroup(group)
                        .map(GroupCarFilterMapper(group))
                        .toObservable()
                }
                .toList()
                .doOnSuccess { newFilters ->
                    filterList.forEach { filter ->
                        newFilters.firstOrNull { it.id == filter.id }?.selected = filter.selected
                    }
                    filterList.clear()
                    filterList.addAll(newFilters)
                }
                .ignoreElement()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ }, { it.printStackTrace() })
        // The offset is (page - 1) * 10, so page 3 starts at 20. The request is built from the
        // current filters and search text, and each returned card gets its cached group.
        return api
            .getCarCardList(
                CarCardListRequest.create(
                    (page - 1) * 10,
                    filterList,
                    search
                )
            )
            .map { it.data }
            .flatMapObservable { Observable.fromIterable(it) }
            .map { card ->
                card.group = groupList.firstOrNull { it.id == card.parentId }
                card
            }
            .toList()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Restores the card, re-reads it, refreshes filter counts keeping selected flags, then
     * attaches the cached group.
     */
    fun restoreCard(cardId: String): Single<CarCard> =
        api.restoreCard(cardId)
            .flatMap { api.getCarCard(cardId) }
            .flatMap { responseCard ->
                getGroupSingle()
                    .flatMapObservable { Observable.fromIterable(it) }
                    .flatMap { group ->
                        loadCarCountForGroup(group)
                            .map(GroupCarFilterMapper(group))
                            .toObservable()
                    }
                    .toList()
                    .doOnSuccess { newFilters ->
                        filterList.forEach { filter ->
                            newFilters.firstOrNull { it.id == filter.id }?.selected = filter.selected
                        }
                        filterList.clear()
                        filterList.addAll(newFilters)
                    }
                    .map { responseCard }
            }
            .map { it.data }
            .map {
                it.group = groupList.firstOrNull { group -> group.id == it.parentId }
                it
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    /**
     * Same sequence as restoreCard but after removal, so counts reflect the removed card.
     */
    fun removeCard(cardId: String): Single<CarCard> =
        api.removeCard(cardId)
            .flatMap { api.getCarCard(cardId) }
            .flatMap { responseCard ->
                getGroupSingle()
                    .flatMapObservable { Observable.fromIterable(it) }
                    .flatMap { group ->
                        loadCarCountForGroup(group)
                            .map(GroupCarFilterMapper(group))
                            .toObservable()
                    }
                    .toList()
                    .doOnSuccess { newFilters ->
                        filterList.forEach { filter ->
                            newFilters.firstOrNull { it.id == filter.id }?.selected = filter.selected
                        }
                        filterList.clear()
                        filterList.addAll(newFilters)
                    }
                    .map { responseCard }
            }
            .map { it.data }
            .map {
                it.group = groupList.firstOrNull { group -> group.id == it.parentId }
                it
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    fun loadCheckingArticleList(
        id: String
    ): Single<List<CarCardCheckingArticle>> =
        api.getCheckingArticleList(id)
            .map { response ->
                val articles = response.data
                // Raw type names are matched case-insensitively against
                // commonInteractor.carCheckingTypeList, and unknown names become null entries, so
                // reportBlockTypes keeps the size and order of reportBlockRawTypes.
                articles.forEach { article ->
                    article.reportBlockTypes = article.reportBlockRawTypes.map { typeName ->
                        commonInteractor.carCheckingTypeList.firstOrNull {
                            it.name.equals(typeName, true)
                        }
                    }
                }
                articles
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())


    /**
     * Sends one start request per article and merges them, so responses come in completion order.
     * A failing article yields success = false with that article attached instead of failing the
     * others. With no items the response list is empty, and the filter refresh still runs before
     * the card and responses are paired.
     */
    fun startChecking(
        card: CarCard,
        items: List<CarCardCheckingArticle>
    ): Single<Pair<CarCard, List<CarStartCheckingResponse>>> =
        Single.merge(
            items.map { article ->
                api
                    .startChecking(
                        mapOf(
                            CARD_UID to (card.id ?: ""),
                            ARTICLE_UID to article.id
                        )
                    )
                    .onErrorReturn { throwable ->
                        @Suppress("UNCHECKED_CAST")
                        CarStartCheckingResponse(
                            success = false,
                            errorText = ((throwable as? ServerError)?.error?.get("data") as? Map<String, Any?>)
                                    ?.get("error_desc")
                                ?.let { it as? Map<String, Any?> }
                                ?.get("event")
                                ?.let { it as? Map<String, Any?> }
                                ?.get("name") as? String
                                    ?: "",
                            article = article
                        )
                    }
            }
        )
            .toList()
            .flatMap { responses ->
                getGroupSingle()
                    .flatMapObservable { Observable.fromIterable(it) }
                    .flatMap { group ->
                        loadCarCountForGroup(group)
                            .map(GroupCarFilterMapper(group))
                            .toObservable()
                    }
                    .toList()
                    .doOnSuccess { newFilters ->
                        filterList.forEach { filter ->
                            newFilters.firstOrNull { it.id == filter.id }?.selected = filter.selected
                        }
                        filterList.clear()
                        filterList.addAll(newFilters)
                    }
                    .map { responses }
            }
            .flatMap { responses ->
                Single.just(Pair(card, responses))
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    /**
     * Loads the card's articles first, then the history, and copies each history entry with the
     * article whose id matches articleId, or null when none matches.
     */
    fun getCardCheckingHistory(cardId: String): Single<List<CarCardCheckingHistory>> =
        api.getCheckingArticleList(cardId)
            .map { it.data }
            .flatMap { articles ->
                api.getCardCheckingHistory(cardId)
                    .flatMapObservable { response ->
                        Observable.fromIterable(response.data)
                    }
                    .map { history ->
                        history.copy(
                            _article = articles.firstOrNull { article ->
                                article.id == history.articleId
                            }
                        )
                    }
                    .toList()
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    /**
     * Uses the first version returned for the card; an empty version list makes first() throw
     * NoSuchElementException, which fails the Single.
     */
    fun getFullReport(cardId: String): Single<String> =
        api.getCardVersionList(cardId)
            .map { it.data.first() }
            .flatMap { cardVersion ->
                api.getFullReport(cardId, cardVersion.id)
            }
            .map { it.data }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    fun getHistoryReport(historyId: String): Single<String> =
        api.getHistoryReport(historyId)
            .map { it.data }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())


    /**
     * Hits the server only while groupList is empty and stores the mapped groups; no schedulers
     * are set here, so it runs on the calling chain's scheduler.
     */
    private fun getGroupSingle(): Single<List<CarGroup>> =
        if (groupList.isEmpty())
            api.getGroupList()
                .map(CarGroupsWithTrash)
                .doOnSuccess {
                    groupList.clear()
                    groupList.addAll(it)
                }
        else
            Single.just(groupList)


    /**
     * Applies no schedulers of its own and relies on the calling chain for threading.
     */
    internal fun loadCarCountForGroup(group: CarGroup): Single<Int> =
        api.loadCarCountForGroup(
            group.toCountRequest()
        )
            .map { it.data }

    /**
     * Clearing both caches makes the next group or filter request reload from the server.
     */
    fun logout() {
        groupList.clear()
        filterList.clear()
    }

}
