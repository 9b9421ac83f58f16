/*
 * Wraps the car-rules layout, whose root is a NestedScrollView and which exposes no child views,
 * so the binding holds only the root. bind checks for null and casts; it performs no lookups.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import ru.velbelix.lk.R;

public final class FragmentMoreRulesCarBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  private FragmentMoreRulesCarBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreRulesCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreRulesCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_more_rules_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreRulesCarBinding bind(@NonNull View rootView) {
    // rootView is annotated NonNull, but this runtime check still fails fast, with the parameter
    // name as the message, for callers that pass null anyway.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // With no child lookups, the only failure left is a ClassCastException when rootView is not a
    // NestedScrollView.
    return new FragmentMoreRulesCarBinding((NestedScrollView) rootView);
  }
}
