/*
 * Wraps a layout whose root LinearLayout has no bound children, so the binding holds only the root
 * and bind performs no lookups.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.velbelix.lk.R;

public final class ItemCarSearchSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemCarSearchSkeletonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarSearchSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarSearchSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_car_search_skeleton, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarSearchSkeletonBinding bind(@NonNull View rootView) {
    // The only checks are this null test and the LinearLayout cast below, which throws
    // ClassCastException for another root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemCarSearchSkeletonBinding((LinearLayout) rootView);
  }
}
