/*
 * Tracks the progress of one check: its article id and name plus a raw state string, turned into a
 * Russian status label and a color.
 */
package ru.velbelix.lk.entity.client

import androidx.compose.ui.graphics.Color

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import ru.velbelix.lk.ui.compose.Colors

class RunningCheck : Serializable {
    @SerializedName("article_uid")
    var id: String? = null

    @SerializedName("article_name")
    var name: String? = null

    var state: String? = null

    /**
     * Only the exact strings FINISHED and ERROR are recognised; any other state, including null,
     * shows as in progress.
     */
    val status: String
        get() = when(state) {
            "FINISHED" -> "Завершено"
            "ERROR" -> "Ошибка"
            else -> "В обработке"
        }

    /**
     * Uses the same three-way split as status.
     */
    val color: Color
        get() = when(state) {
            "FINISHED" -> Colors.green
            "ERROR" -> Colors.red
            else -> Colors.tertiary
        }
}
