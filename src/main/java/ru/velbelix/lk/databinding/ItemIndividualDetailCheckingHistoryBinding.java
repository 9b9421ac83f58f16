/*
 * Wraps the item_individual_detail_checking_history layout, whose LinearLayout root also serves as
 * itemClick, together with date and title text views. The inflate overloads inflate the layout
 * detached and pass its root to bind. bind resolves textDate and then textTitle, and throws naming
 * the first one that is absent.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.velbelix.lk.R;

/**
 * A view binder for the {@code item_individual_detail_checking_history} layout.
 */
public final class ItemIndividualDetailCheckingHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatTextView textDate;
    /**
     * Same object as rootView; bind takes it from the root cast, not from a child lookup.
     */
    @NonNull
    public final LinearLayout itemClick;
    @NonNull
    public final AppCompatTextView textTitle;

    private ItemIndividualDetailCheckingHistoryBinding(@NonNull LinearLayout rootView,
                                                       @NonNull LinearLayout itemClick, @NonNull AppCompatTextView textDate,
                                                       @NonNull AppCompatTextView textTitle) {
        this.rootView = rootView;
        this.itemClick = itemClick;
        this.textDate = textDate;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIndividualDetailCheckingHistoryBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent is given, so the root's XML layout params are not applied and the view is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIndividualDetailCheckingHistoryBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value the layout root, and a non-null parent only supplies layout
        // params. The addView below attaches, and it throws NullPointerException when
        // attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.item_individual_detail_checking_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIndividualDetailCheckingHistoryBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so falling out of the block on a null result leaves it
        // pointing at the absent view.
        missingId:
        {
            // The cast runs before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException even when every child exists.
            LinearLayout itemClick = (LinearLayout) rootView;
            id = R.id.textDate;
            AppCompatTextView textDate = ViewBindings.findChildViewById(rootView, id);
            if (textDate != null) {
                id = R.id.textTitle;
                AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
                if (textTitle != null) {
                    return new ItemIndividualDetailCheckingHistoryBinding((LinearLayout) rootView,
                            itemClick, textDate, textTitle);
                }
            }
        }
        // Example: if textDate exists but textTitle does not, id equals R.id.textTitle here and
        // the message ends with id/textTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
