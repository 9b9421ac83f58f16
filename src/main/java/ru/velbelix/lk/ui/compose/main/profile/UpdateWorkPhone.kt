/*
 * Normalizes typed work-phone text to at most ten characters and stores it in the activity's
 * state.
 */
package ru.velbelix.lk.ui.compose.main.profile

import ru.velbelix.lk.entity.client.Field

internal class UpdateWorkPhone(private val activity: ProfileActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        val number = Field.regexNumber.replace(it, "")
        // After stripping, a lone "7" clears the field, and "89161234567", which starts with 8,
        // keeps takeLast(10), giving "9161234567".
        activity.userWorkPhone.value = when {
            (number == "7") -> ""
            number.startsWith("7") -> number.takeLast(10)
            number.startsWith("8") -> number.takeLast(10)
            else -> number.take(10)
        }
    }
}
