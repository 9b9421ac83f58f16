/*
 * Stateless singleton callback with no effect when invoked, usable wherever a () -> Unit is
 * required.
 */
package ru.velbelix.lk.ui.compose.main.profile

object NoOpAltAction : () -> Unit {
    override fun invoke() {
        return
    }
}
