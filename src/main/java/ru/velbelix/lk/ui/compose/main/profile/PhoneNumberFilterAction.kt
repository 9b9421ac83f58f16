/*
 * Cleans typed phone input by removing Field.regexNumber matches and writes at most ten characters
 * into the activity's userPhone state, which SaveUserInfoAction later reads.
 */
package ru.velbelix.lk.ui.compose.main.profile

import ru.velbelix.lk.entity.client.Field

class PhoneNumberFilterAction(private val activity: ProfileActivity) : (String) -> Unit {
    override fun invoke(input: String) {
        var phone = input.replace(Field.regexNumber, "")
        // Keep at most ten digits, dropping a leading 7 or 8 country prefix
        phone = when {
            phone == "7" -> {
                ""
            }
            // Example: a cleaned "79161234567" keeps its last ten characters, "9161234567".
            phone.startsWith("7") -> {
                phone.takeLast(10)
            }
            phone.startsWith("8") -> {
                phone.takeLast(10)
            }
            else -> {
                phone.take(10)
            }
        }
        activity.userPhone.value = phone
    }
}
