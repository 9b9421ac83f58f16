/*
 * Contract shared by the form blocks: emptiness check, set fields and title.
 */
package ru.velbelix.lk.ui.compose.check

import ru.velbelix.lk.entity.client.Field

interface Form {

    fun isNotEmpty(): Boolean

    fun asList(): List<Field>

    fun blockTitle(): String
}
