/*
 * Gives typed access to a filter row. The root LinearLayout serves as itemClick, and bind looks up
 * the radio image, the name-with-count text and the card group view beneath it, in that order. Any
 * absent id ends the lookups, and bind throws with that id's resource name; otherwise all four
 * views go into final fields.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.velbelix.lk.R;

public final class ItemCarFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemClick;

  @NonNull
  public final AppCompatImageView radioFilter;

  @NonNull
  public final AppCompatTextView textFilterNameWithCount;

  /**
   * Declared as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View viewCardGroup;

  private ItemCarFilterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemClick,
      @NonNull AppCompatImageView radioFilter,
      @NonNull AppCompatTextView textFilterNameWithCount, @NonNull View viewCardGroup) {
    this.rootView = rootView;
    this.itemClick = itemClick;
    this.radioFilter = radioFilter;
    this.textFilterNameWithCount = textFilterNameWithCount;
    this.viewCardGroup = viewCardGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done after inflation, so bind receives
    // the row and not the parent.
    View root = inflater.inflate(R.layout.item_car_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Taken from the root by a cast, so itemClick and getRoot return the same object, and this
      // step never sets id.
      LinearLayout itemClick = (LinearLayout) rootView;

      id = R.id.radioFilter;
      AppCompatImageView radioFilter = ViewBindings.findChildViewById(rootView, id);
      if (radioFilter == null) {
        break missingId;
      }

      id = R.id.textFilterNameWithCount;
      AppCompatTextView textFilterNameWithCount = ViewBindings.findChildViewById(rootView, id);
      if (textFilterNameWithCount == null) {
        break missingId;
      }

      id = R.id.viewCardGroup;
      View viewCardGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewCardGroup == null) {
        break missingId;
      }

      return new ItemCarFilterBinding((LinearLayout) rootView, itemClick, radioFilter,
          textFilterNameWithCount, viewCardGroup);
    }
    // Reached only by a break, so id names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
