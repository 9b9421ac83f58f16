/*
 * Serializable holder of a report source, where isFull is true only when cardId is set.
 */
package ru.velbelix.lk.ui.car.detail.report

import java.io.Serializable

data class CarReportSourceWrapper(
    val cardId: String? = null,
    val historyId: String? = null,
    val share: Boolean = false
) : Serializable {

    val isFull: Boolean
        get() = cardId != null
}
