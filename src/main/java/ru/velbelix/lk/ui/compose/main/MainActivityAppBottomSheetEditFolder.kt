/*
 * Adapts the given onEditFolder callback into a callable object that only forwards to it.
 */
package ru.velbelix.lk.ui.compose.main

class MainActivityAppBottomSheetEditFolder(
    private val onEditFolder: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onEditFolder()
    }
}
