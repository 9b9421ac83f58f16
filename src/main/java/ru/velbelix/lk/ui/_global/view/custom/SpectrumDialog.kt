/*
 * Holds the texts and the action, and builds a fresh AlertDialog each time show is called.
 */
package ru.velbelix.lk.ui._global.view.custom

import android.content.Context

import androidx.appcompat.app.AlertDialog

/**
 * Two-button message dialog: the left button only closes it, the right one closes it and runs
 * [rightAction].
 */
class SpectrumDialog(
    private val context: Context,
    private val title: String,
    private val message: String,
    private val leftActionTitle: String,
    private val rightActionTitle: String,
    private val rightAction: () -> Unit
) {

    fun show() {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(leftActionTitle, null)
            .setPositiveButton(rightActionTitle) { _, _ -> rightAction() }
            .show()
    }
}
