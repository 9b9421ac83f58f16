/*
 * Wraps a layout that is a single image view. The root itself is the only bound view, so bind
 * looks nothing up and cannot report a missing id.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import ru.velbelix.lk.R;

public final class ItemCarCheckingHistoryEmptyBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView viewEmpty;

  private ItemCarCheckingHistoryEmptyBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView viewEmpty) {
    this.rootView = rootView;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarCheckingHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarCheckingHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root image view, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.item_car_checking_history_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarCheckingHistoryEmptyBinding bind(@NonNull View rootView) {
    // Guards against a null root despite the annotation, failing with the message rootView before
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // viewEmpty and rootView are the same object. The cast throws ClassCastException if the
    // layout's root is not an AppCompatImageView.
    AppCompatImageView viewEmpty = (AppCompatImageView) rootView;

    return new ItemCarCheckingHistoryEmptyBinding((AppCompatImageView) rootView, viewEmpty);
  }
}
