/*
 * Chooses what the check form shows from two values read off the activity, isInternetError first
 * and then stage. Each branch calls one screen composable and passes it what that screen needs:
 * the activity, its view model or the stage holder.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.entity.client.EntityType
import ru.velbelix.lk.ui.compose.Colors

/**
 * Root content for loadFields. It picks one screen per state, and the internet error wins over
 * every stage value.
 */
@Composable
internal fun CheckFormActivityContent(activity: CheckFormActivity) {
    if (activity.isInternetError.value) {
        // Box(background) { Box(vertical padding) { Card { NoInternetScreen } } }
        Box(
            modifier = Modifier.background(Colors.background),
            contentAlignment = Alignment.TopStart
        ) {
            // Vertical padding of 32 dp above and below the card, with no horizontal inset.
            Box(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 32.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Rounded only on the top corners, 8 dp elevation.
                Card(
                    modifier = Modifier.fillMaxHeight(),
                    shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp),
                    elevation = 8.dp
                ) {
                    CheckFormActivityFieldsNoInternet(activity)
                }
            }
        }
    } else if (activity.stage.value == 0) {
        // These screens get the stage holder itself, not its current value.
        activity.CheckFormScreen(activity.stage)
    } else if (activity.stage.value == 1) {
        activity.CheckPersonConfirmForm(activity.stage)
    } else if (activity.stage.value == 3) {
        // Stage 3 shows the warning that matches the check type. Other types leave this screen
        // blank.
        when (activity.viewModel.checkType) {
            // Each warning screen takes the view model, its own warning data and a leave action
            // bound to the activity.
            EntityType.PERSON -> WarningScreen(
                activity.viewModel,
                activity.warningData,
                CheckFormActivityPersonWarningLeave(activity)
            )

            EntityType.VEHICLE -> CarWarningScreen(
                activity.viewModel,
                activity.warningCarData,
                CheckFormActivityVehicleWarningLeave(activity)
            )

            else -> Unit
        }
    }
    // Stages other than 0, 1 and 3, including 2, render nothing here.
}
