/*
 * Empty no-argument callback object that does nothing when invoked.
 */
package ru.velbelix.lk.ui.compose.instruction

private object EmptyInstructionCallbackA : () -> Unit {
    override fun invoke() {}
}
