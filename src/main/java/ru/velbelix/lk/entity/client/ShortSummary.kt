/*
 * Describes one summary cell placed by column and row, where row comes from the JSON key "raw".
 * The indicator sets the cell's color and the content and description form its text. AComparator
 * orders cells by column first, then by row.
 */
package ru.velbelix.lk.entity.client

import androidx.compose.ui.graphics.Color

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Comparator

import ru.velbelix.lk.ui.compose.Colors

class ShortSummary : Serializable {
    var column: Int? = null
    var content: String? = null
    var description: String? = null
    var indicator: String? = null
    @SerializedName("raw")
    var row: Int? = null

    /**
     * The in-progress indicators share the color of their finished counterparts, and any unknown
     * or null indicator gives tertiary.
     */
    val color: Color
        get() = when(indicator) {
            "NEGATIVE_IN_PROGRESS" -> Colors.red
            "POSITIVE_IN_PROGRESS" -> Colors.green
            "POSITIVE" -> Colors.green
            "NEGATIVE" -> Colors.red
            else -> Colors.tertiary
        }

    val summary: String
        get() {
            // Content "A" with description "B" gives "A - B". A blank description drops the
            // separator, leaving "A".
            return "${content?:""}${if(description.isNullOrBlank()) "" else " - $description"}"
        }

    /**
     * A null element sorts before a non-null one. Missing numbers go through orZero before
     * comparing. For example, column 1 row 5 comes before column 2 row 0, because the column
     * decides first.
     */
    object AComparator: Comparator<ShortSummary?> {
        override fun compare(p0: ShortSummary?, p1: ShortSummary?): Int {
            if(p0 == null) return -1
            if(p1 == null) return 1
            if(p0.column.orZero() < p1.column.orZero()) return -1
            if(p0.column.orZero() > p1.column.orZero()) return 1

            if(p0.row.orZero() < p1.row.orZero()) return -1
            if(p0.row.orZero() > p1.row.orZero()) return 1
            return 0
        }
    }
}
