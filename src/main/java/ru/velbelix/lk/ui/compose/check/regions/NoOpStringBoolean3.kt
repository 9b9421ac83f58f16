/*
 * A singleton (String, Boolean) callback that ignores both arguments and does nothing.
 */
package ru.velbelix.lk.ui.compose.check.regions

internal object NoOpStringBoolean3 : (String, Boolean) -> Unit {
    override fun invoke(
        @Suppress("UNUSED_PARAMETER") p1: String,
        @Suppress("UNUSED_PARAMETER") p2: Boolean,
    ) = Unit
}
