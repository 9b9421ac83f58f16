/*
 * Declares Retrofit endpoints for client folders, article lists, drafts, report search,
 * attachments, sessions, search filters and app settings. Each call returns an RxJava Single or
 * Completable that sends its request on subscription. Paths that begin with a slash resolve from
 * the host root and drop any path in the base URL, while the rest resolve relative to the base
 * URL. Every response except deleteAttachment's Completable is wrapped in ApiResponse, and several
 * calls send operating_procedure_version with SECOND as the default.
 */
package ru.velbelix.lk.model.data.server

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.MinVersionInfo
import ru.velbelix.lk.entity.client.Article
import ru.velbelix.lk.entity.client.ArticleFieldsRequest
import ru.velbelix.lk.entity.client.ArticlesList
import ru.velbelix.lk.entity.client.AttachmentType
import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.entity.client.FieldsList
import ru.velbelix.lk.entity.client.Folder
import ru.velbelix.lk.entity.client.ReportSearchQuery
import ru.velbelix.lk.entity.client.SearchFilter
import ru.velbelix.lk.entity.individual.attachments.AttachmentResponse
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.ui.compose.ItemsList
import ru.velbelix.lk.ui.compose.main.CentrifugeConnectionSettings

interface ClientApi {
    @POST("/api/v1/client/articles/required-fields")
    fun getFields(@Body articles: ArticleFieldsRequest
    ): Single<ApiResponse<FieldsList>>

    /**
     * The cacheOnly argument is sent as the operating_procedure_version query, which is SECOND
     * unless the caller passes another value.
     */
    @POST("/api/v1/user/group/save")
    fun saveFolder(@Body group: Folder,
                   @Query ("operating_procedure_version") cacheOnly: String = "SECOND"
    ): Single<ApiResponse<Folder>>

    @POST("/api/v1/user/group/move")
    fun move(@Body params: MutableMap<String, String?>): Single<ApiResponse<Any>>

    @GET("/api/v1/user/group/rootcontent")
    fun getFolders(
        @Query ("operating_procedure_version") cacheOnly: String = "SECOND"
    ): Single<ApiResponse<List<Folder>>>

    @GET("/api/v1/client/articles/available-with-hint")
    fun getArticles(
        @Query ("operating_procedure_version") version: String = "SECOND"
    ): Single<ApiResponse<ArticlesList>>

    @GET("/api/v1/client/articles/all")
    fun getAllArticles(
        @Query ("operating_procedure_version") version: String = "SECOND"
    ): Single<ApiResponse<ArticlesList>>

    /**
     * This is a POST with no body, and paging goes through limit and offset. The defaults ask for
     * the first 20 drafts without a total count, and a null entityType leaves report_entity_type
     * out of the URL.
     */
    @POST("/api/v1/user/card/drafts")
    fun getDrafts(
        @Query("limit") limit: Int = 20,
        @Query("offset") offset: Int = 0,
        @Query("need_calc_total") needCalcTotal: Boolean = false,
        @Query("report_entity_type") entityType: String? = null
    ): Single<ApiResponse<ItemsList<Card>>>

    /**
     * Unlike getDrafts, this call asks for the total count by default, and the filter arrives in
     * the JSON body.
     */
    @POST("/api/v1/user/card/search")
    fun searchReports(
        @Query("need_calc_total") needCalcTotal: Boolean = true,
        @Body params: ReportSearchQuery
    ): Single<ApiResponse<ItemsList<Card>>>

    /**
     * The token travels as a URL query parameter, not in the body.
     */
    @POST("/api/v1/auth/resetsessions")
    fun resetSession(
        @Query("token") token: String
    ): Single<ApiResponse<Any>>

    @GET("attachment/infocontent/{attachmentId}")
    fun getAttachmentInfo(@Path("attachmentId") attachmentId: String): Single<ApiResponse<AttachmentResponse?>>

    /**
     * Defaults to is_deleted=false. Passing null drops the parameter from the URL, because
     * Retrofit skips null queries.
     */
    @GET("attachment/list/{cardId}")
    fun getAttachmentList(
        @Path("cardId") cardId: String,
        @Query("is_deleted") isDeleted: Boolean? = false
    ): Single<ApiResponse<List<IndividualAttachment>>>

    @POST("attachment/delete/{attachmentId}")
    fun deleteAttachment(@Path("attachmentId") attachmentId: String): Completable

    @GET("/api/v1/client/filters/for-search")
    fun getFilters(): Single<ApiResponse<List<SearchFilter>>>

    @GET("/api/v1/public/osago-series")
    fun loadOsagoSeries(@Query("response_as_string") asString: Boolean = false): Single<ApiResponse<List<String>>>

    @GET("/api/v1/attachment/types")
    fun getAttachmentTypes(): Single<ApiResponse<List<AttachmentType>>>

    @POST("user/card/virtual/delete/{cardId}")
    fun deleteCard(@Path("cardId") cardId: String?): Single<ApiResponse<Any>>

    @GET("/api/v1/api-notification/connection-details/CLIENT")
    fun getCentrifugeSettings(): Single<ApiResponse<CentrifugeConnectionSettings>>

    @GET("/api/v1/public/platform/android")
    fun getMinVersion(): Single<ApiResponse<MinVersionInfo>>

    @GET("/api/v1/attachment/is-available-recognizing")
    fun loadRecognitionAvailability(@Query("attachment_type") type: String): Single<ApiResponse<Boolean?>>


    /**
     * Calls the same URL as getAllArticles but decodes the data as a plain list of Article rather
     * than as ArticlesList.
     */
    @GET("/api/v1/client/articles/all")
    fun getArticlesWithNumbers(
        @Query ("operating_procedure_version") version: String = "SECOND"
    ): Single<ApiResponse<List<Article>>>

    /**
     * Uses the same relative path as CarApi.getCarCard but decodes the data as a client Card.
     */
    @GET("user/card/load/{cardId}/true")
    fun getCard(
        @Path("cardId") cardId: String,
    ): Single<ApiResponse<Card>>
}
