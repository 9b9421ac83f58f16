/*
 * Lists the search kinds the query handler formats input for, each tied to a Russian display
 * title.
 */
package ru.velbelix.lk.ui.compose.search

enum class SearchTag {
    NONE,
    PASSPORT,
    DRIVER_LICENSE,
    SNILS,
    PHONE,
    PATENT,
    GRZ,
    VIN,
    BODY,
    OSAGO,
    ;
    companion object {
        /**
         * Maps a display title back to its tag by exact match only; an unrecognised title yields
         * NONE.
         */
        fun fromTitle(title: String) = when (title) {
            "Паспорт" -> PASSPORT
            "Водительское удостоверение" -> DRIVER_LICENSE
            "СНИЛС" -> SNILS
            "Телефон" -> PHONE
            "Патент / разрешение на работу" -> PATENT
            "ГРЗ" -> GRZ
            "VIN" -> VIN
            "Кузов" -> BODY
            "ОСАГО" -> OSAGO
            else -> NONE
        }
    }
    /**
     * Inverse of fromTitle, so both when lists must change together; NONE is the only tag reaching
     * else.
     */
    fun title(): String {
        return when (this) {
            PASSPORT -> "Паспорт"
            DRIVER_LICENSE -> "Водительское удостоверение"
            SNILS -> "СНИЛС"
            PHONE -> "Телефон"
            PATENT -> "Патент / разрешение на работу"
            GRZ -> "ГРЗ"
            VIN -> "VIN"
            BODY -> "Кузов"
            OSAGO -> "ОСАГО"
            else -> ""
        }
    }
}
