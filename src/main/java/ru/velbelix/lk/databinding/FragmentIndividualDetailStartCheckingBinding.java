/*
 * Holds typed references to the views of the fragment_individual_detail_start_checking layout,
 * rooted at a FrameLayout: a list inside a scroll container, an image view and a progress bar.
 * Both inflate overloads inflate that layout and delegate to bind, which can also be called on an
 * already inflated tree. bind resolves the four required children by ID in order and creates the
 * binding only when each is present; otherwise it throws naming the first missing ID.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.velbelix.lk.R;

@SuppressWarnings("SpellCheckingInspection")
public final class FragmentIndividualDetailStartCheckingBinding implements ViewBinding {
    /**
     * bind casts the given root to FrameLayout, so using this binding with a layout whose root is
     * another type fails with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NestedScrollView viewContent;

    @NonNull
    public final AppCompatImageView viewNeedRestore;

    @NonNull
    public final ProgressBar viewProgress;

    private FragmentIndividualDetailStartCheckingBinding(
            @NonNull FrameLayout rootView,
            @NonNull RecyclerView recyclerView,
            @NonNull NestedScrollView viewContent,
            @NonNull AppCompatImageView viewNeedRestore,
            @NonNull ProgressBar viewProgress) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.viewContent = viewContent;
        this.viewNeedRestore = viewNeedRestore;
        this.viewProgress = viewProgress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIndividualDetailStartCheckingBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the returned root has no parent layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIndividualDetailStartCheckingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced off here so root stays the layout root; parent, if given, supplies
        // layout parameters, and attaching happens in the next step only on request.
        View root = inflater.inflate(R.layout.fragment_individual_detail_start_checking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIndividualDetailStartCheckingBinding bind(@NonNull View rootView) {
        
        // id is updated before every lookup, so it holds the ID of whichever view returned null
        // when the block is left. If recyclerView and viewContent are found but viewNeedRestore is
        // not, the message names R.id.viewNeedRestore.
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.viewContent;
            NestedScrollView viewContent = ViewBindings.findChildViewById(rootView, id);
            if (viewContent == null) {
                break missingId;
            }

            id = R.id.viewNeedRestore;
            AppCompatImageView viewNeedRestore = ViewBindings.findChildViewById(rootView, id);
            if (viewNeedRestore == null) {
                break missingId;
            }

            id = R.id.viewProgress;
            ProgressBar viewProgress = ViewBindings.findChildViewById(rootView, id);
            if (viewProgress == null) {
                break missingId;
            }

            // Only reached after all four lookups succeeded.
            return new FragmentIndividualDetailStartCheckingBinding((FrameLayout) rootView, recyclerView, viewContent,
                    viewNeedRestore, viewProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
