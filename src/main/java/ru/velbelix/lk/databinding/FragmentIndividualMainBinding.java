/*
 * Gives typed access to the views of the fragment_individual_main layout, so callers avoid
 * repeated id lookups and casts. Both inflate overloads build the view tree from the layout
 * resource and pass its root to bind; a caller that already has the inflated tree can call bind
 * directly. bind looks up twelve children by id in a fixed order and stops at the first one it
 * cannot find. The view under the viewUnavailable id is wrapped in its own binding, whose bind
 * runs as part of the same call. A missing id ends binding with a NullPointerException that names
 * that id.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.velbelix.lk.R;
import ru.velbelix.lk.ui._global.view.custom.IndividualPaginalRenderView;

/**
 * View binding for the individual main layout with the nested unavailable block.
 */
public final class FragmentIndividualMainBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose return type narrows ViewBinding's View to
     * CoordinatorLayout so callers need no cast.
     */
    private final CoordinatorLayout rootView;

    public final AppBarLayout appbar;

    public final LinearLayout buttonAdd;

    public final AppCompatImageView buttonFilter;

    public final AppCompatImageView buttonSearchClear;

    public final AppCompatEditText editSearch;

    public final IndividualPaginalRenderView paginalRenderView;

    public final AppCompatTextView textButtonCreateExpanded;

    public final AppCompatTextView textTitle;

    /**
     * Typed as plain View, so bind accepts a view of any class under this id and never casts it.
     */
    public final View viewFilterSelectedGroup;

    public final ProgressBar viewInitialProgress;

    public final FrameLayout viewSearch;

    /**
     * Holds a binding object rather than a view; it is built from the view found under the
     * viewUnavailable id.
     */
    public final ViewIndividualUnavailableBinding viewUnavailable;

    /**
     * Private, so instances come only from bind, which passes non-null references for every
     * argument.
     */
    private FragmentIndividualMainBinding(
            CoordinatorLayout rootView,
            AppBarLayout appbar,
            LinearLayout buttonAdd,
            AppCompatImageView buttonFilter,
            AppCompatImageView buttonSearchClear,
            AppCompatEditText editSearch,
            IndividualPaginalRenderView paginalRenderView,
            AppCompatTextView textButtonCreateExpanded,
            AppCompatTextView textTitle,
            View viewFilterSelectedGroup,
            ProgressBar viewInitialProgress,
            FrameLayout viewSearch,
            ViewIndividualUnavailableBinding viewUnavailable
    ) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.buttonAdd = buttonAdd;
        this.buttonFilter = buttonFilter;
        this.buttonSearchClear = buttonSearchClear;
        this.editSearch = editSearch;
        this.paginalRenderView = paginalRenderView;
        this.textButtonCreateExpanded = textButtonCreateExpanded;
        this.textTitle = textTitle;
        this.viewFilterSelectedGroup = viewFilterSelectedGroup;
        this.viewInitialProgress = viewInitialProgress;
        this.viewSearch = viewSearch;
        this.viewUnavailable = viewUnavailable;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIndividualMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the root gets no layout params derived from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIndividualMainBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false here, so the returned view is the layout's own root. A
        // non-null parent is still used to build matching layout params, and attaching is done by
        // hand below.
        View root = inflater.inflate(R.layout.fragment_individual_main, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is then called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIndividualMainBinding bind(@NonNull View rootView) {
        // Assigned before every lookup, so after a break it holds the id that was not found.
        int id;
        // Each failed check breaks out of this labelled block, skips the return and falls through
        // to the exception. The lookups run in field order, so only the first missing id is
        // reported; for example, with both buttonFilter and textTitle absent, the message names
        // buttonFilter.
        missingId:
        {
            id = R.id.appbar;
            // A view found under the id but of another class makes this cast throw
            // ClassCastException rather than the missing-id error.
            AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.buttonAdd;
            LinearLayout buttonAdd = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonAdd == null) {
                break missingId;
            }

            id = R.id.buttonFilter;
            AppCompatImageView buttonFilter = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (buttonFilter == null) {
                break missingId;
            }

            id = R.id.buttonSearchClear;
            AppCompatImageView buttonSearchClear = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (buttonSearchClear == null) {
                break missingId;
            }

            id = R.id.editSearch;
            AppCompatEditText editSearch = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (editSearch == null) {
                break missingId;
            }

            id = R.id.paginalRenderView;
            IndividualPaginalRenderView paginalRenderView = (IndividualPaginalRenderView) ViewBindings.findChildViewById(rootView, id);
            if (paginalRenderView == null) {
                break missingId;
            }

            id = R.id.textButtonCreateExpanded;
            AppCompatTextView textButtonCreateExpanded = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textButtonCreateExpanded == null) {
                break missingId;
            }

            id = R.id.textTitle;
            AppCompatTextView textTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.viewFilterSelectedGroup;
            View viewFilterSelectedGroup = ViewBindings.findChildViewById(rootView, id);
            if (viewFilterSelectedGroup == null) {
                break missingId;
            }

            id = R.id.viewInitialProgress;
            ProgressBar viewInitialProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (viewInitialProgress == null) {
                break missingId;
            }

            id = R.id.viewSearch;
            FrameLayout viewSearch = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewSearch == null) {
                break missingId;
            }

            id = R.id.viewUnavailable;
            // Kept as a plain View here and handed to the nested binding's bind in the return,
            // which does its own lookups inside the block and may throw for ids there.
            View viewUnavailableView = ViewBindings.findChildViewById(rootView, id);
            if (viewUnavailableView == null) {
                break missingId;
            }
            // The root is cast only after every child was found, so a missing child is reported
            // before a wrong root type.
            return new FragmentIndividualMainBinding(
                    (CoordinatorLayout) rootView,
                    appbar,
                    buttonAdd,
                    buttonFilter,
                    buttonSearchClear,
                    editSearch,
                    paginalRenderView,
                    textButtonCreateExpanded,
                    textTitle,
                    viewFilterSelectedGroup,
                    viewInitialProgress,
                    viewSearch,
                    ViewIndividualUnavailableBinding.bind(viewUnavailableView)
            );
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message shows which view the layout lacks.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
