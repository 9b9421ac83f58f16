/*
 * Wraps the item_progress layout and exposes only its FrameLayout root; bind checks for null and
 * casts the root, and binds no child views.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.velbelix.lk.R;

/**
 * A view binder for the {@code item_progress} layout.
 */
public final class ItemProgressBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ItemProgressBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProgressBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent the root's XML layout params are not applied and the view is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProgressBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the FrameLayout itself as the return value. The addView below throws
        // NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.item_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProgressBinding bind(@NonNull View rootView) {
        // The NonNull annotation is not enforced at run time, so null is rejected here explicitly.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type fails this cast with ClassCastException.
        return new ItemProgressBinding((FrameLayout) rootView);
    }
}
