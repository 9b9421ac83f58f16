/*
 * Ends the vehicle warning stage by starting MainActivity on a tab picked from warningCarData,
 * then finishing this form.
 */
package ru.velbelix.lk.ui.compose.check

import android.content.Intent
import androidx.compose.material.ExperimentalMaterialApi
import ru.velbelix.lk.ui.compose.main.MainActivity

/**
 * Vehicle version of the leave action; it reads warningCarData instead of warningData.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class CheckFormActivityVehicleWarningLeave(
    private val activity: CheckFormActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.run {
            val intent = Intent(activity, MainActivity::class.java)
            // Example: a successCount of 0, or a missing warningCarData, gives 0 > 0, which is
            // false, so drafts opens; any positive count opens reports.
            if ((warningCarData?.second?.data?.successCount ?: 0) > 0) {
                intent.putExtra("navigation", "reports")
            } else {
                intent.putExtra("navigation", "drafts")
            }
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            activity.startActivity(intent)
            finish()
        }
    }
}
