/*
 * Wraps the item_individual_info_changing_history layout: a ConstraintLayout root holding an arrow
 * image and four text views for date, field name, old value and new value. inflate creates the
 * tree detached and passes its root to bind. bind resolves all five children in a fixed order and
 * throws naming the first one absent. The root is cast only after every lookup succeeds, and every
 * field of a returned instance is non-null.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.velbelix.lk.R;

/**
 * A view binder for the {@code item_individual_info_changing_history} layout.
 */
public final class ItemIndividualInfoChangingHistoryBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView imageArrow;
    @NonNull
    public final AppCompatTextView textDate;
    @NonNull
    public final AppCompatTextView textFieldName;
    @NonNull
    public final AppCompatTextView textNewValue;
    @NonNull
    public final AppCompatTextView textOldValue;
    /**
     * Held privately and exposed only through getRoot; unlike some other items, it is not also
     * published as a public field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private ItemIndividualInfoChangingHistoryBinding(@NonNull ConstraintLayout rootView,
                                                     @NonNull AppCompatImageView imageArrow, @NonNull AppCompatTextView textDate,
                                                     @NonNull AppCompatTextView textFieldName, @NonNull AppCompatTextView textNewValue,
                                                     @NonNull AppCompatTextView textOldValue) {
        this.rootView = rootView;
        this.imageArrow = imageArrow;
        this.textDate = textDate;
        this.textFieldName = textFieldName;
        this.textNewValue = textNewValue;
        this.textOldValue = textOldValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIndividualInfoChangingHistoryBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent the inflater drops the root's XML layout params and does not attach
        // the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIndividualInfoChangingHistoryBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout root, and a non-null parent only supplies
        // layout params. addView below attaches by hand and throws NullPointerException when
        // attachToParent is true with a null parent.
        View root = inflater.inflate(R.layout.item_individual_info_changing_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIndividualInfoChangingHistoryBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so a null result exits the block with id still
        // naming the view that was not found. The order is imageArrow, textDate, textFieldName,
        // textNewValue, textOldValue.
        missingId:
        {
            id = R.id.imageArrow;
            AppCompatImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
            if (imageArrow != null) {
                id = R.id.textDate;
                AppCompatTextView textDate = ViewBindings.findChildViewById(rootView, id);
                if (textDate != null) {
                    id = R.id.textFieldName;
                    AppCompatTextView textFieldName = ViewBindings.findChildViewById(rootView, id);
                    // Later lookups are skipped once one fails, so when several views are absent
                    // only the earliest in the order is reported.
                    if (textFieldName != null) {
                        id = R.id.textNewValue;
                        AppCompatTextView textNewValue = ViewBindings.findChildViewById(rootView, id);
                        if (textNewValue != null) {
                            id = R.id.textOldValue;
                            AppCompatTextView textOldValue = ViewBindings.findChildViewById(rootView, id);
                            if (textOldValue != null) {
                                // The cast happens only after all five children are found, so a
                                // root of the wrong type surfaces as ClassCastException only when
                                // the layout is otherwise complete.
                                return new ItemIndividualInfoChangingHistoryBinding((ConstraintLayout) rootView,
                                        imageArrow, textDate, textFieldName, textNewValue, textOldValue);
                            }
                        }
                    }
                }
            }
        }
        // Example: if textFieldName is the first absent view, id is R.id.textFieldName and the
        // message ends in id/textFieldName; textNewValue and textOldValue are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
