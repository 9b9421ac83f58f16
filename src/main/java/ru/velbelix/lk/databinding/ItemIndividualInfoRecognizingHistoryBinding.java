/*
 * Wraps the item_individual_info_recognizing_history layout: a ConstraintLayout root with date,
 * name and value text views. The inflate overloads build the tree detached and pass its root to
 * bind. bind looks up the three text views in order and returns an instance only when all exist,
 * otherwise it throws naming the first absent id.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.velbelix.lk.R;

/**
 * A view binder for the {@code item_individual_info_recognizing_history} layout.
 */
public final class ItemIndividualInfoRecognizingHistoryBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView textDate;
    @NonNull
    public final AppCompatTextView textName;
    @NonNull
    public final AppCompatTextView textValue;
    /**
     * Reachable only through getRoot; none of the public fields refers to it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private ItemIndividualInfoRecognizingHistoryBinding(@NonNull ConstraintLayout rootView,
                                                        @NonNull AppCompatTextView textDate, @NonNull AppCompatTextView textName,
                                                        @NonNull AppCompatTextView textValue) {
        this.rootView = rootView;
        this.textDate = textDate;
        this.textName = textName;
        this.textValue = textValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIndividualInfoRecognizingHistoryBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent is given, so the root's XML layout params are ignored and the view is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIndividualInfoRecognizingHistoryBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflated root as the return value. The addView below attaches it and
        // throws NullPointerException when attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.item_individual_info_recognizing_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIndividualInfoRecognizingHistoryBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first writes its id, so leaving this block on a null result keeps id on the
        // absent view. The order is textDate, textName, textValue.
        missingId:
        {
            id = R.id.textDate;
            AppCompatTextView textDate = ViewBindings.findChildViewById(rootView, id);
            if (textDate != null) {
                id = R.id.textName;
                AppCompatTextView textName = ViewBindings.findChildViewById(rootView, id);
                if (textName != null) {
                    id = R.id.textValue;
                    AppCompatTextView textValue = ViewBindings.findChildViewById(rootView, id);
                    if (textValue != null) {
                        // The cast runs only after all three children are found; a root that is
                        // not a ConstraintLayout then throws ClassCastException.
                        return new ItemIndividualInfoRecognizingHistoryBinding((ConstraintLayout) rootView,
                                textDate, textName, textValue);
                    }
                }
            }
        }
        // Example: with textDate present and textName absent, the message ends in id/textName, and
        // textValue is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
