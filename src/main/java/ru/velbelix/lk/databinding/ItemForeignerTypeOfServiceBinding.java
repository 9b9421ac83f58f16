/*
 * Binds the foreigner type-of-service item layout, whose root is a lone AppCompatTextView, so
 * rootView and textItem always reference one object.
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

public final class ItemForeignerTypeOfServiceBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textItem;

  private ItemForeignerTypeOfServiceBinding(@NonNull AppCompatTextView rootView,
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
  public static ItemForeignerTypeOfServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result has no container layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForeignerTypeOfServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but without attaching keeps its layout params on the root, and
    // the addView below does the attach, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_foreigner_type_of_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForeignerTypeOfServiceBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so this explicit check gives a null root a clear
    // NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The text view is the root itself, and this cast throws ClassCastException if the layout root
    // has any other type.
    AppCompatTextView textItem = (AppCompatTextView) rootView;

    return new ItemForeignerTypeOfServiceBinding((AppCompatTextView) rootView, textItem);
  }
}
