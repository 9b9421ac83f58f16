/*
 * Writes each new input string straight into the activity's contacts state.
 */
package ru.velbelix.lk.ui.compose.main.profile

internal class UpdateUserContacts(private val activity: ProfileActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.userContacts.value = it
    }

}
