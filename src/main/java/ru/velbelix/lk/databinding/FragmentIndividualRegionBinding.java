/*
 * Gives typed access to the six child views of the fragment_individual_region layout, rooted in a
 * CoordinatorLayout. The inflate overloads build the view tree and pass its root to bind; callers
 * with an existing tree can use bind directly. bind resolves the children one by one in field
 * order. It returns a binding only when every id is present and otherwise throws a
 * NullPointerException naming the first absent id. The fields are final, so a binding keeps
 * pointing at the same views for its whole life.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import ru.velbelix.lk.R;

/**
 * View binding for the individual region layout.
 */
public final class FragmentIndividualRegionBinding implements ViewBinding {
    /**
     * Private and returned through getRoot with the narrower CoordinatorLayout type.
     */
    private final CoordinatorLayout rootView;

    public final AppBarLayout appbar;

    public final AppCompatImageView buttonBack;

    public final MaterialButton buttonReady;

    public final AppCompatEditText editSearch;

    public final RecyclerView recyclerView;

    public final AppCompatTextView textTitle;

    /**
     * Private, so a binding can only come from bind, after every lookup has succeeded.
     */
    private FragmentIndividualRegionBinding(
            CoordinatorLayout rootView,
            AppBarLayout appbar,
            AppCompatImageView buttonBack,
            MaterialButton buttonReady,
            AppCompatEditText editSearch,
            RecyclerView recyclerView,
            AppCompatTextView textTitle
    ) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.buttonBack = buttonBack;
        this.buttonReady = buttonReady;
        this.editSearch = editSearch;
        this.recyclerView = recyclerView;
        this.textTitle = textTitle;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIndividualRegionBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIndividualRegionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing a non-null parent here only shapes the root's layout params; attaching happens
        // separately below, and only if attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_individual_region, parent, false);
        // When this flag is true, parent must be non-null, or addView is invoked on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIndividualRegionBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the exception path knows which id failed.
        int id;
        // A break from any check leaves this block without reaching the return and falls through
        // to the exception.
        missingId:
        {
            id = R.id.appbar;
            AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.buttonBack;
            AppCompatImageView buttonBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.buttonReady;
            MaterialButton buttonReady = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonReady == null) {
                break missingId;
            }

            id = R.id.editSearch;
            AppCompatEditText editSearch = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (editSearch == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            // If the view under this id is not a RecyclerView, the cast throws ClassCastException
            // instead of the missing-id error.
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.textTitle;
            AppCompatTextView textTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }
            // The cast of the root to CoordinatorLayout runs only here, after all six children
            // were found.
            return new FragmentIndividualRegionBinding(
                    (CoordinatorLayout) rootView,
                    appbar,
                    buttonBack,
                    buttonReady,
                    editSearch,
                    recyclerView,
                    textTitle
            );
        }
        // getResourceName gives the id's full resource name for the exception message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
