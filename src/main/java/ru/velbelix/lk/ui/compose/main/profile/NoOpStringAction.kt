/*
 * Single-argument callback that ignores the text it receives and changes no state.
 */
package ru.velbelix.lk.ui.compose.main.profile

object NoOpStringAction : (String) -> Unit {
    override fun invoke(text: String) {
        return
    }
}
