/*
 * Describes one search filter and its items. The id decides the displayed title and whether the
 * included items are shown as a date range, a single choice or a list.
 */
package ru.velbelix.lk.entity.client

import java.io.Serializable

data class SearchFilter(
    var id: String? = null,
    var content: List<SearchFilterItem>? = null
) : Serializable {
    fun isReportType(): Boolean {
        return id  == "ENTITY_TYPE"
    }

    fun isMultiChoice(): Boolean {
        return id  == "ARTICLE"
    }

    fun isDateRange(): Boolean {
        return id  == "LAUNCH_DATE"
    }

    /**
     * The id is uppercased only here, while the is… checks compare it exactly, so a lowercase
     * "article" gets a title but is not treated as multi-choice.
     */
    val title: String
        get() = when(id?.uppercase()) {
            "ENTITY_TYPE" -> "Тип отчета"
            "ARTICLE" -> "Тип проверки"
            "FOLDERS" -> "Папка"
            "LAUNCH_DATE" -> "Дата проверки"
            "LAUNCH_BY" -> "Проверил"
            else -> ""
        }

    val value: String
        get() {
            if(isDateRange()) {
                // Takes the first and last included items as the range ends. With no included
                // items the result is " - ".
                return "${content.orEmpty().firstOrNull { it.included == true }?.title?:""} - ${content.orEmpty().lastOrNull { it.included == true }?.title?:""}"
            }
            if(!isMultiChoice())
                // Single-choice filters show only the first included item's title, or an empty
                // string.
                return content.orEmpty().firstOrNull { it.included == true }?.title?:""

            return content.orEmpty().filter { it.included == true }.map { it.title }.joinToString(", ")
        }

    val selectedCount: Int
        get() {
            // A null content list counts as zero.
            return content?.count { it.included == true }?:0
        }
}
