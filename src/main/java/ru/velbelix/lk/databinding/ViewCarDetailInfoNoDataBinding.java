/*
 * Wraps the car-detail no-data layout, whose LinearLayout root has no children that this code
 * reaches, so bind only checks the root and casts it. Both inflate overloads end in bind, and
 * getRoot returns that same root.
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

public final class ViewCarDetailInfoNoDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewCarDetailInfoNoDataBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarDetailInfoNoDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarDetailInfoNoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_car_detail_info_no_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarDetailInfoNoDataBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException labelled rootView; a root that is not a
    // LinearLayout fails the cast below with a ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewCarDetailInfoNoDataBinding((LinearLayout) rootView);
  }
}
