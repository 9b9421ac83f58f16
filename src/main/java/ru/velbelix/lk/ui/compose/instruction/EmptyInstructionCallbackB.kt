/*
 * Second empty no-argument callback object that does nothing when invoked.
 */
package ru.velbelix.lk.ui.compose.instruction

private object EmptyInstructionCallbackB : () -> Unit {
    override fun invoke() {}
}
