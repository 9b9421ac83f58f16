/*
 * Binds the generic error layout by inflating it straight into a required parent and then treating
 * that parent as the root. bind searches under parent for seven views, including the viewError
 * container, and returns them in one holder. If it cannot find an ID, it throws a
 * NullPointerException naming the first one. There is no parent-less inflate here, and getRoot
 * returns the parent as a plain View.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.velbelix.lk.R;

public final class ViewErrorBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or the view passed to bind, so it may hold views besides
   * this layout's.
   */
  @NonNull
  private final View rootView;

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
   * viewError is found as a child under the root, unlike the car-checking-history error binding,
   * where it is the root itself.
   */
  @NonNull
  public final ConstraintLayout viewError;

  private ViewErrorBinding(@NonNull View rootView, @NonNull MaterialButton buttonErrorRetry,
      @NonNull LinearLayout buttonSupport, @NonNull AppCompatImageView imageError,
      @NonNull AppCompatTextView textError, @NonNull AppCompatTextView textErrorLeft,
      @NonNull AppCompatTextView textErrorRight, @NonNull ConstraintLayout viewError) {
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
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the layout is added into it and the parent itself becomes the
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the new views to parent
    // immediately.
    inflater.inflate(R.layout.view_error, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewErrorBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in order, and the first null breaks out with id set to that view. For
    // example, a layout without viewError passes the other six and reports viewError.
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

      id = R.id.viewError;
      ConstraintLayout viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }

      // rootView is stored as it is, without a cast, so any View type is accepted.
      return new ViewErrorBinding(rootView, buttonErrorRetry, buttonSupport, imageError, textError,
          textErrorLeft, textErrorRight, viewError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
