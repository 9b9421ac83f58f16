/*
 * Shows a close button at the end of the search field only while the query has visible text, and
 * clears it by sending an empty value through onQueryChanged rather than writing query directly.
 */
package ru.velbelix.lk.ui.compose.search

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Кнопка очистки запроса, показывается только при непустом тексте.
 */
internal class TrailingClearIcon(
        private val query: MutableState<TextFieldValue>,
        private val onQueryChanged: (TextFieldValue) -> Unit
) {
    /**
     * Reads query.value on each composition, so the button appears or disappears as the text
     * changes.
     */
    @Composable
    operator fun invoke() {
        // isNotBlank hides the button for whitespace-only text, for example "  " shows no button.
        if (query.value.text.isNotBlank()) {
            // remember keyed on onQueryChanged keeps one clear lambda across recompositions and
            // builds a new one only when the callback changes; the empty TextFieldValue puts the
            // caret at 0.
            val onClear = remember(onQueryChanged) { { onQueryChanged.invoke(TextFieldValue("")) } }
            IconButton(onClick = onClear) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        }
    }
}
