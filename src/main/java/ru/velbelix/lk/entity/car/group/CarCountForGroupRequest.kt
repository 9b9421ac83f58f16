/*
 * Request body for counting cars in a group: paging, ordering and a list of field conditions, with
 * every property null by default.
 */
package ru.velbelix.lk.entity.car.group

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CarCountForGroupRequest(
    val offset: Int? = null,
    val limit: Int? = null,
    @SerializedName("order_by")
    val orderBy: String? = null,
    val fields: MutableList<CarCountForGroupRequestField>? = null
) : Serializable
