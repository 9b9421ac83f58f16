/*
 * Wraps the car-unavailable layout, whose LinearLayout root is the only view kept, so bind has no
 * child lookups. Both inflate overloads end in bind, and getRoot returns that root.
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

public final class ViewCarUnavailableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewCarUnavailableBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_car_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarUnavailableBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException labelled rootView; a non-LinearLayout
    // root fails the cast below with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewCarUnavailableBinding((LinearLayout) rootView);
  }
}
