/*
 * Single-argument callback that stores the given text as the activity's userPosition value.
 */
package ru.velbelix.lk.ui.compose.main.profile

class SetUserPositionAction(private val activity: ProfileActivity) : (String) -> Unit {
    override fun invoke(position: String) {
        activity.userPosition.value = position
    }
}
