/*
 * One-field form block for the medical book: it counts as filled once medicalBookField is set, and
 * asList yields that field or nothing.
 */
package ru.velbelix.lk.ui.compose.check

import ru.velbelix.lk.entity.client.Field

class MedicalForm : Form {
    var medicalBookField: Field? = null

    override fun isNotEmpty(): Boolean {
        return medicalBookField != null
    }

    override fun asList(): List<Field> {
        return listOfNotNull(medicalBookField)
    }

    override fun blockTitle(): String {
        return "Медицинская книжка"
    }

}
