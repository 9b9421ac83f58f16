/*
 * Per-field options read with Gson. isMultiRegionSelection treats 'multiple' or 'borderline', in
 * any letter case, as multi-region; null counts as single.
 */
package ru.velbelix.lk.entity.client

import com.google.gson.annotations.SerializedName
import java.util.Locale

class FieldOptions {
    @SerializedName("regions_selection_type")
    var regionSelectionType: String? = null
    var length: Int? = null;
    fun isMultiRegionSelection(): Boolean {
        return when (regionSelectionType?.lowercase(Locale.ROOT)) {
            "multiple",
            "borderline" -> true
            else -> false
        }
    }
}
