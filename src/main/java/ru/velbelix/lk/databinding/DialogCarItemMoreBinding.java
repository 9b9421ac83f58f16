/*
 * View binding for dialog_car_item_more: inflate builds the layout and hands the root to bind,
 * which finds the three text views by ID and returns a binding only if all exist, else throws. The
 * binding keeps final references, so callers reach the views through its fields instead of
 * repeated lookups.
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

/**
 * Holds the three required child views of dialog_car_item_more plus the LinearLayout root.
 */
public final class DialogCarItemMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView buttonChangeGroup;

  @NonNull
  public final AppCompatTextView buttonRemove;

  @NonNull
  public final AppCompatTextView textCarName;

  private DialogCarItemMoreBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView buttonChangeGroup, @NonNull AppCompatTextView buttonRemove,
      @NonNull AppCompatTextView textCarName) {
    this.rootView = rootView;
    this.buttonChangeGroup = buttonChangeGroup;
    this.buttonRemove = buttonRemove;
    this.textCarName = textCarName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCarItemMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCarItemMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the next step so it
    // happens once.
    View root = inflater.inflate(R.layout.dialog_car_item_more, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCarItemMoreBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a break leaves id naming the first missing child.
    int id;
    missingId: {
      id = R.id.buttonChangeGroup;
      AppCompatTextView buttonChangeGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeGroup == null) {
        break missingId;
      }

      id = R.id.buttonRemove;
      AppCompatTextView buttonRemove = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemove == null) {
        break missingId;
      }

      id = R.id.textCarName;
      AppCompatTextView textCarName = ViewBindings.findChildViewById(rootView, id);
      if (textCarName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new DialogCarItemMoreBinding((LinearLayout) rootView, buttonChangeGroup,
          buttonRemove, textCarName);
    }
    // getResourceName gives the full name, in package:id/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
