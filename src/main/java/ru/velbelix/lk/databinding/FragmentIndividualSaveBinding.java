/*
 * Binds the views of the fragment_individual_save layout to typed fields, so callers reach each
 * widget without their own lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind resolves twenty-three child ids in field order and, only when every one is
 * found, passes them with the root to the private constructor. Every field is final and set once,
 * so a binding's references never change. A layout missing any of these ids fails with a
 * NullPointerException naming the first absent id, and a root that is not a CoordinatorLayout
 * fails with a ClassCastException.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import ru.velbelix.lk.R;

public final class FragmentIndividualSaveBinding implements ViewBinding {
  /**
   * Kept private and typed as CoordinatorLayout; callers reach it through getRoot, and it is the
   * same view object that was passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView buttonAttachments;

  @NonNull
  public final MaterialButton buttonAttachmentsErrorRetry;

  @NonNull
  public final AppCompatImageView buttonClose;

  @NonNull
  public final AppCompatTextView buttonDriverLicense;

  @NonNull
  public final AppCompatTextView buttonPassport;

  @NonNull
  public final MaterialButton buttonRecognize;

  @NonNull
  public final MaterialButton buttonSave;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final TabLayout tabLayoutCitizenship;

  @NonNull
  public final AppCompatTextView textDocumentsLabel;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final LinearLayout viewAppbarInfo;

  @NonNull
  public final ConstraintLayout viewAttachments;

  @NonNull
  public final LinearLayout viewAttachmentsError;

  @NonNull
  public final ProgressBar viewAttachmentsProgress;

  @NonNull
  public final LinearLayout viewContentContainer;

  /**
   * Declared as plain View, so whatever widget class carries this id in the layout is accepted,
   * whereas every other field requires its lookup to yield a matching class.
   */
  @NonNull
  public final View viewHasAttachments;

  @NonNull
  public final ProgressBar viewLoadProgress;

  @NonNull
  public final FrameLayout viewRecognize;

  @NonNull
  public final FrameLayout viewRecognizeAttachments;

  @NonNull
  public final ProgressBar viewRecognizeProgress;

  @NonNull
  public final FrameLayout viewSaveButton;

  @NonNull
  public final ProgressBar viewSaveProgress;

  private FragmentIndividualSaveBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView buttonAttachments,
      @NonNull MaterialButton buttonAttachmentsErrorRetry,
      @NonNull AppCompatImageView buttonClose, @NonNull AppCompatTextView buttonDriverLicense,
      @NonNull AppCompatTextView buttonPassport, @NonNull MaterialButton buttonRecognize,
      @NonNull MaterialButton buttonSave, @NonNull NestedScrollView content,
      @NonNull TabLayout tabLayoutCitizenship, @NonNull AppCompatTextView textDocumentsLabel,
      @NonNull AppCompatTextView textTitle, @NonNull LinearLayout viewAppbarInfo,
      @NonNull ConstraintLayout viewAttachments, @NonNull LinearLayout viewAttachmentsError,
      @NonNull ProgressBar viewAttachmentsProgress, @NonNull LinearLayout viewContentContainer,
      @NonNull View viewHasAttachments, @NonNull ProgressBar viewLoadProgress,
      @NonNull FrameLayout viewRecognize, @NonNull FrameLayout viewRecognizeAttachments,
      @NonNull ProgressBar viewRecognizeProgress, @NonNull FrameLayout viewSaveButton,
      @NonNull ProgressBar viewSaveProgress) {
    this.rootView = rootView;
    this.buttonAttachments = buttonAttachments;
    this.buttonAttachmentsErrorRetry = buttonAttachmentsErrorRetry;
    this.buttonClose = buttonClose;
    this.buttonDriverLicense = buttonDriverLicense;
    this.buttonPassport = buttonPassport;
    this.buttonRecognize = buttonRecognize;
    this.buttonSave = buttonSave;
    this.content = content;
    this.tabLayoutCitizenship = tabLayoutCitizenship;
    this.textDocumentsLabel = textDocumentsLabel;
    this.textTitle = textTitle;
    this.viewAppbarInfo = viewAppbarInfo;
    this.viewAttachments = viewAttachments;
    this.viewAttachmentsError = viewAttachmentsError;
    this.viewAttachmentsProgress = viewAttachmentsProgress;
    this.viewContentContainer = viewContentContainer;
    this.viewHasAttachments = viewHasAttachments;
    this.viewLoadProgress = viewLoadProgress;
    this.viewRecognize = viewRecognize;
    this.viewRecognizeAttachments = viewRecognizeAttachments;
    this.viewRecognizeProgress = viewRecognizeProgress;
    this.viewSaveButton = viewSaveButton;
    this.viewSaveProgress = viewSaveProgress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndividualSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndividualSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets LayoutInflater build layout params from the parent without
    // attaching; with true, inflate would return the parent instead of the inflated view, and bind
    // would then look up ids under the wrong root.
    View root = inflater.inflate(R.layout.fragment_individual_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root itself, whether or not it was just added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentIndividualSaveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.buttonAttachments;
      // findChildViewById is generic, so the returned view is cast to AppCompatImageView at this
      // assignment; a view with this id but another class throws ClassCastException here instead
      // of reaching the missing-id error.
      AppCompatImageView buttonAttachments = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttachments == null) {
        break missingId;
      }

      id = R.id.buttonAttachmentsErrorRetry;
      MaterialButton buttonAttachmentsErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttachmentsErrorRetry == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      AppCompatImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonDriverLicense;
      AppCompatTextView buttonDriverLicense = ViewBindings.findChildViewById(rootView, id);
      if (buttonDriverLicense == null) {
        break missingId;
      }

      id = R.id.buttonPassport;
      AppCompatTextView buttonPassport = ViewBindings.findChildViewById(rootView, id);
      if (buttonPassport == null) {
        break missingId;
      }

      id = R.id.buttonRecognize;
      MaterialButton buttonRecognize = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecognize == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      MaterialButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tabLayoutCitizenship;
      TabLayout tabLayoutCitizenship = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutCitizenship == null) {
        break missingId;
      }

      id = R.id.textDocumentsLabel;
      AppCompatTextView textDocumentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (textDocumentsLabel == null) {
        break missingId;
      }

      id = R.id.textTitle;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.viewAppbarInfo;
      LinearLayout viewAppbarInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewAppbarInfo == null) {
        break missingId;
      }

      id = R.id.viewAttachments;
      ConstraintLayout viewAttachments = ViewBindings.findChildViewById(rootView, id);
      if (viewAttachments == null) {
        break missingId;
      }

      id = R.id.viewAttachmentsError;
      LinearLayout viewAttachmentsError = ViewBindings.findChildViewById(rootView, id);
      if (viewAttachmentsError == null) {
        break missingId;
      }

      id = R.id.viewAttachmentsProgress;
      ProgressBar viewAttachmentsProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewAttachmentsProgress == null) {
        break missingId;
      }

      id = R.id.viewContentContainer;
      LinearLayout viewContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContentContainer == null) {
        break missingId;
      }

      id = R.id.viewHasAttachments;
      View viewHasAttachments = ViewBindings.findChildViewById(rootView, id);
      if (viewHasAttachments == null) {
        break missingId;
      }

      id = R.id.viewLoadProgress;
      ProgressBar viewLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadProgress == null) {
        break missingId;
      }

      id = R.id.viewRecognize;
      FrameLayout viewRecognize = ViewBindings.findChildViewById(rootView, id);
      if (viewRecognize == null) {
        break missingId;
      }

      id = R.id.viewRecognizeAttachments;
      FrameLayout viewRecognizeAttachments = ViewBindings.findChildViewById(rootView, id);
      if (viewRecognizeAttachments == null) {
        break missingId;
      }

      id = R.id.viewRecognizeProgress;
      ProgressBar viewRecognizeProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewRecognizeProgress == null) {
        break missingId;
      }

      id = R.id.viewSaveButton;
      FrameLayout viewSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (viewSaveButton == null) {
        break missingId;
      }

      id = R.id.viewSaveProgress;
      ProgressBar viewSaveProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewSaveProgress == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned a view; the root is cast only here, so
      // a root that is not a CoordinatorLayout throws ClassCastException even though every child
      // was found.
      return new FragmentIndividualSaveBinding((CoordinatorLayout) rootView, buttonAttachments,
          buttonAttachmentsErrorRetry, buttonClose, buttonDriverLicense, buttonPassport,
          buttonRecognize, buttonSave, content, tabLayoutCitizenship, textDocumentsLabel, textTitle,
          viewAppbarInfo, viewAttachments, viewAttachmentsError, viewAttachmentsProgress,
          viewContentContainer, viewHasAttachments, viewLoadProgress, viewRecognize,
          viewRecognizeAttachments, viewRecognizeProgress, viewSaveButton, viewSaveProgress);
    }
    // id still holds the id of the first lookup that came back null, since later assignments never
    // ran; e.g. if the first six views exist and buttonSave does not, id equals R.id.buttonSave.
    // getResourceName turns it into the full package:type/entry name, and throws
    // Resources.NotFoundException if the resources cannot resolve the id.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers need no try block; it propagates out of both
    // inflate overloads as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
