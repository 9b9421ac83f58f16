/*
 * Describes a report search request that Gson writes under snake_case keys: filters, pagination, a
 * free-text line, the searched object and a sort order.
 */
package ru.velbelix.lk.entity.client

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All fields are nullable, and Gson leaves null fields out by default.
 */
class ReportSearchQuery : Serializable {
    @SerializedName("filters")
    var filters: List<SearchFilter>? = null
    @SerializedName("pagination")
    var pagination: ReportSearchQueryPagination? = null
    @SerializedName("search_line")
    var searchLine: String? = null
    @SerializedName("search_object")
    var searchObject: String? = null
    @SerializedName("sort_order")
    var sortOrder: String? = null
}
