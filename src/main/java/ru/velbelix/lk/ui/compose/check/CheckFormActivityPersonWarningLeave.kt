/*
 * Ends the person warning stage by starting MainActivity and then closing this form. The tab is
 * chosen from the pair that CheckFormActivityPersonReportResult stored in warningData.
 */
package ru.velbelix.lk.ui.compose.check

import android.content.Intent
import androidx.compose.material.ExperimentalMaterialApi
import ru.velbelix.lk.ui.compose.main.MainActivity

/**
 * Leave action for the person warning screen. It goes to reports when at least one check started,
 * otherwise to drafts. A null warningData counts as zero and leads to drafts.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class CheckFormActivityPersonWarningLeave(
    private val activity: CheckFormActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.run {
            val intent = Intent(activity, MainActivity::class.java)

            // Example: a stored successCount of 2 passes 2 > 0 and opens reports, while 0 opens
            // drafts.
            if ((warningData?.second?.data?.successCount ?: 0) > 0) {
                intent.putExtra("navigation", "reports")
            } else {
                intent.putExtra("navigation", "drafts")
            }

            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            activity.startActivity(intent)
            // finish runs after the start, so this form is not left beneath MainActivity.
            finish()
        }
    }
}
