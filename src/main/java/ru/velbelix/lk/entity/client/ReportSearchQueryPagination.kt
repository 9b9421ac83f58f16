/*
 * Limit and offset of a report search query, both null until set.
 */
package ru.velbelix.lk.entity.client

import java.io.Serializable

class ReportSearchQueryPagination : Serializable {
    var limit: Int? = null
    var offset: Int? = null
}
