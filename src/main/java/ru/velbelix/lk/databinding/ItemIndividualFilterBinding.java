/*
 * Wraps the item_individual_filter layout: a LinearLayout root, also exposed as itemClick, an
 * image view named radioFilter, a text view and a plain View named viewCardGroup. inflate builds
 * the tree detached and hands its root to bind. bind checks the three children in order and throws
 * NullPointerException naming the first absent id. A successful bind yields an instance whose
 * public fields are all non-null.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.velbelix.lk.R;

/**
 * A view binder for the {@code item_individual_filter} layout.
 */
public final class ItemIndividualFilterBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView radioFilter;
    /**
     * Typed only as View, so a view of any class carrying this id satisfies the lookup.
     */
    @NonNull
    public final View viewCardGroup;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatTextView textFilterNameWithCount;
    /**
     * Same object as rootView, obtained by casting the root.
     */
    @NonNull
    public final LinearLayout itemClick;

    private ItemIndividualFilterBinding(@NonNull LinearLayout rootView,
                                        @NonNull LinearLayout itemClick, @NonNull AppCompatImageView radioFilter,
                                        @NonNull AppCompatTextView textFilterNameWithCount, @NonNull View viewCardGroup) {
        this.rootView = rootView;
        this.itemClick = itemClick;
        this.radioFilter = radioFilter;
        this.textFilterNameWithCount = textFilterNameWithCount;
        this.viewCardGroup = viewCardGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIndividualFilterBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Without a parent the root's layout params from XML are dropped and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIndividualFilterBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout root rather than the parent. Attachment happens
        // through addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_individual_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIndividualFilterBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so a null result exits the block with id naming the
        // missing view. The order is radioFilter, textFilterNameWithCount, viewCardGroup.
        missingId:
        {
            // Cast before the lookups; a root of another type throws ClassCastException rather
            // than the missing-view error.
            LinearLayout itemClick = (LinearLayout) rootView;
            id = R.id.radioFilter;
            AppCompatImageView radioFilter = ViewBindings.findChildViewById(rootView, id);
            if (radioFilter != null) {
                id = R.id.textFilterNameWithCount;
                AppCompatTextView textFilterNameWithCount = ViewBindings.findChildViewById(rootView, id);
                if (textFilterNameWithCount != null) {
                    id = R.id.viewCardGroup;
                    View viewCardGroup = ViewBindings.findChildViewById(rootView, id);
                    if (viewCardGroup != null) {
                        return new ItemIndividualFilterBinding((LinearLayout) rootView, itemClick,
                                radioFilter, textFilterNameWithCount, viewCardGroup);
                    }
                }
            }
        }
        // Example: with radioFilter present and textFilterNameWithCount absent, the message ends
        // in id/textFilterNameWithCount, and viewCardGroup is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
