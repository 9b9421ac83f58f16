/*
 * Holds typed references to the views of the fragment_individual_detail_history_versions layout: a
 * close button, a list and a title, all under a NestedScrollView root. The inflate overloads
 * inflate that layout and pass the root to bind, which finds each child by ID and only then calls
 * the private constructor. A missing child makes bind throw instead of returning a partly filled
 * binding.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.velbelix.lk.R;

@SuppressWarnings("SpellCheckingInspection")
public final class FragmentIndividualDetailHistoryVersionsBinding implements ViewBinding {
    /**
     * bind casts the given root to NestedScrollView, so this binding only fits a tree whose root
     * has that type.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final AppCompatImageView buttonClose;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView textTitle;

    private FragmentIndividualDetailHistoryVersionsBinding(
            @NonNull NestedScrollView rootView,
            @NonNull AppCompatImageView buttonClose,
            @NonNull RecyclerView recyclerView,
            @NonNull AppCompatTextView textTitle) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.recyclerView = recyclerView;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIndividualDetailHistoryVersionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIndividualDetailHistoryVersionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the returned view is the layout root
        // itself; parent, when given, only provides layout parameters until addView runs.
        View root = inflater.inflate(R.layout.fragment_individual_detail_history_versions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIndividualDetailHistoryVersionsBinding bind(@NonNull View rootView) {
        
        // id is reassigned before each lookup, so when a lookup fails the break leaves it pointing
        // at that view. If buttonClose and recyclerView are found but textTitle is not, the
        // message names R.id.textTitle.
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

            id = R.id.textTitle;
            AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            // Runs only after all three lookups succeeded.
            return new FragmentIndividualDetailHistoryVersionsBinding((NestedScrollView) rootView, buttonClose,
                    recyclerView, textTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
