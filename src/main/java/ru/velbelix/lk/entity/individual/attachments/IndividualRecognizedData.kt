/*
 * Result of recognizing a person's documents: the current card data, two card variants after
 * applying recognized values with and without replacing, and the fields whose values would be
 * replaced. getReplacingString turns those fields into an HTML question for display.
 */
package ru.velbelix.lk.entity.individual.attachments

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import ru.velbelix.lk.entity.individual.IndividualCardQuery

data class IndividualRecognizedData(
    val current: IndividualCardQuery,
    val afterApplyRecognizedWithReplace: IndividualCardQuery,
    val afterApplyRecognizedWithoutReplace: IndividualCardQuery,
    val replacingFields: List<ReplacingField>
) : Serializable {
    /**
     * Only the nine known field names produce an entry; any other name is ignored, so an empty or
     * unknown-only list yields just "?".
     */
    fun getReplacingString(): String {
        var replacingString = ""
        replacingFields.forEach {
            when (it.name) {
                "last_name" -> replacingString += "Фамилия: <b>«" + it.newValue + "</b>»<br>"
                "first_name" -> replacingString += "Имя: <b>«" + it.newValue + "</b>»<br>"
                "patronymic" -> replacingString += "Отчество: <b>«" + it.newValue + "</b>»<br>"
                "passport" -> replacingString += "Серия/номер паспорта: <b>«" + it.newValue + "</b>»<br>"
                "passport_date" -> replacingString += "Дата выдачи: <b>«" + it.newValue + "</b>»<br>"
                "birth" -> replacingString += "Дата рождения: <b>«" + it.newValue + "</b>»<br>"
                "driver_license" -> replacingString += "Серия/номер ВУ: <b>«" + it.newValue + "</b>»<br>"
                "driver_license_category" -> replacingString += "Категория ВУ: <b>«" + it.newValue + "</b>»<br>"
                "driver_license_date" -> replacingString += "Дата выдачи ВУ: <b>«" + it.newValue + "</b>»<br>"
            }
        }

        // Drop the trailing "<br>"
        replacingString = replacingString.removeSuffix("<br>")
        // Example: last_name then birth give two labelled entries joined by one <br>, with "?"
        // appended after the last.
        replacingString += "?"

        return replacingString
    }

    /**
     * One field that recognition would change, with its present and proposed values as strings.
     */
    data class ReplacingField(
        val name: String,
        @SerializedName("current_value")
        val currentValue: String,
        @SerializedName("new_value")
        val newValue: String
    ) : Serializable
}
