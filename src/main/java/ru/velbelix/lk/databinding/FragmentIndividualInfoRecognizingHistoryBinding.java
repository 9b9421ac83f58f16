/*
 * Holds typed references to the two views of the fragment_individual_info_recognizing_history
 * layout, a close button and a list, under a LinearLayout root. Both inflate overloads inflate
 * that layout and delegate to bind, which finds each child by ID in a fixed order and constructs
 * the binding only when both lookups succeed. A missing child makes bind throw a
 * NullPointerException naming its ID.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.velbelix.lk.R;

@SuppressWarnings("SpellCheckingInspection")
public final class FragmentIndividualInfoRecognizingHistoryBinding implements ViewBinding {
    /**
     * Taken from the root given to bind after a cast to LinearLayout; another root type causes
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView buttonClose;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentIndividualInfoRecognizingHistoryBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatImageView buttonClose,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIndividualInfoRecognizingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIndividualInfoRecognizingHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the returned view is this layout's root; when
        // attachToParent is true it is attached below, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_individual_info_recognizing_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIndividualInfoRecognizingHistoryBinding bind(@NonNull View rootView) {
        
        // id is set before each lookup, so after a break it names the view that was not found;
        // buttonClose is checked first, so if both views are missing only R.id.buttonClose is
        // reported.
        int id;
        missingId: {
            id = R.id.buttonClose;
            AppCompatImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Reached only when both lookups returned a view.
            return new FragmentIndividualInfoRecognizingHistoryBinding((LinearLayout) rootView, buttonClose,
                    recyclerView);
        }
        // Any break ends here; the numeric ID is turned into its resource name so the message
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
