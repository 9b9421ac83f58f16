/*
 * Callable click handler that calls activity.showSearch wherever a () -> Unit is expected.
 */
package ru.velbelix.lk.ui.compose.main

class ReportsSearchClick(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.showSearch()
    }
}
