/*
 * Lists citizenship kinds; Gson serializes each under the same code its value holds.
 */
package ru.velbelix.lk.ui.individual.save

import com.google.gson.annotations.SerializedName

enum class Citizenship(val value: String) {

    @SerializedName("RF")
    RF("RF"),

    @SerializedName("FOREIGNER")
    FOREIGNER("FOREIGNER");

    /**
     * Russian-language display label, picked per constant by an exhaustive when.
     */
    val title: String
        get() = when (this) {
            RF -> "Гражданин РФ"
            FOREIGNER -> "Иностранный гражданин"
        }
}
