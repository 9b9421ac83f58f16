/*
 * Wraps the item_individual_history_version layout, whose root is a single AppCompatTextView: bind
 * casts the root and stores the same object as both rootView and textTitle, with no child lookups.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ru.velbelix.lk.R;

/**
 * A view binder for the {@code item_individual_history_version} layout.
 */
public final class ItemIndividualHistoryVersionBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView rootView;
    /**
     * Same object as rootView, so text set here is the whole item's content.
     */
    @NonNull
    public final AppCompatTextView textTitle;

    private ItemIndividualHistoryVersionBinding(@NonNull AppCompatTextView rootView,
                                                @NonNull AppCompatTextView textTitle) {
        this.rootView = rootView;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIndividualHistoryVersionBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent, so the root's XML layout params are not applied and the view is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIndividualHistoryVersionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the text view rather than the parent. Attaching is left to
        // addView, which throws NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.item_individual_history_version, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIndividualHistoryVersionBinding bind(@NonNull View rootView) {
        // The annotation is not enforced at run time, so null is rejected here with a message
        // naming the argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not an AppCompatTextView fails this cast with ClassCastException.
        AppCompatTextView textTitle = (AppCompatTextView) rootView;
        return new ItemIndividualHistoryVersionBinding(textTitle, textTitle);
    }
}
