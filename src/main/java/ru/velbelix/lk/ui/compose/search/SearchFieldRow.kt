/*
 * Draws the search bar as one row: a back button that cancels through the activity, then a
 * single-line text field whose mask and keyboard depend on the activity's checked tag. The field
 * shows query.value and sends every edit to onQueryChanged, so typed text appears only when that
 * callback updates query. The keyboard's search action hands the current text to activity.search.
 * A TrailingClearIcon built from the same query and callback sits at the end of the field, and the
 * focusRequester is attached to the field so a caller can move focus into it.
 */
package ru.velbelix.lk.ui.compose.search

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.check.DocumentVisualTransformation
import ru.velbelix.lk.ui.compose.check.NoVisualTransformation
import ru.velbelix.lk.ui.compose.check.NoWhitespaceVisualTransformation
import ru.velbelix.lk.ui.compose.check.OsagoVisualTransformation
import ru.velbelix.lk.ui.compose.check.PhoneVisualTransformation
import ru.velbelix.lk.ui.compose.check.SnilsVisualTransformation

/**
 * Поисковая строка с иконкой выхода, текстовым полем и кнопкой очистки.
 */
internal class SearchFieldRow(
    private val query: MutableState<TextFieldValue>,
    private val onQueryChanged: (TextFieldValue) -> Unit,
    private val focusRequester: FocusRequester,
    private val activity: SearchReportActivity
) {
    /**
     * The checked tag is read during composition, so the mask and keyboard chosen here reflect
     * whichever tag is current on that pass.
     */
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The back arrow leaves the search through exitCancelled and does not submit the
            // query.
            IconButton(onClick = { activity.exitCancelled() }) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }

            // Маска ввода зависит от выбранного типа поиска
            val transformation: VisualTransformation = when (activity.checkedTag.value) {
                // Passport and driver licence share the document mask, but the keyboard choice
                // below gives passport Number and driver licence Text.
                SearchTag.PASSPORT -> DocumentVisualTransformation()
                SearchTag.DRIVER_LICENSE -> DocumentVisualTransformation()
                SearchTag.SNILS -> SnilsVisualTransformation()
                SearchTag.PHONE -> PhoneVisualTransformation()
                SearchTag.PATENT -> NoWhitespaceVisualTransformation()
                // OSAGO has its own mask here but no branch in the keyboard choice, so it gets the
                // Text keyboard from that else case; tags not listed here get
                // NoVisualTransformation.
                SearchTag.OSAGO -> OsagoVisualTransformation()
                else -> NoVisualTransformation()
            }

            // SNILS, phone and passport get a numeric keyboard, and every tag without a branch
            // here falls to KeyboardType.Text.
            val keyboardType = when (activity.checkedTag.value) {
                SearchTag.PASSPORT -> KeyboardType.Number
                SearchTag.DRIVER_LICENSE -> KeyboardType.Text
                SearchTag.SNILS -> KeyboardType.Number
                SearchTag.PHONE -> KeyboardType.Number
                SearchTag.PATENT -> KeyboardType.Text
                else -> KeyboardType.Text
            }

            // onSearch passes query.value.text, the raw stored text, because a
            // VisualTransformation changes only what is drawn, so the search receives the value
            // without the mask's formatting; the transparent border and label colours leave the
            // field with no visible outline.
            OutlinedTextField(
                value = query.value,
                onValueChange = onQueryChanged,
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                placeholder = { Text(text = "Поиск") },
                trailingIcon = { TrailingClearIcon(query, onQueryChanged)() },
                visualTransformation = transformation,
                keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { activity.search(query.value.text) }),
                singleLine = true,
                maxLines = 1,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    textColor = Colors.textPrimary,
                    backgroundColor = Color.Transparent,
                    cursorColor = Colors.textPrimary,
                    focusedBorderColor = Color.Transparent,
                    unfocusedBorderColor = Color.Transparent,
                    focusedLabelColor = Color.Transparent,
                    unfocusedLabelColor = Color.Transparent,
                    placeholderColor = Colors.secondary
                )
            )
        }
    }
}
