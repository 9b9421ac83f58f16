/*
 * Builds the JSON body for a paged, filtered card-list query as a tree of request nodes. Each node
 * carries comparison fields, an operator, an alias, an optional join and child nodes in more, and
 * Gson serializes the children as nested objects. The companion's create fills a root node with
 * paging, sort order, type and trash conditions. It then adds a parent condition from the selected
 * filters and, for a non-empty query, attaches a FIO subtree holding one group per search word.
 * The aliases set on the root and its join must match the aliases used inside the word groups.
 */
package ru.velbelix.lk.entity.individual

import com.google.gson.annotations.SerializedName
import ru.velbelix.lk.entity.individual.filter.IndividualFilter

/**
 * One node of the request tree. Nullable properties default to null and the flags default to
 * false, and these defaults are the values a child node leaves unset. more, oper, alias and join
 * are mutable, and create assigns them after building the node.
 */
class IndividualCardListRequest(
        val offset: Int? = null,
        val limit: Int? = null,
        val detailed: Boolean = false,
        @SerializedName("order_by")
        val orderBy: String? = null,
        val fields: MutableList<IndividualCardListRequestField>? = null,
        var more: MutableList<IndividualCardListRequest> = ArrayList(),
        val _filter_type: String? = null,
        var oper: String? = null,
        var alias: String? = null,
        var join: IndividualCardListRequestJoin? = null,
        val enable_normalize: Boolean = false,
) {
    companion object {
        /**
         * Page size that create sends as limit.
         */
        const val PER_PAGE = 10

        /**
         * Builds the request for one page. offset is passed through unchanged, filters supply the
         * trash and parent conditions, and query drives the name matching.
         */
        fun create(offset: Int, filters: List<IndividualFilter>, query: String): IndividualCardListRequest {
            // is_in_trash is true only when a filter with id trash is present and selected;
            // otherwise it is false. Results are ordered newest first by created_at.
            val request = IndividualCardListRequest(
                    offset = offset,
                    limit = PER_PAGE,
                    detailed = true,
                    orderBy = "created_at desc",
                    fields = mutableListOf(
                            IndividualCardListRequestField("PERSON", "report_entity_type", "STRING", "EQUALLY"),
                            IndividualCardListRequestField(filters.find { it.selected && it.id == "trash" }?.selected
                                    ?: false, "is_in_trash", "BOOLEAN", "EQUALLY")
                    ))

            // Every selected filter except trash counts as a parent candidate.
            val parents = filters.filter { it.selected && it.id != "trash" }
            if (parents.isNotEmpty()) {
                // Only the first selected parent is used. With trash, A and B all selected, this
                // adds parent_uid EQUALLY A and ignores B.
                request.fields?.add(IndividualCardListRequestField(parents.first().id, "parent_uid", "STRING", "EQUALLY"))
            } else {
                // With no parent selected, the condition becomes parent_uid NOT_EQUALLY the empty
                // string.
                request.fields?.add(IndividualCardListRequestField("", "parent_uid", "STRING", "NOT_EQUALLY"))
            }
            if (request.fields != null) {
                // An empty query adds no name matching and leaves oper, alias and join null.
                if (query.isNotEmpty()) {
                    request.oper = "AND"
                    // The FIO node holds a constant true condition and collects the word groups in
                    // its own more list, with oper AND.
                    request.more.add(IndividualCardListRequest(
                            fields = mutableListOf(
                                    IndividualCardListRequestField(true, "true", "BOOLEAN", "EQUALLY")
                            ),
                            _filter_type = "FIO",
                            more = mutableListOf(),
                            oper = "AND"
                    ))
                    // Alias c names the root card and h the joined history. Every word group below
                    // refers to these two names.
                    request.alias = "c"
                    request.join = IndividualCardListRequestJoin("c", "h", "history")
                    // Each of the first three words must match the card's first name or a name part in its history snapshot
                    val words = query.split(" ")
                    // split keeps empty pieces, so a double space yields an empty word whose
                    // pattern is %%. Words past the third are dropped: Ivan Petrov Sidorov Jr
                    // ignores Jr.
                    if (words.isNotEmpty()) {
                        // request.more.last() is the FIO node added above, because it is the only
                        // entry in request.more. In each group, the first_name condition on alias
                        // c carries oper AND. Three snapshot conditions on alias h, for first
                        // name, last name and patronymic, each carry oper OR.
                        request.more.last().more.add(
                                IndividualCardListRequest(fields = mutableListOf(
                                        IndividualCardListRequestField("%" + words[0] + "%", "query", "JSONPATH", "ILIKE", "first_name")
                                ), alias = "c", oper = "AND", more = mutableListOf(
                                        IndividualCardListRequest(fields = mutableListOf(
                                                IndividualCardListRequestField("%" + words[0] + "%", "snapshot", "JSONPATH", "ILIKE", "query,first_name")
                                        ), oper = "OR", alias = "h"),
                                        IndividualCardListRequest(fields = mutableListOf(
                                                IndividualCardListRequestField("%" + words[0] + "%", "snapshot", "JSONPATH", "ILIKE", "query,last_name")
                                        ), oper = "OR", alias = "h"),
                                        IndividualCardListRequest(fields = mutableListOf(
                                                IndividualCardListRequestField("%" + words[0] + "%", "snapshot", "JSONPATH", "ILIKE", "query,patronymic")
                                        ), oper = "OR", alias = "h")
                                )))
                    }
                    // The second word group is built the same way from words[1]; a one-word query
                    // skips it.
                    if (words.size > 1) {
                        request.more.last().more.add(
                                IndividualCardListRequest(fields = mutableListOf(
                                        IndividualCardListRequestField("%" + words[1] + "%", "query", "JSONPATH", "ILIKE", "first_name")
                                ), alias = "c", oper = "AND", more = mutableListOf(
                                        IndividualCardListRequest(fields = mutableListOf(
                                                IndividualCardListRequestField("%" + words[1] + "%", "snapshot", "JSONPATH", "ILIKE", "query,first_name")
                                        ), oper = "OR", alias = "h"),
                                        IndividualCardListRequest(fields = mutableListOf(
                                                IndividualCardListRequestField("%" + words[1] + "%", "snapshot", "JSONPATH", "ILIKE", "query,last_name")
                                        ), oper = "OR", alias = "h"),
                                        IndividualCardListRequest(fields = mutableListOf(
                                                IndividualCardListRequestField("%" + words[1] + "%", "snapshot", "JSONPATH", "ILIKE", "query,patronymic")
                                        ), oper = "OR", alias = "h")
                                )))
                    }
                    // The third word group is built from words[2] and is added only for queries of
                    // three or more words.
                    if (words.size > 2) {
                        request.more.last().more.add(
                                IndividualCardListRequest(fields = mutableListOf(
                                        IndividualCardListRequestField("%" + words[2] + "%", "query", "JSONPATH", "ILIKE", "first_name")
                                ), alias = "c", oper = "AND", more = mutableListOf(
                                        IndividualCardListRequest(fields = mutableListOf(
                                                IndividualCardListRequestField("%" + words[2] + "%", "snapshot", "JSONPATH", "ILIKE", "query,first_name")
                                        ), oper = "OR", alias = "h"),
                                        IndividualCardListRequest(fields = mutableListOf(
                                                IndividualCardListRequestField("%" + words[2] + "%", "snapshot", "JSONPATH", "ILIKE", "query,last_name")
                                        ), oper = "OR", alias = "h"),
                                        IndividualCardListRequest(fields = mutableListOf(
                                                IndividualCardListRequestField("%" + words[2] + "%", "snapshot", "JSONPATH", "ILIKE", "query,patronymic")
                                        ), oper = "OR", alias = "h")
                                )))
                    }
                }
            }
            return request
        }
    }
}
