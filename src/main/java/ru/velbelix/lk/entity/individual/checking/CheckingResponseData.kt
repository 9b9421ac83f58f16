/*
 * Summary of a checking run: total, success and fail counts read from snake_case JSON keys, plus
 * the per-request entries in data.
 */
package ru.velbelix.lk.entity.individual.checking

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CheckingResponseData(
    @SerializedName(value = "total_count") val totalCount: Int? = null,
    @SerializedName(value = "success_count") val successCount: Int? = null,
    @SerializedName(value = "fail_count") val failCount: Int? = null,
    val data: List<RequestData>? = null
) : Serializable
