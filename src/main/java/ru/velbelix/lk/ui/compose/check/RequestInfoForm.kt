/*
 * Form block holding the date for the self-employment status check; it is filled once
 * requestDateField is set, and asList returns that field or nothing.
 */
package ru.velbelix.lk.ui.compose.check

import ru.velbelix.lk.entity.client.Field

class RequestInfoForm : Form {
    var requestDateField: Field? = null

    override fun isNotEmpty(): Boolean {
        return requestDateField != null
    }

    override fun asList(): List<Field> {
        return listOfNotNull(requestDateField)
    }

    override fun blockTitle(): String {
        return "Дата, на которую проверяется статус самозанятого"
    }
}
