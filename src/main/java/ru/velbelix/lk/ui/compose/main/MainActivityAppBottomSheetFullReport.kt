/*
 * Adapts the given onFullReport callback into a callable object that only forwards to it.
 */
package ru.velbelix.lk.ui.compose.main

class MainActivityAppBottomSheetFullReport(
    private val onFullReport: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onFullReport()
    }
}
