/*
 * Paging, ordering and a mutable list of field conditions; toCountRequest fills fields and leaves
 * the rest null.
 */
package ru.velbelix.lk.entity.individual.group

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IndividualCountForGroupRequest(
    val offset: Int? = null,
    val limit: Int? = null,
    @SerializedName("order_by")
    val orderBy: String? = null,
    val fields: MutableList<IndividualCountForGroupRequestField>? = null
) : Serializable
