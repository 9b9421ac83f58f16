/*
 * Trailing clear button for a vehicle input field. It is shown only while the field is focused and
 * holds non-blank text, and tapping it runs ClearStringAction built around the given
 * onValueChange.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.Image
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import ru.velbelix.lk.R

@Composable
fun InputVehicleFieldClearButton(
    fieldValue: MutableState<String>,
    isFocused: MutableState<Boolean>,
    onValueChange: (String) -> Unit,
) {
    if (fieldValue.value.isNotBlank() && isFocused.value) {
        // The click action is remembered per onValueChange instance, so recomposition reuses it
        // until the callback changes.
        IconButton(
            onClick = remember(onValueChange) { ClearStringAction(onValueChange) },
            content = {
                Image(
                    painter = painterResource(id = R.drawable.clear),
                    contentScale = ContentScale.Fit,
                    contentDescription = "Очистить"
                )
            }
        )
    }
}
