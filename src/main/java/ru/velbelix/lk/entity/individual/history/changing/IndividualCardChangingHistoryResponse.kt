/*
 * Pairs one change record with its list of per-field change entries, and exposes the record's
 * update time as "dd.MM.yyyy HH:mm" text.
 */
package ru.velbelix.lk.entity.individual.history.changing

import java.io.Serializable
import org.threeten.bp.format.DateTimeFormatter

data class IndividualCardChangingHistoryResponse(
        private val first: IndividualCardChangingHistoryFirst,
        val second: List<IndividualCardChangingHistorySecond>
) : Serializable {

    val updatedAt: String
        get() = first.updatedAt.format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))

}
