/*
 * A singleton function object that does nothing and returns Unit.
 */
package ru.velbelix.lk.ui.compose.instruction

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
