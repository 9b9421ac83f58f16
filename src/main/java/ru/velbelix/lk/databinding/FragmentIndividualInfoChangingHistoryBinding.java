/*
 * Holds typed references to the two views of the fragment_individual_info_changing_history layout,
 * a close button and a list, under a LinearLayout root. The inflate overloads inflate the layout
 * and pass its root to bind, which looks up each child by ID and builds the binding through the
 * private constructor only when both are found. If either is absent, bind throws naming the
 * missing ID.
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
public final class FragmentIndividualInfoChangingHistoryBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so the layout's root must be of that type or binding
     * fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView buttonClose;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentIndividualInfoChangingHistoryBinding(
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
    public static FragmentIndividualInfoChangingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIndividualInfoChangingHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always off during inflation so root is the layout root; parent only
        // supplies layout parameters unless attachToParent asks for addView.
        View root = inflater.inflate(R.layout.fragment_individual_info_changing_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIndividualInfoChangingHistoryBinding bind(@NonNull View rootView) {
        
        // id records the lookup in progress; if buttonClose is found but recyclerView is not, id
        // equals R.id.recyclerView at the break and the message names it.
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

            return new FragmentIndividualInfoChangingHistoryBinding((LinearLayout) rootView, buttonClose, recyclerView);
        }
        // Reached only through a break; the ID number becomes a resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
