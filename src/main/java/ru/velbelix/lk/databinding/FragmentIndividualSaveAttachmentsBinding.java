/*
 * Gives typed access to the fragment_individual_save_attachments layout, a CoordinatorLayout
 * holding five attachment rows plus an app bar, a container, an anchor view and a progress bar.
 * Each row is a tappable ConstraintLayout with an image, a label text and an info text. Both
 * inflate overloads build the tree and pass its root to bind. bind resolves all 26 children by id
 * in alphabetical field order and builds the binding only if each is present. The first absent id
 * stops binding with a NullPointerException that names it, and the remaining lookups are skipped.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.velbelix.lk.R;

/**
 * View binding for the individual save attachments layout.
 */
public final class FragmentIndividualSaveAttachmentsBinding implements ViewBinding {
    /**
     * Exposed through getRoot as a CoordinatorLayout; bind casts the given root to this type.
     */
    private final CoordinatorLayout rootView;

    public final AppBarLayout appbar;

    /**
     * The five row containers are typed as ConstraintLayout, so each found view under these ids
     * must be one, or the cast in bind throws ClassCastException.
     */
    public final ConstraintLayout buttonAgreement;

    public final AppCompatImageView buttonBack;

    public final ConstraintLayout buttonDriverFront;

    public final ConstraintLayout buttonDriverRear;

    public final ConstraintLayout buttonPassportMain;

    public final ConstraintLayout buttonPassportRegistration;

    /**
     * Image views for the five rows, one per row container above.
     */
    public final AppCompatImageView imageAgreement;

    public final AppCompatImageView imageDriverFront;

    public final AppCompatImageView imageDriverRear;

    public final AppCompatImageView imagePassportMain;

    public final AppCompatImageView imagePassportRegistration;

    /**
     * Each row has two text views, a label and an info line, giving ten row texts in all plus
     * textTitle.
     */
    public final AppCompatTextView textAgreement;

    public final AppCompatTextView textAgreementInfo;

    public final AppCompatTextView textDriverFront;

    public final AppCompatTextView textDriverFrontInfo;

    public final AppCompatTextView textDriverRear;

    public final AppCompatTextView textDriverRearInfo;

    public final AppCompatTextView textPassportMain;

    public final AppCompatTextView textPassportMainInfo;

    public final AppCompatTextView textPassportRegistration;

    public final AppCompatTextView textPassportRegistrationInfo;

    public final AppCompatTextView textTitle;

    /**
     * Typed as plain View, so any view class is accepted under this id without a cast.
     */
    public final View viewAnchor;

    /**
     * Typed as LinearLayout, so the view under the viewAttachments id must be one for bind to
     * succeed.
     */
    public final LinearLayout viewAttachments;

    public final ProgressBar viewProgress;

    /**
     * Parameters are positional, and many share the same type. Swapping two AppCompatTextView or
     * ConstraintLayout arguments still compiles but wires the wrong view to a field, so the order
     * here, in bind's return and in the field list must match.
     */
    private FragmentIndividualSaveAttachmentsBinding(
            CoordinatorLayout rootView,
            AppBarLayout appbar,
            ConstraintLayout buttonAgreement,
            AppCompatImageView buttonBack,
            ConstraintLayout buttonDriverFront,
            ConstraintLayout buttonDriverRear,
            ConstraintLayout buttonPassportMain,
            ConstraintLayout buttonPassportRegistration,
            AppCompatImageView imageAgreement,
            AppCompatImageView imageDriverFront,
            AppCompatImageView imageDriverRear,
            AppCompatImageView imagePassportMain,
            AppCompatImageView imagePassportRegistration,
            AppCompatTextView textAgreement,
            AppCompatTextView textAgreementInfo,
            AppCompatTextView textDriverFront,
            AppCompatTextView textDriverFrontInfo,
            AppCompatTextView textDriverRear,
            AppCompatTextView textDriverRearInfo,
            AppCompatTextView textPassportMain,
            AppCompatTextView textPassportMainInfo,
            AppCompatTextView textPassportRegistration,
            AppCompatTextView textPassportRegistrationInfo,
            AppCompatTextView textTitle,
            View viewAnchor,
            LinearLayout viewAttachments,
            ProgressBar viewProgress
    ) {
        // Assignments follow parameter order one for one; every value is non-null, because bind
        // returns only after all lookups succeed.
        this.rootView = rootView;
        this.appbar = appbar;
        this.buttonAgreement = buttonAgreement;
        this.buttonBack = buttonBack;
        this.buttonDriverFront = buttonDriverFront;
        this.buttonDriverRear = buttonDriverRear;
        this.buttonPassportMain = buttonPassportMain;
        this.buttonPassportRegistration = buttonPassportRegistration;
        this.imageAgreement = imageAgreement;
        this.imageDriverFront = imageDriverFront;
        this.imageDriverRear = imageDriverRear;
        this.imagePassportMain = imagePassportMain;
        this.imagePassportRegistration = imagePassportRegistration;
        this.textAgreement = textAgreement;
        this.textAgreementInfo = textAgreementInfo;
        this.textDriverFront = textDriverFront;
        this.textDriverFrontInfo = textDriverFrontInfo;
        this.textDriverRear = textDriverRear;
        this.textDriverRearInfo = textDriverRearInfo;
        this.textPassportMain = textPassportMain;
        this.textPassportMainInfo = textPassportMainInfo;
        this.textPassportRegistration = textPassportRegistration;
        this.textPassportRegistrationInfo = textPassportRegistrationInfo;
        this.textTitle = textTitle;
        this.viewAnchor = viewAnchor;
        this.viewAttachments = viewAttachments;
        this.viewProgress = viewProgress;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIndividualSaveAttachmentsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the root gets no parent-specific layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIndividualSaveAttachmentsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false, so the returned view is the layout root itself. A non-null
        // parent only shapes its layout params, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_individual_save_attachments, parent, false);
        // Requires a non-null parent when true, because addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups and checks happen in bind, so inflating a layout without one of the ids fails
        // here with the same exception.
        return bind(root);
    }

    @NonNull
    public static FragmentIndividualSaveAttachmentsBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so on failure it names exactly the view that was
        // absent.
        int id;
        // Any break below jumps past the return to the exception. Because the checks run in order,
        // with both textAgreement and viewProgress missing only textAgreement is reported.
        missingId:
        {
            id = R.id.appbar;
            AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.buttonAgreement;
            // A non-ConstraintLayout view under this id throws ClassCastException here instead of
            // being reported as missing.
            ConstraintLayout buttonAgreement = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonAgreement == null) {
                break missingId;
            }

            id = R.id.buttonBack;
            AppCompatImageView buttonBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }

            id = R.id.buttonDriverFront;
            ConstraintLayout buttonDriverFront = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonDriverFront == null) {
                break missingId;
            }

            id = R.id.buttonDriverRear;
            ConstraintLayout buttonDriverRear = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonDriverRear == null) {
                break missingId;
            }

            id = R.id.buttonPassportMain;
            ConstraintLayout buttonPassportMain = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonPassportMain == null) {
                break missingId;
            }

            id = R.id.buttonPassportRegistration;
            ConstraintLayout buttonPassportRegistration = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonPassportRegistration == null) {
                break missingId;
            }

            id = R.id.imageAgreement;
            // The five image lookups run after all row containers, so a missing row container is
            // reported before any missing image.
            AppCompatImageView imageAgreement = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageAgreement == null) {
                break missingId;
            }

            id = R.id.imageDriverFront;
            AppCompatImageView imageDriverFront = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageDriverFront == null) {
                break missingId;
            }

            id = R.id.imageDriverRear;
            AppCompatImageView imageDriverRear = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageDriverRear == null) {
                break missingId;
            }

            id = R.id.imagePassportMain;
            AppCompatImageView imagePassportMain = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imagePassportMain == null) {
                break missingId;
            }

            id = R.id.imagePassportRegistration;
            AppCompatImageView imagePassportRegistration = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imagePassportRegistration == null) {
                break missingId;
            }

            id = R.id.textAgreement;
            // From here the ten row texts are checked in pairs, label before info, row by row in
            // alphabetical order.
            AppCompatTextView textAgreement = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textAgreement == null) {
                break missingId;
            }

            id = R.id.textAgreementInfo;
            AppCompatTextView textAgreementInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textAgreementInfo == null) {
                break missingId;
            }

            id = R.id.textDriverFront;
            AppCompatTextView textDriverFront = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textDriverFront == null) {
                break missingId;
            }

            id = R.id.textDriverFrontInfo;
            AppCompatTextView textDriverFrontInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textDriverFrontInfo == null) {
                break missingId;
            }

            id = R.id.textDriverRear;
            AppCompatTextView textDriverRear = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textDriverRear == null) {
                break missingId;
            }

            id = R.id.textDriverRearInfo;
            AppCompatTextView textDriverRearInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textDriverRearInfo == null) {
                break missingId;
            }

            id = R.id.textPassportMain;
            AppCompatTextView textPassportMain = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textPassportMain == null) {
                break missingId;
            }

            id = R.id.textPassportMainInfo;
            AppCompatTextView textPassportMainInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textPassportMainInfo == null) {
                break missingId;
            }

            id = R.id.textPassportRegistration;
            AppCompatTextView textPassportRegistration = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textPassportRegistration == null) {
                break missingId;
            }

            id = R.id.textPassportRegistrationInfo;
            AppCompatTextView textPassportRegistrationInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textPassportRegistrationInfo == null) {
                break missingId;
            }

            id = R.id.textTitle;
            // textTitle is checked after every row text, so a layout missing both textTitle and a
            // row text reports the row text.
            AppCompatTextView textTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.viewAnchor;
            // No cast, so this check only tests that a view exists under the id.
            View viewAnchor = ViewBindings.findChildViewById(rootView, id);
            if (viewAnchor == null) {
                break missingId;
            }

            id = R.id.viewAttachments;
            LinearLayout viewAttachments = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewAttachments == null) {
                break missingId;
            }

            id = R.id.viewProgress;
            // Last check; passing it means every field of the binding will be non-null.
            ProgressBar viewProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (viewProgress == null) {
                break missingId;
            }
            // The root is cast to CoordinatorLayout only here, so a wrong root type surfaces after
            // every child was found.
            return new FragmentIndividualSaveAttachmentsBinding(
                    (CoordinatorLayout) rootView,
                    appbar,
                    buttonAgreement,
                    buttonBack,
                    buttonDriverFront,
                    buttonDriverRear,
                    buttonPassportMain,
                    buttonPassportRegistration,
                    imageAgreement,
                    imageDriverFront,
                    imageDriverRear,
                    imagePassportMain,
                    imagePassportRegistration,
                    textAgreement,
                    textAgreementInfo,
                    textDriverFront,
                    textDriverFrontInfo,
                    textDriverRear,
                    textDriverRearInfo,
                    textPassportMain,
                    textPassportMainInfo,
                    textPassportRegistration,
                    textPassportRegistrationInfo,
                    textTitle,
                    viewAnchor,
                    viewAttachments,
                    viewProgress
            );
        }
        // getResourceName turns the failing id into its full package:type/entry name for the
        // exception text.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingName);
    }
}
