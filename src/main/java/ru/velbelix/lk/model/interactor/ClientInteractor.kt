/*
 * Wraps the client API calls in Rx streams and keeps an in-memory cache of articles. Almost every
 * method sends its request on the io scheduler, unwraps the response's data field and delivers the
 * result on the ui scheduler. loadArticles fills the article cache, getLoadedArticles reads it,
 * and logout empties it, so these three share state. calcTotalReports builds on searchReports, and
 * getCard chains a second request for attachments onto the card request.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.Observable
import io.reactivex.Single
import ru.velbelix.lk.entity.MinVersionInfo
import ru.velbelix.lk.entity.client.Article
import ru.velbelix.lk.entity.client.ArticleFieldsRequest
import ru.velbelix.lk.entity.client.AttachmentType
import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.entity.client.EntityType
import ru.velbelix.lk.entity.client.FieldsList
import ru.velbelix.lk.entity.client.Folder
import ru.velbelix.lk.entity.client.ReportSearchQuery
import ru.velbelix.lk.entity.client.ReportSearchQueryPagination
import ru.velbelix.lk.entity.client.SearchFilter
import ru.velbelix.lk.entity.client.SearchFilterItem
import ru.velbelix.lk.entity.individual.attachments.AttachmentResponse
import ru.velbelix.lk.model.data.server.ClientApi
import ru.velbelix.lk.model.data.storage.Prefs
import ru.velbelix.lk.model.system.SchedulersProvider
import ru.velbelix.lk.ui.compose.ItemsList
import ru.velbelix.lk.ui.compose.main.CentrifugeConnectionSettings
import timber.log.Timber
import javax.inject.Inject

class ClientInteractor @Inject constructor(
    private val prefs: Prefs,
    private val api: ClientApi,
    private val schedulers: SchedulersProvider
) {
    /**
     * Article cache: filled by loadArticles, returned by getLoadedArticles and cleared by logout;
     * an empty list means the next loadArticles hits the network.
     */
    private val articles = ArrayList<Article>()

    fun getLoadedArticles(): Single<List<Article>> {
        // Emits the cache list object itself, not a copy, so a later reload or logout changes what
        // an earlier subscriber holds.
        return Single.just(articles)
    }

    fun loadArticles(forceReload: Boolean): Observable<List<Article>> {
        // The network is used only when forced or when the cache is empty; otherwise the cached
        // list is emitted at once with no request.
        if (forceReload || articles.isEmpty()) {
            return api.getArticles()
                .map { it.data.articles ?: emptyList() }
                // copy amount and balances from the numbered articles onto the matching hints by uid
                .flatMap { articleHints -> api.getArticlesWithNumbers().map { it.data }.map { articleHints.map { article -> article.apply { amount = it.firstOrNull { it.uid == uid }?.amount; balanses = it.firstOrNull { it.uid == uid }?.balanses } } } }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .doOnSuccess {
                    // Runs after observeOn, so the cache is replaced on the ui scheduler; clearing
                    // first keeps it from holding two loads at once.
                    articles.clear()
                    articles.addAll(it)
                }.toObservable()
        } else {
            return Observable.just(articles)
        }
    }

    fun loadFields(articles: List<Article>): Single<FieldsList> {
        // Articles without a uid are sent as empty strings, so the request keeps one entry per
        // article.
        return api.getFields(ArticleFieldsRequest().apply { articlesUids = articles.map { it.uid ?: "" } })
            .map { it.data }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    fun loadRecognitionAvailability(type: String): Single<Boolean> {
        return api.loadRecognitionAvailability(type)
            .map { it.data == true }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    fun loadAttachmentTypes(): Single<List<AttachmentType>> {
        return api.getAttachmentTypes()
            .map { it.data }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    fun logout(): Single<Any> {
        // The cache is cleared when logout is called, before the returned Single is subscribed,
        // even if the session reset later fails.
        articles.clear()
        // A missing access token is sent as an empty string rather than skipping the call.
        return api.resetSession(prefs.accessToken ?: "")
            .map { it.data }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    fun searchReports(offset: Int, type: EntityType, query: String? = null, filters: List<SearchFilter>?, calcTotal: Boolean = false): Observable<ItemsList<Card>> {
        return api.searchReports(calcTotal,ReportSearchQuery().apply {
            // The entity-type filter, if any, comes first, followed by the caller's filters; for
            // example PERSON with two caller filters sends three filters, and ANY with none sends
            // an empty list.
            this.filters = arrayListOf(
                *(when(type) {
                    EntityType.PERSON -> arrayOf(SearchFilter().apply { id = "ENTITY_TYPE"; content = listOf(SearchFilterItem().apply { id = "PERSON"; title = "Физическое лицо"; included = true }) })
                    EntityType.VEHICLE -> arrayOf(SearchFilter().apply { id = "ENTITY_TYPE"; content = listOf(SearchFilterItem().apply { id = "VEHICLE"; title = "Транспортное средство"; included = true }) })
                    else -> emptyArray()
                }),
                *(filters ?: emptyList()).toTypedArray()
            )
            this.pagination = ReportSearchQueryPagination().apply {
                // Page size depends on type: ANY pages by 20, PERSON and VEHICLE by 10, so callers
                // must step offset by the matching amount.
                this.limit = when(type) {
                    EntityType.ANY -> 20
                    else -> 10
                }
                this.offset = offset
            }
            this.sortOrder = "DATE"
            this.searchObject = "CARD"
            // A null query is sent as an empty search line.
            this.searchLine = query ?: ""
        })
            .map { it.data }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnError { Timber.e(it) }
            .toObservable()
    }

    fun loadFolders(): Single<List<Folder>> {
        return api.getFolders()
            .map { it.data.filter { !it.isDeleted() } }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    fun saveFolder(folder: Folder): Single<Folder> {
        return api.saveFolder(folder)
            .map { it.data }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    fun move(cardId: String, folderId: String): Single<Any> {
        return api.move(mutableMapOf(
            "entity_uid" to cardId,
            "new_group_uid" to folderId
        ))
            .map { it.data }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    fun getMinVersion(): Single<MinVersionInfo> {
        return api.getMinVersion()
            .map { it.data }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    fun loadFilters(): Single<List<SearchFilter>> {
        return api.getFilters()
            .map { it.data.filter { !it.isReportType() } }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    /**
     * Runs the PERSON count and then the VEHICLE count one after another, each with offset 0 and
     * calcTotal true, and emits [total, person, vehicle]; a missing total counts as 0, and the
     * first element is the local total value.
     */
    fun calcTotalReports(): Observable<List<Int>> {
        val total = 0
        var person = 0
        var vehicle = 0
        return searchReports(0, EntityType.PERSON, null, null, true)
            .map { person = it.total ?: 0 }
            .flatMap { searchReports(0, EntityType.VEHICLE, null, null, true) }
            .map { vehicle = it.total ?: 0 }
            .map { listOf(total, person, vehicle) }
    }

    fun getCentrifugeSettings(): Single<CentrifugeConnectionSettings> {
        return api.getCentrifugeSettings()
            .map { it.data }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }

    fun getCard(id: String): Single<Card> {
        return api.getCard(id)
            .map { it.data }
            .flatMap {
                // A card with a null id makes this throw, which fails the Single; otherwise
                // attachments are fetched using the card's id and the deleted ones are dropped
                // before the card is emitted.
                api.getAttachmentList(it.id!!).map { response ->
                    it.attachments = ArrayList(response.data.filter { !it.isDeleted })
                    it
                }
            }
    }

    fun getAttachmentInfo(attachmentId: String): Single<AttachmentResponse> {
        // Sets no schedulers, so the request runs on whatever thread the caller subscribes with.
        return api.getAttachmentInfo(attachmentId).map { it.data }
    }

    fun loadDrafts(entityType: EntityType?, offset: Int): Observable<List<Card>> {
        // A null entityType is passed on as a null name; a null items list becomes empty.
        return api.getDrafts(entityType = entityType?.name, offset = offset)
            .map { it.data.items ?: emptyList() }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnError { Timber.e(it) }
            .toObservable()
    }

    fun deleteCard(id: String?): Single<Any> {
        // A null id is sent as an empty string.
        return api.deleteCard(id ?: "")
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .map { it.data }
    }

    fun loadOsagoSeries(): Single<List<String>> {
        // doOnError comes before map, so only request failures are logged here.
        return api.loadOsagoSeries().subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .doOnError { Timber.e(it) }
            .map { it.data }
    }
}
