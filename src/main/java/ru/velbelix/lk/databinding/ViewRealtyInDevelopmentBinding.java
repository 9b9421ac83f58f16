/*
 * Exposes the view_realty_in_development layout through its LinearLayout root only. No children
 * are bound, so bind comes down to a null check and a cast.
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

public final class ViewRealtyInDevelopmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewRealtyInDevelopmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRealtyInDevelopmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRealtyInDevelopmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_realty_in_development, parent, false);
    // With attachToParent true the caller must supply a parent, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRealtyInDevelopmentBinding bind(@NonNull View rootView) {
    // Guards against a null root at run time, because the @NonNull annotation alone does not stop
    // one.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root type other than LinearLayout makes this cast throw ClassCastException.
    return new ViewRealtyInDevelopmentBinding((LinearLayout) rootView);
  }
}
