/*
 * Declares the Retrofit endpoints for vehicle cards: loading and listing, groups and counts,
 * versions, checking history and reports, deletion, restoring and saving. Every call returns an
 * RxJava Single or Completable, so the request goes out only when a caller subscribes. Paths carry
 * no leading slash, so they resolve against the base URL. Most responses are wrapped in
 * ApiResponse, but the two calls that start a check decode CarStartCheckingResponse directly.
 */
package ru.velbelix.lk.model.data.server

import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.CarCardListRequest
import ru.velbelix.lk.entity.car.CarCardQuery
import ru.velbelix.lk.entity.car.checking.CarCardCheckingArticle
import ru.velbelix.lk.entity.car.checking.CarStartCheckingResponse
import ru.velbelix.lk.entity.car.group.CarCountForGroupRequest
import ru.velbelix.lk.entity.car.group.CarGroup
import ru.velbelix.lk.entity.car.history.CarCardCheckingHistory
import ru.velbelix.lk.entity.car.version.CarCardVersion

interface CarApi {

    @GET("user/card/load/{cardId}/true")
    fun getCarCard(
        @Path("cardId") cardId: String,
    ): Single<ApiResponse<CarCard>>

    @POST("user/card/list")
    fun getCarCardList(
        @Body request: CarCardListRequest,
    ): Single<ApiResponse<List<CarCard>>>

    /**
     * Posts to the same URL as getCarCardList but takes the body as a raw JsonObject, so the
     * caller builds the filter fields itself instead of using CarCardListRequest.
     */
    @POST("user/card/list")
    fun getCoincidenceList(
        @Body request: JsonObject,
    ): Single<ApiResponse<List<CarCard>>>

    @GET("user/card/short-report/{cardId}")
    fun getSearchInfo(
        @Path("cardId") cardId: String,
    ): Single<ApiResponse<CarCardQuery>>

    @GET("user/group/rootcontent")
    fun getGroupList(): Single<ApiResponse<List<CarGroup>>>

    @POST("user/group/movelist")
    fun changeGroup(
        @Body body: Map<String, @JvmSuppressWildcards Any>,
    ): Completable

    @POST("user/card/count")
    fun loadCarCountForGroup(
        @Body request: CarCountForGroupRequest,
    ): Single<ApiResponse<Int>>

    @GET("user/card/versions/{cardId}")
    fun getCardVersionList(
        @Path("cardId") cardId: String,
    ): Single<ApiResponse<List<CarCardVersion>>>

    @GET("user/card/reports/{cardId}")
    fun getCardCheckingHistory(
        @Path("cardId") cardId: String,
    ): Single<ApiResponse<List<CarCardCheckingHistory>>>

    @GET("user/card/report/url/{historyId}")
    fun getHistoryReport(
        @Path("historyId") historyId: String,
    ): Single<ApiResponse<String>>

    @GET("user/card/history/report/consolidated/url/{cardId}/{versionId}")
    fun getFullReport(
        @Path("cardId") cardId: String,
        @Path("versionId") versionId: String,
    ): Single<ApiResponse<String>>

    @POST("user/card/delete/{cardId}")
    fun removeCard(
        @Path("cardId") cardId: String,
    ): Single<ApiResponse<JsonObject>>

    @POST("user/card/restore/{cardId}")
    fun restoreCard(
        @Path("cardId") cardId: String,
    ): Single<ApiResponse<JsonObject>>

    /**
     * Four methods here post to user/card/save with different bodies and query parameters. This
     * one turns each entry of params into a query parameter, so with the default empty map only
     * the body is sent.
     */
    @POST("user/card/save")
    fun saveCard(
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any?> = emptyMap(),
    ): Single<ApiResponse<CarCard>>

    @POST("user/card/save")
    fun createVirtualCard(
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Single<ApiResponse<CarCard>>

    /**
     * Article identifiers travel as a single articul_uids query string, and Retrofit leaves out a
     * null query, so the default adds nothing. operating_procedure_version is always sent, as
     * SECOND unless overridden. Because articles comes first and has a default, a caller passing
     * only the body must name it.
     */
    @POST("user/card/save")
    fun saveCardV2(
        @Query("articul_uids") articles: String? = null,
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
        @Query("operating_procedure_version") operatingProcedure: String = "SECOND",
    ): Single<ApiResponse<CarCard>>

    /**
     * Starts report generation for one stored card named in the path and sends no body, unlike
     * startChecking, which takes its parameters as a map.
     */
    @POST("user/card/reports/make/{cardId}")
    fun getReportV2(
        @Path("cardId") cardId: String,
    ): Single<CarStartCheckingResponse>

    @GET("user/card/report/consolidated/url/{cardId}")
    fun getFullReportV2(
        @Path("cardId") cardId: String,
    ): Single<ApiResponse<String>>

    @POST("user/card/report/make")
    fun startChecking(
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Single<CarStartCheckingResponse>

    @GET("user/card/articles/all/{id}")
    fun getCheckingArticleList(
        @Path("id") id: String,
    ): Single<ApiResponse<List<CarCardCheckingArticle>>>
}
