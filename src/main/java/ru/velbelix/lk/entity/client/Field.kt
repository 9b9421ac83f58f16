/*
 * Checks, labels and formats one client form field from the text the user typed into it. The
 * field's name key, one of the FieldsList constants, picks its label in getTitle, its format check
 * in validate and its display mask in getFormattedValue. Its type decides whether a blank value is
 * an error. The text lives in a Compose MutableState, so each method reads the current value at
 * the moment it is called, and isValid just asks whether validate found no message. The digit and
 * letter filters are shared regexes in the companion.
 */
package ru.velbelix.lk.entity.client

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_APARTMENT
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_BIRTH
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_BUILDING
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_CITY
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_CORPS
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_COUNTRY
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_DISTRICT
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_DRIVER_LICENSE
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_DRIVER_LICENSE_CATEGORY
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_DRIVER_LICENSE_DATE
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_FIRST_NAME
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_FOREIGN_ACTIVITY
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_FOREIGN_DOC_FORM_NUMBER
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_FOREIGN_DOC_FORM_SERIES
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_FOREIGN_DOC_NUMBER
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_FOREIGN_DOC_SERIES
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_FOREIGN_TYPE_SERVICE
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_HOUSE
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_INN
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_KBM_DATE
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_KPP
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_LAST_NAME
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_MEDICAL_BOOK
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_NATIONALITY
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_OSAGO_NUMBER
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_OSAGO_SERIES
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_PASSPORT
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_PASSPORT_DATE
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_PASSPORT_FOREIGN
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_PATRONYM
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_PHONE
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_REGION
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_REGISTRATION_REGION
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_REQUEST_DATE
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_SNILS
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_STREET
import ru.velbelix.lk.ui.compose.check.DocumentVisualTransformation
import ru.velbelix.lk.ui.compose.check.PhoneVisualTransformation
import ru.velbelix.lk.ui.compose.check.SnilsVisualTransformation
import ru.velbelix.lk.util.isValidDriverLicense
import ru.velbelix.lk.util.isValidInn
import ru.velbelix.lk.util.isValidPassport
import ru.velbelix.lk.util.isValidSnils

/**
 * With no name, a field gets an empty title and only the required check. The value starts as a
 * state holding null, which the checks and masks treat as an empty string; error is carried along
 * but no method here sets it.
 */
data class Field(
    val name: String? = null,
    val type: FieldType? = null,
    val options: FieldOptions? = null,
    var value: MutableState<String?> = mutableStateOf(null),
    var error: String? = null
) {
    /**
     * Maps the name key to a Russian display label by exact string match. A null or unknown name,
     * including FIELD_PASSPORT_PHOTO, gives an empty string.
     */
    fun getTitle(): String = when(name){
        FIELD_FIRST_NAME -> "Имя"
        FIELD_LAST_NAME -> "Фамилия"
        FIELD_PATRONYM -> "Отчество"
        FIELD_PHONE -> "Телефон"
        FIELD_REGION -> "Регион поиска"
        FIELD_REQUEST_DATE -> "Дата"
        FIELD_BIRTH -> "Дата рождения"
        FIELD_PASSPORT -> "Серия и номер паспорта"
        FIELD_PASSPORT_DATE -> "Дата выдачи паспорта"
        FIELD_REGISTRATION_REGION -> "Регион прописки"
        FIELD_COUNTRY -> "Страна"
        FIELD_CITY -> "Населенный пункт"
        FIELD_STREET -> "Улица"
        FIELD_DISTRICT -> "Район"
        FIELD_HOUSE -> "Дом"
        FIELD_CORPS -> "Корпус"
        FIELD_BUILDING -> "Строение"
        FIELD_APARTMENT -> "Квартира"
        FIELD_INN -> "ИНН"
        FIELD_KPP -> "КПП"
        FIELD_SNILS -> "СНИЛС"
        FIELD_NATIONALITY -> "Гражданство"
        FIELD_MEDICAL_BOOK -> "Номер медкнижки"
        FIELD_DRIVER_LICENSE -> "Номер ВУ"
        FIELD_DRIVER_LICENSE_CATEGORY -> "Категория ВУ"
        FIELD_DRIVER_LICENSE_DATE -> "Дата выдачи ВУ"
        FIELD_KBM_DATE -> "Дата КБМ"
        FIELD_OSAGO_SERIES -> "Серия полиса"
        FIELD_OSAGO_NUMBER -> "Номер полиса"
        FIELD_FOREIGN_DOC_SERIES -> "Серия документа"
        FIELD_FOREIGN_DOC_NUMBER -> "Номер документа"
        FIELD_FOREIGN_DOC_FORM_SERIES -> "Серия бланка документа"
        FIELD_FOREIGN_DOC_FORM_NUMBER -> "Номер бланка документа"
        FIELD_FOREIGN_TYPE_SERVICE -> "Вид сервиса"
        FIELD_FOREIGN_ACTIVITY -> "Вид деятельности ИГ (ЛБГ)"
        FIELD_PASSPORT_FOREIGN -> "Номер паспорта"
        else -> ""
    }

    /**
     * Returns the first failing message, or null when everything passes. Order matters: the
     * required blank test runs first, so a required value of spaces reports the required message
     * rather than a format error. The required-phone length test comes next, then the per-name
     * format check.
     */
    fun validate(): String? {
        val requiredMessage = "Поле обязательно для заполнения"
        if (type == FieldType.REQUIRED && this.value.value.isNullOrBlank())
            return requiredMessage
        // Digits are counted after everything else is stripped. '+7 912 345-67' gives '791234567',
        // nine digits starting with 7, fewer than 11, so the format error is returned. A bare '+7'
        // reduces to '7' and counts as empty. A value with no digits, such as '()', has length 0
        // and gets the format error.
        if (type == FieldType.REQUIRED && name == FIELD_PHONE){
            val value: String = value.value ?: ""
            val phone = value.replace(regexNumber, "")
            if (phone == "7")
                return requiredMessage
            if (phone.startsWith("7") && phone.length < 11 || !phone.startsWith("7") && phone.length < 10)
                return ERROR_VALIDATION_PHONE;
        }
        when (name) {
            FIELD_PASSPORT -> {
                val value: String = value.value ?: ""
                // Separators are stripped before the check, so '45 12 345678' is checked as
                // '4512345678'.
                if (!value.replace(regexNumber, "").isValidPassport())
                    return ERROR_VALIDATION_PASSPORT
            }
            FIELD_OSAGO_NUMBER -> {
                val value: String = value.value ?: ""
                val osago = value.replace(regexNumber, "")
                // Only the count of digits is checked, so any value with ten or more digits
                // passes. A blank value is left to the required check above.
                if (value.isNotBlank() && osago.length < 10)
                    return ERROR_VALIDATION_OSAGO
            }
            // Runs for phones of any type. Lengths 0 and 1 are outside both ranges, so an optional
            // phone left empty or holding one digit passes. '912' (three digits, no leading 7) is
            // rejected as shorter than 10.
            FIELD_PHONE -> {
                val value: String = value.value ?: ""
                val phone = value.replace(regexNumber, "")
                if (phone == "7") {
                    if (type == FieldType.REQUIRED) return requiredMessage
                    return null
                }
                // A leading 7 is taken as the country code, so 11 digits are needed with it and 10
                // without.
                if (phone.startsWith("7") && phone.length in 2 until 11)
                    return ERROR_VALIDATION_PHONE
                if (!phone.startsWith("7") && phone.length in 2 until 10)
                    return ERROR_VALIDATION_PHONE
            }
            FIELD_SNILS -> {
                val value: String = value.value ?: ""
                if (!value.replace(regexNumber, "").isValidSnils())
                    return ERROR_VALIDATION_SNILS
            }
            FIELD_INN -> {
                val value: String = value.value ?: ""
                if (!value.replace(regexNumber, "").isValidInn())
                    return ERROR_VALIDATION_INN
            }
            FIELD_DRIVER_LICENSE -> {
                val value: String = value.value ?: ""
                // Keeps only digits and capital Latin or Cyrillic letters. Lowercase letters are
                // dropped, not upper-cased, so '77 ав 123456' is checked as '77123456'.
                if (!value.replace(regexLetterOrNumber, "").isValidDriverLicense())
                    return ERROR_VALIDATION_DRIVER_LICENSE
            }
        }
        return null
    }
    /**
     * True exactly when validate returns null; every check reruns on each call.
     */
    fun isValid() = validate() == null
    /**
     * Passport, phone, SNILS and driver licence values are reduced to the same characters validate
     * checks, run through their visual transformation, and the masked text of the result is
     * returned. Any other field returns the raw value, which may be null.
     */
    fun getFormattedValue(): String? {
        when (name) {
            // Форматируем паспорт
            FIELD_PASSPORT -> {
                val value: String = value.value ?: ""
                val passport = value.replace(regexNumber, "")
                // Passport and driver licence share DocumentVisualTransformation, and a new
                // transformation object is built on every call.
                val transformation = DocumentVisualTransformation()
                return transformation.filter(AnnotatedString(passport)).text.text
            }
            // Форматируем телефон
            FIELD_PHONE -> {
                val value: String = value.value ?: ""
                val phone = value.replace(regexNumber, "")
                val transformation = PhoneVisualTransformation()
                return transformation.filter(AnnotatedString(phone)).text.text
            }
            // Форматируем снилс
            FIELD_SNILS -> {
                val value: String = value.value ?: ""
                val passport = value.replace(regexNumber, "")
                val transformation = SnilsVisualTransformation()
                return transformation.filter(AnnotatedString(passport)).text.text
            }
            // Форматируем ВУ
            FIELD_DRIVER_LICENSE -> {
                val value: String = value.value ?: ""
                val drivingLicense = value.replace(regexLetterOrNumber, "")
                val transformation = DocumentVisualTransformation()
                return transformation.filter(AnnotatedString(drivingLicense)).text.text
            }
        }
        return value.value
    }
    /**
     * Only regexNumber and regexLetterOrNumber are used by Field's own methods. The other regexes
     * and the messages are shared constants.
     */
    companion object {
        // Русские буквы
        val regexCyrillic = Regex("[А-Яа-яЁё]+")
        // Английские буквы
        val regexLatin = Regex("[A-Za-z]+")
        // Символы, недопустимые в ФИО
        val regexName = Regex("[^А-Яа-яЁё\\- ]+")
        /**
         * Matches each run of non-digits, so replacing it with an empty string leaves only the
         * digits.
         */
        val regexNumber = Regex("\\D+")
        // Всё, кроме цифр и заглавных латинских/русских букв
        val regexLetterOrNumber = Regex("[^0-9A-ZА-ЯЁ]+")
        // Пробельные символы
        val regexWhitespace = Regex("\\s+")
        // Формат водительского удостоверения: XX 11* or XX AA*
        val regexDriverLicense = Regex("\\d{2}(\\d{1,2}|[A-Z]{1,2}|[А-Я]{1,2})\\d{0,6}")
        // Три и более нецифровых символа подряд либо не буквенно-цифровой символ
        val regexDriverLicenseNot = Regex("(\\D{3,}|\\W)")

        // Тексты ошибок проверки формата
        const val ERROR_VALIDATION_PHONE = "Неверный формат телефона"
        /**
         * Returned as-is by validate when a value is present but badly formed. The required-field
         * message is a local string in validate instead.
         */
        const val ERROR_VALIDATION_PASSPORT = "Неверный формат паспорта"
        const val ERROR_VALIDATION_OSAGO = "Неверный номер полиса ОСАГО"
        const val ERROR_VALIDATION_SNILS = "Неверный СНИЛС"
        const val ERROR_VALIDATION_INN = "Неверный ИНН"
        const val ERROR_VALIDATION_DRIVER_LICENSE = "Неверный формат водительского удостоверения"
    }
}
