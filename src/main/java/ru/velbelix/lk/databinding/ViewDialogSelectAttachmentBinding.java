/*
 * Binds the attachment-source dialog layout, whose three text views are named as camera, document
 * and gallery buttons; callers wire them up through the public fields. inflate creates
 * R.layout.view_dialog_select_attachment under an optional parent and hands the root to bind. bind
 * finds the three children in that order and builds the holder, and a missing one ends in a
 * NullPointerException naming it.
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

public final class ViewDialogSelectAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView buttonSelectFromCamera;

  @NonNull
  public final AppCompatTextView buttonSelectFromDocument;

  @NonNull
  public final AppCompatTextView buttonSelectFromGallery;

  private ViewDialogSelectAttachmentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView buttonSelectFromCamera,
      @NonNull AppCompatTextView buttonSelectFromDocument,
      @NonNull AppCompatTextView buttonSelectFromGallery) {
    this.rootView = rootView;
    this.buttonSelectFromCamera = buttonSelectFromCamera;
    this.buttonSelectFromDocument = buttonSelectFromDocument;
    this.buttonSelectFromGallery = buttonSelectFromGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogSelectAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogSelectAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dialog_select_attachment, parent, false);
    if (attachToParent) {
      // Inflation itself never attaches, so this is the only attach step; true with a null parent
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogSelectAttachmentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. For example, if the camera and document views exist but
    // buttonSelectFromGallery does not, the break leaves id at buttonSelectFromGallery for the
    // message.
    missingId: {
      id = R.id.buttonSelectFromCamera;
      AppCompatTextView buttonSelectFromCamera = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectFromCamera == null) {
        break missingId;
      }

      id = R.id.buttonSelectFromDocument;
      AppCompatTextView buttonSelectFromDocument = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectFromDocument == null) {
        break missingId;
      }

      id = R.id.buttonSelectFromGallery;
      AppCompatTextView buttonSelectFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectFromGallery == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast.
      return new ViewDialogSelectAttachmentBinding((LinearLayout) rootView, buttonSelectFromCamera,
          buttonSelectFromDocument, buttonSelectFromGallery);
    }
    // Converts the ID of the first missing view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
