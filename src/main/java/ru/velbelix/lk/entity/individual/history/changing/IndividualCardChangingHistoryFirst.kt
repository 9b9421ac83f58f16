/*
 * Holds only the update timestamp of a card change-history entry, as read by Gson.
 */
package ru.velbelix.lk.entity.individual.history.changing

import com.google.gson.annotations.SerializedName
import org.threeten.bp.LocalDateTime
import java.io.Serializable

data class IndividualCardChangingHistoryFirst(
        @SerializedName("updated_at")
        val updatedAt: LocalDateTime
): Serializable {

}
