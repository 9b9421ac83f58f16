/*
 * Wraps the item_individual_group layout, whose root is the only bound view: bind casts the root
 * to AppCompatTextView and stores that one object as both rootView and textItem, with no child
 * lookups.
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
 * A view binder for the {@code item_individual_group} layout.
 */
public final class ItemIndividualGroupBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView rootView;
    /**
     * Same object as rootView, so a change made through either reference affects the single view.
     */
    @NonNull
    public final AppCompatTextView textItem;

    private ItemIndividualGroupBinding(@NonNull AppCompatTextView rootView,
                                       @NonNull AppCompatTextView textItem) {
        this.rootView = rootView;
        this.textItem = textItem;
    }

    @Override
    @NonNull
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIndividualGroupBinding inflate(
            @NonNull LayoutInflater inflater) {
        // A null parent means the root's XML layout params are not applied and the view stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIndividualGroupBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the text view itself. The addView below attaches it and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_individual_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIndividualGroupBinding bind(@NonNull View rootView) {
        // Checked explicitly because the NonNull annotation does not stop a null argument at run
        // time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is any type other than AppCompatTextView.
        AppCompatTextView textItem = (AppCompatTextView) rootView;
        return new ItemIndividualGroupBinding(textItem, textItem);
    }
}
