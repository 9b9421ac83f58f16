/*
 * Both fields stay null until filled, so readers must handle absence.
 */
package ru.velbelix.lk.entity.client

import java.io.Serializable

/**
 * Quota of an article for a period; type is e.g. "MONTH".
 */
class Balance : Serializable {
    var type: String? = null
    var quote: Int? = null
}
