/*
 * Consumes a finished person check as a card and response pair. After it stops the shared button
 * spinner, it compares totalCount with successCount in the response data. Any mismatch stores the
 * pair in warningData and moves the activity's stage state to 3. Otherwise it starts MainActivity
 * on the reports tab and finishes this form. CheckFormActivityPersonWarningLeave later reads the
 * stored pair.
 */
package ru.velbelix.lk.ui.compose.check

import android.content.Intent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.checking.IndividualStartCheckingResponse
import ru.velbelix.lk.ui.compose.main.MainActivity

/**
 * Callback for a person check result pair: the card and the start-checking response. Runs on each
 * result and decides between the warning stage and returning to the main screen.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class CheckFormActivityPersonReportResult(
    private val buttonProgress: MutableState<Boolean>,
    private val activity: CheckFormActivity
) : Function1<Pair<IndividualCard, IndividualStartCheckingResponse>, Unit> {
    override fun invoke(it: Pair<IndividualCard, IndividualStartCheckingResponse>) {
        // Cleared first so the button spinner stops on both branches.
        buttonProgress.value = false

        // A partial start, or a null data block on only one side, keeps the user here on stage 3
        // with the pair stored for WarningScreen. Two nulls count as equal and take the success
        // branch.
        if (it.second.data?.totalCount != it.second.data?.successCount) {
            // Example: totalCount 3 with successCount 1 lands here, and the stored pair later
            // sends the leave action to reports, since 1 is above 0.
            activity.warningData = it
            activity.stage.value = 3
        } else {
            // Every check started: open the reports tab with a success flag. REORDER_TO_FRONT
            // reuses an existing MainActivity rather than stacking a new one.
            val intent = Intent(activity, MainActivity::class.java)
            intent.putExtra("navigation", "reports")
            intent.putExtra("showReportLaunchSuccess", true)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            activity.startActivity(intent)
            // finish drops this form, so Back from MainActivity does not return to it.
            activity.finish()
        }

    }
}
