/*
 * Two-argument callback that ignores the string and flag and does nothing.
 */
package ru.velbelix.lk.ui.compose.check

internal object NewRegionNoop6 : (String, Boolean) -> Unit {
    override fun invoke(value: String, enabled: Boolean) { }
}
