/*
 * Turns the text edits of an AppCompatEditText into a Flowable of strings.
 */
package ru.velbelix.lk.presentation._global;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class RxSearchObservableOld {

    public static Flowable<String> fromView(AppCompatEditText searchView) {

        // Each subscription adds its own TextWatcher. LATEST keeps only the newest unread string,
        // so a slow consumer skips intermediate text and still gets the last edit.
        return Flowable.create(e -> {
            searchView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // The whole current text is sent, not just the changed span. Text already in
                    // the field before subscribing is not emitted until the next edit.
                    e.onNext(s.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }, BackpressureStrategy.LATEST);
    }

}
