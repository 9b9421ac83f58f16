/*
 * Declares the Retrofit endpoints for person cards: loading, listing and counting, versions,
 * checking and changing history, reports, saving, and attachment upload, download and text
 * recognition. Every call returns an RxJava Single or Completable, so nothing is sent until a
 * caller subscribes, and relative paths resolve against the base URL. Several operations come in
 * pairs on the same URL, where one decodes the result into a Single and the other is a Completable
 * that only signals completion. Most responses are wrapped in ApiResponse, but the start-check
 * calls, the delete returning Single<Any> and the raw content download are not.
 */
package ru.velbelix.lk.model.data.server

import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.IndividualCardListRequest
import ru.velbelix.lk.entity.individual.attachments.AttachmentResponse
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.entity.individual.attachments.IndividualRecognizedData
import ru.velbelix.lk.entity.individual.block.IndividualCardBlock
import ru.velbelix.lk.entity.individual.checking.IndividualCardCheckingArticle
import ru.velbelix.lk.entity.individual.checking.IndividualStartCheckingResponse
import ru.velbelix.lk.entity.individual.group.IndividualCountForGroupRequest
import ru.velbelix.lk.entity.individual.group.IndividualGroup
import ru.velbelix.lk.entity.individual.history.IndividualCardCheckingHistory
import ru.velbelix.lk.entity.individual.history.changing.IndividualCardChangingHistoryResponse
import ru.velbelix.lk.entity.individual.history.recognizing.IndividualCardRecognizingHistory
import ru.velbelix.lk.entity.individual.version.IndividualCardVersion

interface IndividualApi {

    @GET("user/card/load/{cardId}/true")
    fun getIndividualCard(
        @Path("cardId") cardId: String,
    ): Single<ApiResponse<IndividualCard>>

    /**
     * only_from_cache is sent as true unless the caller passes false, and CarApi's list call does
     * not send this parameter.
     */
    @POST("user/card/list")
    fun getIndividualCardList(
        @Body request: IndividualCardListRequest,
        @Query ("only_from_cache") onlyFromCache: Boolean = true,
    ): Single<ApiResponse<List<IndividualCard>>>

    @POST("user/card/list")
    fun getCoincidenceList(
        @Body request: JsonObject,
    ): Single<ApiResponse<List<IndividualCard>>>

    @GET("user/group/rootcontent")
    fun getGroupList(): Single<ApiResponse<List<IndividualGroup>>>

    @POST("user/card/count")
    fun loadIndividualCountForGroup(
        @Body request: IndividualCountForGroupRequest,
    ): Single<ApiResponse<Int>>

    @GET("user/card/versions/{cardId}")
    fun getCardVersionList(
        @Path("cardId") cardId: String,
    ): Single<ApiResponse<List<IndividualCardVersion>>>

    /**
     * Unlike the vehicle variant, checking history here is fetched per card version, so both ids
     * form the path.
     */
    @GET("user/card/history/reports/{cardId}/{versionId}")
    fun getCardCheckingHistory(
        @Path("cardId") cardId: String,
        @Path("versionId") versionId: String,
    ): Single<ApiResponse<List<IndividualCardCheckingHistory>>>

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
     * Body values must be non-null here, while saveCardV2 accepts nulls. Each params entry becomes
     * a query parameter, and the default empty map adds none.
     */
    @POST("user/card/save")
    fun saveCard(
        @Body body: Map<String, @JvmSuppressWildcards Any>,
        @QueryMap params: Map<String, String?> = emptyMap(),): Single<ApiResponse<IndividualCard>>

    @POST("user/card/save")
    fun createVirtualCard(
        @Body body: Map<String, String?>,
    ): Single<ApiResponse<IndividualCard>>

    /**
     * The body comes first, so positional calls can stop after it. articul_uids is left out when
     * null, operating_procedure_version defaults to SECOND, and each attachments entry is appended
     * as one more query parameter.
     */
    @POST("user/card/save")
    fun saveCardV2(
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
        @Query("articul_uids") articles: String? = null,
        @Query("operating_procedure_version") version: String = "SECOND",
        @QueryMap attachments: Map<String, String?> = emptyMap()
    ): Single<ApiResponse<IndividualCard>>

    /**
     * Starts checks for a stored card named in the path, whereas startChecking below posts its
     * parameters as a map.
     */
    @POST("user/card/reports/make/{cardId}")
    fun startCheckingV2(
        @Path("cardId") cardId: String,
    ): Single<IndividualStartCheckingResponse>

    @GET("user/card/report/consolidated/url/{cardId}")
    fun getFullReportV2(
        @Path("cardId") cardId: String,
    ): Single<ApiResponse<String>>

    @POST("user/card/report/make")
    fun startChecking(
        @Body body: Map<String, @JvmSuppressWildcards Any?>,
    ): Single<IndividualStartCheckingResponse>

    @GET("attachment/list/{cardId}")
    fun getAttachmentList( @Path("cardId") cardId: String): Single<ApiResponse<List<IndividualAttachment>>>

    /**
     * Sends the prepared multipart body unchanged with its own boundary content type, while the
     * attachment type and card go in the query. uploadAttachment posts the same request but, as a
     * Completable, discards the returned attachment.
     */
    @POST("attachment/upload")
    fun uploadAttachmentSingle(
        @Body part: MultipartBody,
        @Query ("attachment_type") attachmentType: String,
        @Query ("card_uid") cardId: String
    ): Single<ApiResponse<IndividualAttachment>>

    @POST("attachment/upload")
    fun uploadAttachment(
        @Body part: MultipartBody,
        @Query ("attachment_type") attachmentType: String,
        @Query ("card_uid") cardId: String
    ): Completable

    @POST("attachment/delete/{attachmentId}")
    fun deleteAttachment( @Path("attachmentId") attachmentId: String): Completable

    @GET("attachment/infocontent/{attachmentId}")
    fun getAttachmentInfo(@Path("attachmentId") attachmentId: String): Single<ApiResponse<AttachmentResponse?>>

    @GET("attachment/downloadcontent/{attachmentId}")
    @Streaming
    fun getAttachmentContent(@Path("attachmentId") attachmentId: String): Single<ResponseBody?>

    /**
     * Returns the attachment after recognition is requested. recognizeAttachment posts the same
     * request and keeps only success or failure.
     */
    @POST("attachment/recognize/{attachmentId}")
    fun recognizeAttachmentSingle(@Path("attachmentId") attachmentId: String): Single<ApiResponse<IndividualAttachment>>

    @GET("attachment/recognition-history/{id}")
    fun getRecognizingHistory(@Path("id") id: String?): Single<ApiResponse<List<IndividualCardRecognizingHistory>>>

    @POST("attachment/recognize/{attachmentId}")
    fun recognizeAttachment(@Path("attachmentId") attachmentId: String): Completable

    /**
     * Sends the same request as deleteAttachment, but the response body is decoded into an untyped
     * object instead of being discarded.
     */
    @POST("attachment/delete/{attachmentId}")
    fun deleteAttachmentSingle(@Path("attachmentId") attachmentId: String): Single<Any>

    /**
     * The trailing false is a fixed path segment, so every call requests the same variant.
     */
    @GET("user/card/history/blocks/{cardId}/{versionId}/false")
    fun getCardHistoryBlockList(
        @Path("cardId") cardId: String,
        @Path("versionId") versionId: String,
    ): Single<ApiResponse<List<IndividualCardBlock>>>

    /**
     * Posts with only the card id, and the recognized data comes back inside ApiResponse.
     */
    @POST("attachment/appyrecognized/{cardId}")
    fun applyRecognized(@Path("cardId") cardId: String): Single<ApiResponse<IndividualRecognizedData>>

    @GET("user/card/articles/all/{id}")
    fun getCheckingArticleList(
        @Path("id") id: String,
    ): Single<ApiResponse<List<IndividualCardCheckingArticle>>>

    @GET("user/card/history/{id}")
    fun getChangingHistory(@Path("id") id: String): Single<ApiResponse<List<IndividualCardChangingHistoryResponse>>>

}
