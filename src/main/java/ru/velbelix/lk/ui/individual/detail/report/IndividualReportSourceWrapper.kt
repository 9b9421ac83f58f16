/*
 * Serializable holder of the identifiers that pick which individual report to show, plus a share
 * flag.
 */
package ru.velbelix.lk.ui.individual.detail.report

import java.io.Serializable

data class IndividualReportSourceWrapper(
    val cardId: String? = null,
    val versionId: String? = null,
    val historyId: String? = null,
    val isV2: Boolean? = null,
    val share: Boolean = false
) : Serializable {

    /**
     * True only with a cardId and either a versionId or isV2 set to true; cardId "a", versionId
     * null, isV2 true gives true.
     */
    val isFull: Boolean
        get() = cardId != null && (versionId != null || isV2 == true)
}
