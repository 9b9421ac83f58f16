package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.ui.compose.Colors

// Region input inside a clickable wrapper; keeps the entered value in sync with the form data.
@Composable
fun NewRegionField(
    viewModel: CheckFormViewModel,
    field: Field,
    regionsSelected: MutableState<Int?>,
    selectRegion: (onValueChange: (String) -> Unit) -> Unit,
    saveDraft: () -> Unit,
    onValueChanged: () -> Unit
) {
    // Remembered without keys, so this holds the region field present at first composition and is
    // not re-read if the region in personData is later replaced.
    val fieldValue = remember { mutableStateOf(viewModel.personData.value.region.value?.regionField?.value) }
    // A blank value also clears the selected region. The draft is saved only when the field is
    // non-blank and valid, so clearing the input never saves a draft.
    val onValueChange: (String) -> Unit = { newValue: String ->
        fieldValue.value?.value = newValue
        viewModel.personData.value.region.value?.regionField?.value?.value = newValue
        if (newValue.isBlank())
            viewModel.personData.value.region.value?.region?.let { region ->
                region.clear()
            }
        onValueChanged()
        if (field.value.value.isNullOrBlank().not() && field.isValid())
            saveDraft()
    }
    val onClick = remember(selectRegion, onValueChange) { {
        // The picker gets onValueChange, so the chosen region's text goes through the same update,
        // clear and save rules as typed input.
        selectRegion(onValueChange)
    } }
    ClickableWrapper(onClick = onClick) {
        Box(modifier = Modifier.padding(top = 8.dp)) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(4.dp),
                border = BorderStroke(width = 1.dp, Colors.gray)
            ) {
                // Receives the same remembered fieldValue that onValueChange updates.
                NewRegionFieldContent(fieldValue, viewModel, regionsSelected)
            }
        }
        Text(
            text = field.title, modifier = Modifier
                .padding(horizontal = 16.dp)
                .background(Color.White, shape = RectangleShape),
            color = Colors.textCaption,
            style = MaterialTheme.typography.caption
        )
    }
}
