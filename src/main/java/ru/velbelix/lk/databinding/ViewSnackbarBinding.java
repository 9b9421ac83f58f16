/*
 * Binds the view_snackbar layout, keeping its LinearLayout root, an action MaterialButton and a
 * text view. Both inflate overloads route through bind, which looks up the button and then the
 * text. It throws a NullPointerException naming the first id it cannot find, so a returned binding
 * always has both children set.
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

import com.google.android.material.button.MaterialButton;

import ru.velbelix.lk.R;

public final class ViewSnackbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonSnackAction;

  @NonNull
  public final AppCompatTextView textSnackbar;

  private ViewSnackbarBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonSnackAction, @NonNull AppCompatTextView textSnackbar) {
    this.rootView = rootView;
    this.buttonSnackAction = buttonSnackAction;
    this.textSnackbar = textSnackbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params from that
    // parent. Actual attachment is the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSnackbarBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The button is checked first, so if both children are missing the message names
      // R.id.buttonSnackAction.
      id = R.id.buttonSnackAction;
      MaterialButton buttonSnackAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonSnackAction == null) {
        break missingId;
      }

      id = R.id.textSnackbar;
      AppCompatTextView textSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (textSnackbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewSnackbarBinding((LinearLayout) rootView, buttonSnackAction, textSnackbar);
    }
    // getResourceName returns the full package:type/entry form of id, making the failing child
    // identifiable in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
