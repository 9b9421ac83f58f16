/*
 * Runs the optional success callback and ignores the received string. A null callback does
 * nothing.
 */
package ru.velbelix.lk.ui.compose.check

internal class DeleteAttachmentSuccessAction(
    private val onSuccess: (() -> Unit)?
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        onSuccess?.invoke()
    }
}
