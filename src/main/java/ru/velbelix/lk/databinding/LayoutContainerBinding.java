/*
 * Wraps the layout_container layout: a FrameLayout root and a child FrameLayout found by
 * R.id.container. inflate creates the tree detached and hands its root to bind. bind returns an
 * instance only when that child exists and otherwise throws naming its id.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.velbelix.lk.R;

/**
 * A view binder for the {@code layout_container} layout.
 */
public final class LayoutContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * Not annotated NonNull, yet bind constructs an instance only after finding the child, so it
     * is non-null on every instance that bind returns.
     */
    public final FrameLayout container;

    private LayoutContainerBinding(@NonNull FrameLayout rootView,
                                   FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutContainerBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent, so the root's XML layout params are not applied and the view stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutContainerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout root. addView below attaches it and throws
        // NullPointerException when attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.layout_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                // Leaves the labelled block with id still set to R.id.container, so the message
                // below names that view.
                break missingId;
            }

            // The root is cast only after the child lookup succeeds; a root that is not a
            // FrameLayout throws ClassCastException here.
            return new LayoutContainerBinding((FrameLayout) rootView, container);
        }
        // getResourceName gives the package:type/entry form, so the message ends in id/container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
