/*
 * Declares Retrofit GET endpoints for public reference data (regions, countries and report block
 * types). Each response is wrapped in ApiResponse inside an RxJava Single that sends its request
 * on subscription.
 */
package ru.velbelix.lk.model.data.server

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.BlockType
import ru.velbelix.lk.entity.car.checking.CarCheckingType
import ru.velbelix.lk.entity.common.Country
import ru.velbelix.lk.entity.common.Region
import ru.velbelix.lk.entity.individual.checking.IndividualCheckingType

interface CommonApi {
    @GET("public/regions")
    fun getRegionList(@Query("response_as_string") asString: Boolean = false): Single<ApiResponse<List<Region>>>

    @GET("public/countries")
    fun getCountryList(@Query("response_as_string") asString: Boolean = false): Single<ApiResponse<List<Country>>>

    /**
     * The VEHICLE and PERSON path segments pick the block types for one card kind, while
     * getReportBlocksList requests the path without a segment.
     */
    @GET("public/reportblocks/all/VEHICLE")
    fun getCarCheckingTypeList(): Single<ApiResponse<List<CarCheckingType>>>

    @GET("public/reportblocks/all/PERSON")
    fun getIndividualCheckingTypeList(): Single<ApiResponse<List<IndividualCheckingType>>>

    @GET("public/reportblocks/all")
    fun getReportBlocksList(): Single<ApiResponse<List<BlockType>>>
}
