/*
 * Builds the body of a paged car-card list query, which Gson serializes with snake_case keys set
 * through @SerializedName. The companion factory fills a flat list of field conditions from the
 * selected filters. When a search text is given, it also attaches a nested tree of requests that
 * match the text against several JSON paths. In that case it then sets an alias, a scope and a
 * join on the outer request. Each nested node is itself a CarCardListRequest, linked to its parent
 * through the more list.
 */
package ru.velbelix.lk.entity.car

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import ru.velbelix.lk.entity.car.filter.CarFilter

@Keep
class CarCardListRequest(
    val offset: Int? = null,
    val limit: Int? = null,
    @SerializedName("order_by")
    val orderBy: String? = null,
    val fields: MutableList<CarCardListRequestField>? = null,
    val oper: String = "AND", // "AND" или "OR"
    var more: MutableList<CarCardListRequest>? = null,
    val detailed: Boolean? = null,
    var alias: String? = null,
    @SerializedName("enable_normalize")
    val enableNormalize: Boolean? = null,
    @SerializedName("no_deleted")
    val noDeleted: Boolean? = null,
    @SerializedName("_filter_type")
    val filterType: String? = null,
    var scope: String? = null,
    var join: CarCardListRequestJoin? = null
) {
    companion object {
        /**
         * Page size sent as limit on every request built by create; the caller's offset is passed
         * through unchanged.
         */
        const val PER_PAGE = 10
        /**
         * Builds the request for one page, ordered by created_at descending. The fixed conditions
         * come first: entity type VEHICLE and an empty order_uid. Then comes is_in_trash, which is
         * true only when a filter with id "trash" is present and selected; otherwise it is false.
         */
        fun create(offset: Int?, filters: List<CarFilter>, query: String): CarCardListRequest {
            return CarCardListRequest(
                offset = offset,
                limit = PER_PAGE,
                orderBy = "created_at desc",
                fields = mutableListOf(
                    CarCardListRequestField("VEHICLE", "report_entity_type", "STRING", "EQUALLY", ""),
                    CarCardListRequestField("", "order_uid", "STRING", "EQUALLY", ""),
                    CarCardListRequestField(
                        filters.find { it.selected && it.id == "trash" }?.selected ?: false, "is_in_trash", "BOOLEAN", "EQUALLY"
                    )
                ),
                detailed = false,
                enableNormalize = false,
                noDeleted = false
            ).apply {
                // Only the first selected filter other than trash becomes the parent_uid
                // condition, so selecting several gives the same request as selecting the first.
                // For example, selected filters trash, "x" and "y" give is_in_trash true and
                // parent_uid equal to "x".
                val elements = filters.filter { it.selected && (it.id != "trash") }
                if (elements.isNotEmpty()) {
                    fields?.add(
                        CarCardListRequestField(
                            elements.first().id, "parent_uid", "STRING", "EQUALLY",
                        )
                    )
                } else {
                    // With no such filter, the request instead asks for a parent_uid that is not
                    // equal to the empty string.
                    fields?.add(
                        CarCardListRequestField("", "parent_uid", "STRING", "NOT_EQUALLY")
                    )
                }
                // A blank query, empty or whitespace only, adds nothing more and leaves alias,
                // scope and join null. Otherwise one child node is added, holding a boolean
                // condition and five OR nodes. Each OR node wraps the text in percent signs, so
                // "A12" becomes "%A12%", and compares it by ILIKE against one query path. Its own
                // child, aliased h, compares the same text against the snapshot at "query," plus
                // that path.
                if (fields != null && query.isNotBlank()) {
                    more = mutableListOf(
                        CarCardListRequest(
                            fields = mutableListOf(CarCardListRequestField(false, "true", "BOOLEAN", "EQUALLY")),
                            oper = "AND",
                            more = mutableListOf(
                                CarCardListRequest(
                                    fields = mutableListOf(
                                        CarCardListRequestField("%$query%", "query", "JSONPATH", "ILIKE", "grz")
                                    ),
                                    oper = "OR",
                                    more = mutableListOf(
                                        CarCardListRequest(
                                            fields = mutableListOf(
                                                CarCardListRequestField(
                                                    "%$query%", "snapshot", "JSONPATH", "ILIKE", "query,grz"
                                                )
                                            ),
                                            oper = "OR",
                                            alias = "h"
                                        )
                                    ),
                                    alias = "c"
                                ),
                                CarCardListRequest(
                                    fields = mutableListOf(
                                        CarCardListRequestField("%$query%", "query", "JSONPATH", "ILIKE", "vin")
                                    ),
                                    oper = "OR",
                                    more = mutableListOf(
                                        CarCardListRequest(
                                            fields = mutableListOf(
                                                CarCardListRequestField(
                                                    "%$query%", "snapshot", "JSONPATH", "ILIKE", "query,vin"
                                                )
                                            ),
                                            oper = "OR",
                                            alias = "h"
                                        )
                                    ),
                                    alias = "c"
                                ),
                                CarCardListRequest(
                                    fields = mutableListOf(
                                        CarCardListRequestField("%$query%", "query", "JSONPATH", "ILIKE", "body")
                                    ),
                                    oper = "OR",
                                    more = mutableListOf(
                                        CarCardListRequest(
                                            fields = mutableListOf(
                                                CarCardListRequestField(
                                                    "%$query%", "snapshot", "JSONPATH", "ILIKE", "query,body"
                                                )
                                            ),
                                            oper = "OR",
                                            alias = "h"
                                        )
                                    ),
                                    alias = "c"
                                ),
                                CarCardListRequest(
                                    fields = mutableListOf(
                                        CarCardListRequestField(
                                            "%$query%", "query", "JSONPATH", "ILIKE", "identifiers,vehicle,reg_num"
                                        )
                                    ),
                                    oper = "OR",
                                    more = mutableListOf(
                                        CarCardListRequest(
                                            fields = mutableListOf(
                                                CarCardListRequestField(
                                                    "%$query%", "snapshot", "JSONPATH", "ILIKE",
                                                    "query,identifiers,vehicle,reg_num"
                                                )
                                            ),
                                            oper = "OR",
                                            alias = "h"
                                        )
                                    ),
                                    alias = "c"
                                ),
                                CarCardListRequest(
                                    fields = mutableListOf(
                                        CarCardListRequestField(
                                            "%$query%", "query", "JSONPATH", "ILIKE", "identifiers,vehicle,vin"
                                        )
                                    ),
                                    oper = "OR",
                                    more = mutableListOf(
                                        CarCardListRequest(
                                            fields = mutableListOf(
                                                CarCardListRequestField(
                                                    "%$query%", "snapshot", "JSONPATH", "ILIKE",
                                                    "query,identifiers,vehicle,vin"
                                                )
                                            ),
                                            oper = "OR",
                                            alias = "h"
                                        )
                                    ),
                                    alias = "c"
                                ),
                            ),
                            filterType = "FIO",
                        ),
                    )
                    // The outer node takes alias c, the same alias as the five search nodes, while
                    // every snapshot node uses h. The join below names c, h and the history mark,
                    // tying the two aliases used in the tree together under the WITH_HISTORY
                    // scope.
                    alias = "c"
                    scope = "WITH_HISTORY"
                    join = CarCardListRequestJoin("c", "h", "history")
                }
            }
        }
    }

}
