/*
 * A named callback that only runs the wrapped sign-in lambda.
 */
package ru.velbelix.lk.ui.compose.start

internal class StartScreenSignInClick(private val onSignInClicked: () -> Unit) : () -> Unit {
    override fun invoke() {
        onSignInClicked()
    }
}
