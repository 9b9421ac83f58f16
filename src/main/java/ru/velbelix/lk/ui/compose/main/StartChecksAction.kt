/*
 * Logs an analytics event built from the current user and then passes the selected checks to the
 * activity's startChecks.
 */
package ru.velbelix.lk.ui.compose.main

import ru.velbelix.lk.entity.client.Article
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.util.AnalyticsUtil

class StartChecksAction(
    private val activity: MainActivity,
    private val selectedChecks: List<Article>
) : () -> Unit {

    override fun invoke() {
        // The user value is cast without a null check, so it must already hold a User.
        AnalyticsUtil.logEvent(
            "go1_check",
            (activity.user.value as User).toAnalyticsBundle()
        )
        activity.startChecks(selectedChecks)
    }

}
