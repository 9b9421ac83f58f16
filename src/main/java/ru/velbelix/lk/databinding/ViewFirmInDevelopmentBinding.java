/*
 * Wraps the firm-in-development layout, whose LinearLayout root is the only view kept, so bind
 * does no child lookups. Both inflate overloads finish in bind, and getRoot returns that root.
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

public final class ViewFirmInDevelopmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewFirmInDevelopmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFirmInDevelopmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFirmInDevelopmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_firm_in_development, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFirmInDevelopmentBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException labelled rootView; a root of another
    // type fails the LinearLayout cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewFirmInDevelopmentBinding((LinearLayout) rootView);
  }
}
