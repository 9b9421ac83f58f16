/*
 * Binds the car-checking-history error layout into one immutable holder of its root and six
 * required children. Both inflate overloads build R.layout.view_car_checking_history_error and
 * pass its root to bind. bind looks up each child by ID, and callers then use the public fields to
 * set up the retry button, support row, image and three text views. bind stops with a
 * NullPointerException naming the first ID it cannot find, so the layout and this class must keep
 * the same IDs.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.velbelix.lk.R;

public final class ViewCarCheckingHistoryErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonErrorRetry;

  @NonNull
  public final LinearLayout buttonSupport;

  @NonNull
  public final AppCompatImageView imageError;

  @NonNull
  public final AppCompatTextView textError;

  @NonNull
  public final AppCompatTextView textErrorLeft;

  @NonNull
  public final AppCompatTextView textErrorRight;

  /**
   * This is the same object that getRoot returns, not a separate child; bind fills both from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout viewError;

  private ViewCarCheckingHistoryErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonErrorRetry, @NonNull LinearLayout buttonSupport,
      @NonNull AppCompatImageView imageError, @NonNull AppCompatTextView textError,
      @NonNull AppCompatTextView textErrorLeft, @NonNull AppCompatTextView textErrorRight,
      @NonNull ConstraintLayout viewError) {
    this.rootView = rootView;
    this.buttonErrorRetry = buttonErrorRetry;
    this.buttonSupport = buttonSupport;
    this.imageError = imageError;
    this.textError = textError;
    this.textErrorLeft = textErrorLeft;
    this.textErrorRight = textErrorRight;
    this.viewError = viewError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarCheckingHistoryErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached and gets no parent layout params, so the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarCheckingHistoryErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without attaching
    // the view; attaching happens only in the step below.
    View root = inflater.inflate(R.layout.view_car_checking_history_error, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarCheckingHistoryErrorBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so a break leaves the first missing view's ID for
    // the message. For example, if buttonErrorRetry and buttonSupport are found but imageError is
    // not, the later lookups never run and the message names imageError.
    missingId: {
      id = R.id.buttonErrorRetry;
      MaterialButton buttonErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonErrorRetry == null) {
        break missingId;
      }

      id = R.id.buttonSupport;
      LinearLayout buttonSupport = ViewBindings.findChildViewById(rootView, id);
      if (buttonSupport == null) {
        break missingId;
      }

      id = R.id.imageError;
      AppCompatImageView imageError = ViewBindings.findChildViewById(rootView, id);
      if (imageError == null) {
        break missingId;
      }

      id = R.id.textError;
      AppCompatTextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.textErrorLeft;
      AppCompatTextView textErrorLeft = ViewBindings.findChildViewById(rootView, id);
      if (textErrorLeft == null) {
        break missingId;
      }

      id = R.id.textErrorRight;
      AppCompatTextView textErrorRight = ViewBindings.findChildViewById(rootView, id);
      if (textErrorRight == null) {
        break missingId;
      }

      // The root view itself is the error container.
      ConstraintLayout viewError = (ConstraintLayout) rootView;

      // This cast throws a ClassCastException when rootView is not a ConstraintLayout.
      return new ViewCarCheckingHistoryErrorBinding((ConstraintLayout) rootView, buttonErrorRetry,
          buttonSupport, imageError, textError, textErrorLeft, textErrorRight, viewError);
    }
    // Turns the numeric ID into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
