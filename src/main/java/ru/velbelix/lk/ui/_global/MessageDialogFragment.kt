/*
 * Builds an AlertDialog from three strings that create puts into the fragment arguments.
 */
package ru.velbelix.lk.ui._global

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * Message dialog with a title, a text and one button that closes it. Kept in arguments, so it
 * survives recreation.
 */
class MessageDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment was made without arguments, as with the bare constructor instead
        // of create.
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setMessage(args.getString(ARG_MESSAGE))
            .setPositiveButton(args.getString(ARG_ACTION_TEXT)) { _, _ -> dismiss() }
            .create()
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_ACTION_TEXT = "actionText"

        fun create(title: String, message: String, actionText: String) =
            MessageDialogFragment().apply {
                // bundleOf stores the strings under the private keys that onCreateDialog reads
                // back.
                arguments = bundleOf(
                    ARG_TITLE to title,
                    ARG_MESSAGE to message,
                    ARG_ACTION_TEXT to actionText
                )
            }
    }
}
