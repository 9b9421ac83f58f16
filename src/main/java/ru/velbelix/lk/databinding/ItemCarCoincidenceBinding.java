/*
 * Wraps a layout that consists of one text view, exposing it both as the root and as textItem.
 * inflate loads the layout, and bind only casts the root.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ru.velbelix.lk.R;

public final class ItemCarCoincidenceBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textItem;

  private ItemCarCoincidenceBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textItem) {
    this.rootView = rootView;
    this.textItem = textItem;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarCoincidenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarCoincidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_car_coincidence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarCoincidenceBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView. Apart from this, bind can only fail
    // through a ClassCastException from the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // textItem is the root itself, not a child, so getRoot and textItem return the same view.
    AppCompatTextView textItem = (AppCompatTextView) rootView;

    return new ItemCarCoincidenceBinding((AppCompatTextView) rootView, textItem);
  }
}
