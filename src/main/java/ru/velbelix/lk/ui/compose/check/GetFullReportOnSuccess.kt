/*
 * Handles a successful full-report request. It stops the button spinner, then either keeps the
 * user on the form at a warning stage or opens the reports screen of MainActivity and finishes
 * this activity.
 */
package ru.velbelix.lk.ui.compose.check

import android.content.Intent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState
import kotlin.Pair
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.checking.CarStartCheckingResponse
import ru.velbelix.lk.ui.compose.main.MainActivity

@OptIn(ExperimentalMaterialApi::class)
internal class GetFullReportOnSuccess(
    private val buttonProgress: MutableState<Boolean>,
    private val activity: CheckFormActivity
) : ((Pair<CarCard?, CarStartCheckingResponse>) -> Unit) {
    override fun invoke(
        carCards: Pair<CarCard?, CarStartCheckingResponse>
    ) {
        buttonProgress.value = false

        // не все проверки запущены успешно — показываем предупреждение
        if (carCards.second.data?.totalCount != carCards.second.data?.successCount ) {
            activity.warningCarData = carCards
            activity.stage.value = 3
            return
        }

        val nextIntent = Intent(activity, MainActivity::class.java)
        nextIntent.putExtra("navigation", "reports")
        nextIntent.putExtra("showReportLaunchSuccess", true)
        // Reorder-to-front brings an existing MainActivity forward rather than stacking a new one.
        nextIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        activity.startActivity(nextIntent)
        activity.finish()
    }
}
