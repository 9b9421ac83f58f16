/*
 * Adapts TextWatcher to a single callback; the before-change and on-change hooks do nothing.
 */
package ru.velbelix.lk.ui._global.view

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher that hands the text to [onChanged] after every change.
 */
class TextChange(
    private val onChanged: (String) -> Unit
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable is passed on as an empty string.
        onChanged(s?.toString().orEmpty())
    }
}
