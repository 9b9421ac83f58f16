/*
 * Wraps the item_individual_start_checking_error layout: a LinearLayout root holding a title and a
 * subtitle text view. inflate builds the tree detached and passes its root to bind. bind looks up
 * textSubtitle before textTitle and throws NullPointerException naming the first one missing.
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
 * A view binder for the {@code item_individual_start_checking_error} layout.
 */
public final class ItemIndividualStartCheckingErrorBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; no public field aliases it.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatTextView textSubtitle;
    @NonNull
    public final AppCompatTextView textTitle;

    private ItemIndividualStartCheckingErrorBinding(@NonNull LinearLayout rootView,
                                                    @NonNull AppCompatTextView textSubtitle, @NonNull AppCompatTextView textTitle) {
        this.rootView = rootView;
        this.textSubtitle = textSubtitle;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIndividualStartCheckingErrorBinding inflate(
            @NonNull LayoutInflater inflater) {
        // A null parent means the XML layout params of the root are not applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIndividualStartCheckingErrorBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout root. Attachment is done by the addView below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_individual_start_checking_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIndividualStartCheckingErrorBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the current lookup, so a null result that leaves the block
        // reports that exact view.
        missingId:
        {
            id = R.id.textSubtitle;
            AppCompatTextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textSubtitle != null) {
                id = R.id.textTitle;
                AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
                if (textTitle != null) {
                    // The root is cast only after both children are found, so a non-LinearLayout
                    // root throws ClassCastException only when both text views exist.
                    return new ItemIndividualStartCheckingErrorBinding((LinearLayout) rootView,
                            textSubtitle, textTitle);
                }
            }
        }
        // Example: if both text views are absent, id is still R.id.textSubtitle, because that
        // lookup runs first, and the message ends in id/textSubtitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
