package ru.velbelix.lk.ui.compose.main.profile

/**
 * No-op string callback, used where an edit field needs a handler but its input must be dropped.
 */
internal object EditProfileIgnoreString : (String) -> Unit {
    override fun invoke(it: String) {
        // Input is intentionally ignored
    }
}
