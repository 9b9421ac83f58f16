/*
 * Holds the optional identity fields of a person and serves them through Form. It also offers
 * getBirthday, which reformats the birth field's raw value. isNotEmpty and asList cover the same
 * twelve Field properties, so the block is non-empty exactly when asList has an entry.
 */
package ru.velbelix.lk.ui.compose.check

import ru.velbelix.lk.entity.client.AttachmentType
import ru.velbelix.lk.entity.client.Field

/**
 * As a data class, equals and hashCode use every constructor property, including
 * passportRecognitionButton, which the Form methods ignore.
 */
data class IdentificationForm(
    var surnameField: Field? = null,
    var nameField: Field? = null,
    var patronymField: Field? = null,
    var birthField: Field? = null,
    var passportField: Field? = null,
    var passportDateField: Field? = null,
    var passportRecognitionButton: AttachmentType? = null,
    var foreignPassportNumberField: Field? = null,
    var innField: Field? = null,
    var kppField: Field? = null,
    var snilsField: Field? = null,
    var phoneField: Field? = null,
    var nationalityField: Field? = null,
) : Form {

    override fun isNotEmpty(): Boolean {
        return surnameField != null
                || nameField != null
                || patronymField != null
                || birthField != null
                || phoneField != null
                || passportField != null
                || passportDateField != null
                || innField != null
                || kppField != null
                || snilsField != null
                || nationalityField != null
                || foreignPassportNumberField != null
    }

    override fun asList(): List<Field> {
        return listOfNotNull(
            surnameField,
            nameField,
            patronymField,
            birthField,
            innField,
            kppField,
            snilsField,
            phoneField,
            nationalityField,
            passportField,
            passportDateField,
            foreignPassportNumberField,
        )
    }

    override fun blockTitle(): String {
        return "Идентификация"
    }

    /**
     * Returns an empty string when the birth value is missing, blank or shorter than 8 characters.
     * Otherwise it joins characters 0–1, characters 3–4 and the last four with dots. For example,
     * "12/34/5678" gives "12.34.5678" and "12345678" gives "12.45.5678".
     */
    fun getBirthday(): String {
        return if (birthField == null || birthField?.value?.value.isNullOrBlank()) "" else {
            // The blank check above has already ruled out null, so this never throws.
            val src = requireNotNull(birthField?.value?.value)
            if (src.length < 8) {
                return ""
            }
            src.take(2) + "." + src
                .take(5)
                .drop(3) + "." + src.takeLast(4)
        }
    }
}
