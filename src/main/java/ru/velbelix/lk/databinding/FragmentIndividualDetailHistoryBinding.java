/*
 * Holds typed references to the views of the fragment_individual_detail_history layout, whose root
 * is a FrameLayout containing a version input, a history list inside a scroll container, an
 * empty-state text and a progress bar. Both inflate overloads end in bind, and callers that
 * already have an inflated tree can call bind directly. bind looks up each required child by ID
 * and builds the instance through the private constructor, so a binding exists only when every
 * view was found. All fields are final, so a binding stays tied to the view tree it was built
 * from.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.velbelix.lk.R;

@SuppressWarnings("SpellCheckingInspection")
public final class FragmentIndividualDetailHistoryBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; bind casts the passed view to FrameLayout, so a
     * root of any other type fails with ClassCastException before a binding exists.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextInputEditText editVersion;

    @NonNull
    public final RecyclerView recyclerHistory;

    @NonNull
    public final TextInputLayout tilVersion;

    @NonNull
    public final NestedScrollView viewContent;

    @NonNull
    public final AppCompatTextView viewEmpty;

    @NonNull
    public final ProgressBar viewProgress;

    private FragmentIndividualDetailHistoryBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextInputEditText editVersion,
            @NonNull RecyclerView recyclerHistory,
            @NonNull TextInputLayout tilVersion,
            @NonNull NestedScrollView viewContent,
            @NonNull AppCompatTextView viewEmpty,
            @NonNull ProgressBar viewProgress) {
        this.rootView = rootView;
        this.editVersion = editVersion;
        this.recyclerHistory = recyclerHistory;
        this.tilVersion = tilVersion;
        this.viewContent = viewContent;
        this.viewEmpty = viewEmpty;
        this.viewProgress = viewProgress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no container, so the root gets no layout parameters from a parent and stays
     * detached.
     */
    @NonNull
    public static FragmentIndividualDetailHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIndividualDetailHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told never to attach, so parent only supplies layout parameters for the
        // root; attaching happens separately below, which lets bind receive the layout's own root
        // rather than the parent.
        View root = inflater.inflate(R.layout.fragment_individual_detail_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIndividualDetailHistoryBinding bind(@NonNull View rootView) {
        
        // id always holds the ID of the lookup in progress, so after a break it still names the
        // missing view. For example, if editVersion is found but recyclerHistory is not, id equals
        // R.id.recyclerHistory at the break and the exception names that resource.
        int id;
        missingId: {
            // Lookups run in field order and stop at the first null, so only the first absent view
            // is reported even when several are missing.
            id = R.id.editVersion;
            TextInputEditText editVersion = ViewBindings.findChildViewById(rootView, id);
            if (editVersion == null) {
                break missingId;
            }

            id = R.id.recyclerHistory;
            RecyclerView recyclerHistory = ViewBindings.findChildViewById(rootView, id);
            if (recyclerHistory == null) {
                break missingId;
            }

            id = R.id.tilVersion;
            TextInputLayout tilVersion = ViewBindings.findChildViewById(rootView, id);
            if (tilVersion == null) {
                break missingId;
            }

            id = R.id.viewContent;
            NestedScrollView viewContent = ViewBindings.findChildViewById(rootView, id);
            if (viewContent == null) {
                break missingId;
            }

            id = R.id.viewEmpty;
            AppCompatTextView viewEmpty = ViewBindings.findChildViewById(rootView, id);
            if (viewEmpty == null) {
                break missingId;
            }

            id = R.id.viewProgress;
            ProgressBar viewProgress = ViewBindings.findChildViewById(rootView, id);
            if (viewProgress == null) {
                break missingId;
            }

            // Reached only when all six lookups returned a view.
            return new FragmentIndividualDetailHistoryBinding((FrameLayout) rootView, editVersion, recyclerHistory,
                    tilVersion, viewContent, viewEmpty, viewProgress);
        }
        // Reached only through a break; the numeric ID is turned into its resource name so the
        // message identifies the layout entry rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
