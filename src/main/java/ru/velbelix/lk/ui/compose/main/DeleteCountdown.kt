/*
 * Lays out one row with the remaining-seconds message on the left and a white cancel button on the
 * right. The message reads countdown.value, so every new value written to that state redraws it.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Content of the card shown while selected drafts wait to be deleted: the seconds left and the
 * cancel button, which stops the deletion and goes back to edit mode.
 */
@Composable
fun DeleteCountdown(
    countdown: MutableState<Int>,
    activity: MainActivity,
    isDeletingDrafts: MutableState<Boolean>,
    isEditMode: MutableState<Boolean>
) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, end = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the message all the width the button does not need. With countdown at 5
        // the line reads "Черновики будут удалены через 5 с".
        Text(
            "Черновики будут удалены через ${countdown.value} с",
            modifier = Modifier.weight(1f),
            color = Color.White,
            style = MaterialTheme.typography.body2
        )
        // The handler receives the two state holders themselves, not their current values, so it
        // can write to them when tapped.
        TextButton(
            onClick = CancelDeleteDraftsAction(activity, isDeletingDrafts, isEditMode),
            colors = ButtonDefaults.textButtonColors(contentColor = Color.White),
            content = ComposableSingletonsMainActivityKt.`lambda-12`
        )
    }
}
