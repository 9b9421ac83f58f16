/*
 * Retry action: it clears the internet-error flag and drops the loaded articles back to null.
 */
package ru.velbelix.lk.ui.compose.main

class MainActivityArticlesListRetry(
    private val activity: MainActivity
) : () -> Unit {

    override fun invoke() {
        activity.isInternetError.value = false
        activity.articles.value = null
    }
}
