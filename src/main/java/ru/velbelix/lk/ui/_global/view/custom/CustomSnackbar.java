/*
 * Builds a bottom bar that the Material BaseTransientBottomBar machinery shows and dismisses, with
 * its content inflated from the view_snackbar layout. make inflates that content and pairs it with
 * a callback that scales it vertically in and out. It then strips the wrapper's padding and sets
 * the duration. setText and setAction fill views inside that content and return the same instance
 * so calls can be chained. setAction makes the action button visible and wires it so a press runs
 * the caller's listener and then dismisses the bar.
 */
package ru.velbelix.lk.ui._global.view.custom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import ru.velbelix.lk.R;

public class CustomSnackbar extends BaseTransientBottomBar<CustomSnackbar> {
    private CustomSnackbar(ViewGroup parent, View content, ContentViewCallback contentViewCallback) {
        super(parent, content, contentViewCallback);
    }

    public static CustomSnackbar make(ViewGroup parent, int duration) {
        // attachToRoot is false, so the parent only supplies layout parameters and the base class
        // places the content inside its own wrapper view.
        View content = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_snackbar, parent, false);
        ContentViewCallback contentViewCallback = new ContentViewCallback(content);
        CustomSnackbar customSnackbar = new CustomSnackbar(parent, content, contentViewCallback);
        // Clears the wrapper's default padding so spacing comes only from the inflated layout.
        customSnackbar.getView().setPadding(0, 0, 0, 0);
        customSnackbar.setDuration(duration);

        return customSnackbar;
    }

    public CustomSnackbar setText(CharSequence text) {
        // Looks the view up through getView(), so it works only on an instance built by make; if
        // the layout lacked this id, findViewById would return null and setText would throw.
        TextView textView = getView().findViewById(R.id.textSnackbar);
        textView.setText(text);

        return this;
    }

    public CustomSnackbar setAction(CharSequence text, View.OnClickListener click) {
        Button button = getView().findViewById(R.id.buttonSnackAction);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // The caller's listener runs first and dismiss follows, so every press closes the bar; a
        // null click listener throws only when the button is pressed.
        button.setOnClickListener(view -> {
            click.onClick(view);
            dismiss();
        });

        return this;
    }

    private static class ContentViewCallback implements com.google.android.material.snackbar.BaseTransientBottomBar.ContentViewCallback {
        private View content;

        public ContentViewCallback(View content) {
            this.content = content;
        }

        @Override
        public void animateContentIn(int delay, int duration) {
            // Starts collapsed at scale zero so the grow to full height is visible; delay and
            // duration are supplied by the base class.
            content.setScaleY(0);
            ViewCompat.animate(content).scaleY(1).setDuration(duration).setStartDelay(delay);
        }

        @Override
        public void animateContentOut(int delay, int duration) {
            // Resets to full scale before shrinking so the exit always animates from 1 down to 0.
            content.setScaleY(1);
            ViewCompat.animate(content).scaleY(0).setDuration(duration).setStartDelay(delay);
        }
    }
}
