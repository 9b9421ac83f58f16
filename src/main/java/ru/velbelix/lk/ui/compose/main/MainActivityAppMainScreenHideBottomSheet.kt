/*
 * Callable object that closes the activity's bottom sheet when invoked.
 */
package ru.velbelix.lk.ui.compose.main

class MainActivityAppMainScreenHideBottomSheet(
    private val activity: MainActivity
) : () -> Unit {

    override fun invoke() {
        activity.hideBottomSheet()
    }
}
