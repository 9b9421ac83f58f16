/*
 * Wraps the item_region layout, whose root is a single AppCompatTextView: bind casts the root and
 * stores that one object as both rootView and textItem, with no child lookups.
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
 * A view binder for the {@code item_region} layout.
 */
public final class ItemRegionBinding implements ViewBinding {
    @NonNull
    private final AppCompatTextView rootView;
    /**
     * Same object as rootView, so setting its text changes the whole item.
     */
    @NonNull
    public final AppCompatTextView textItem;

    private ItemRegionBinding(@NonNull AppCompatTextView rootView,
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
    public static ItemRegionBinding inflate(
            @NonNull LayoutInflater inflater) {
        // A null parent means the root's XML layout params are dropped and the view is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRegionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the text view rather than the parent. The addView below attaches it and
        // throws NullPointerException when attachToParent is true with a null parent.
        View root = inflater.inflate(R.layout.item_region, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRegionBinding bind(@NonNull View rootView) {
        // Checked explicitly because the annotation alone does not reject null at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not an AppCompatTextView.
        AppCompatTextView textItem = (AppCompatTextView) rootView;
        return new ItemRegionBinding(textItem, textItem);
    }
}
