/*
 * Turns edits of an AppCompatEditText into a Flowable of the field's full text, emitting after
 * each change. It also tells the caller whether the text is non-blank. With LATEST backpressure, a
 * slow subscriber sees only the newest text.
 */
package ru.velbelix.lk.presentation._global

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

fun AppCompatEditText.createSearchObservable(isNeedShowButton: (Boolean) -> Unit): Flowable<String> =
    Flowable.create<String>({ emitter ->
        this.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Whitespace-only text counts as empty, so "  " reports false while still being
                // emitted.
                if (s == null || s.isBlank()) isNeedShowButton(false) else isNeedShowButton(true)
                emitter.onNext(s.toString())
            }
        })
    }, BackpressureStrategy.LATEST)
