/*
 * Describes one value recognized from a scanned document, read by Gson from snake_case keys, and
 * turns it into display text. The raw field key maps through fieldString to a Russian label, and
 * valueString puts that label in front of the value. The document type maps to a Russian document
 * title in documentString, and the recognition time is formatted on its own in dateString. These
 * derived strings are getters with no backing field, so they are recomputed on every read.
 */
package ru.velbelix.lk.entity.individual.history.recognizing

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

data class IndividualCardRecognizingHistory(
    private val name: String,
    val value: String,
    @SerializedName(value = "document_type")
    private val documentType: String,
    @SerializedName(value = "recognized_date")
    private val recognizedDate: LocalDateTime
) : Serializable {

    /**
     * Keys are matched exactly, and any name not listed gives an empty string, which valueString
     * treats as having no label.
     */
    private val fieldString: String
        get() = when (name) {
            "last_name" -> "Фамилия"
            "first_name" -> "Имя"
            "patronymic" -> "Отчество"
            "house" -> "Дом"
            "corps" -> "Корпус"
            "apartment" -> "Квартира"
            "district" -> "Район"
            "city" -> "Населённый пункт"
            "street" -> "Улица"
            "country" -> "Страна"
            "passport" -> "Серия и номер паспорта"
            "passport_date" -> "Дата выдачи паспорта"
            "snils" -> "СНИЛС"
            "inn" -> "ИНН"
            "driver_license" -> "Номер водительского удостоверения"
            "driver_license_date" -> "Дата выдачи ВУ"
            "driver_license_category" -> "Категория ВУ"
            "medical_book" -> "Номер медкнижки"
            "nationality" -> "Гражданство"
            "birth" -> "Дата рождения"
            "phone" -> "Телефон"

            "foreigner_document_series" -> "Серия документа (Патент/Разрешение на работу)"
            "foreigner_document_number" -> "Номер документа (Патент/Разрешение на работу)"
            "foreigner_document_form_series" -> "Серия бланка документа (Патент/Разрешение на работу)"
            "foreigner_document_form_number" -> "Номер бланка документа (Патент/Разрешение на работу)"
            "foreigner_passport_number" -> "Номер паспорта ИГ (ЛБГ)"
            "foreigner_activity_type" -> "Вид деятельности ИГ (ЛБГ)\n"
            else -> ""
        }

    /**
     * For example, name "inn" with value "123" gives "ИНН: 123". With an empty label, only the raw
     * value is returned, with no colon.
     */
    val valueString: String
        get() = if (fieldString.isNotEmpty()) "$fieldString: $value" else value


    /**
     * Gives a two-digit day and month, a four-digit year and 24-hour time, the same pattern the
     * change history uses.
     */
    val dateString: String
        get() = recognizedDate.format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))

    /**
     * A document type not listed here gives an empty string, so callers get no title instead of
     * the raw type key.
     */
    val documentString: String
        get() = when (documentType) {
            "PassportRF_MainUTurn" -> "Паспорт РФ (главный разворот)"
            "PassportRF_RegistrationPage" -> "Паспорт РФ (страница регистрации)"
            "DrivingLicense_Reverse_2011" -> "ВУ обратная сторона"
            "DrivingLicense_FrontSide_2011" -> "ВУ лицевая сторона"
            "DrivingLicense_FrontSide_1999" -> "ВУ лицевая сторона, 1999 г., пластик"
            "DrivingLicense_Reverse_2014" -> "ВУ обратная сторона, 2014 г."
            "PermissionToPersonalData" -> "Согласие на обработку ПД"

            else -> ""
        }
}
