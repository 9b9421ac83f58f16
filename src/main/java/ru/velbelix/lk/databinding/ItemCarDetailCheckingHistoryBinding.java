/*
 * Gives typed access to a history row whose root LinearLayout doubles as the click target. bind
 * takes the root as itemClick and looks up the date and title texts beneath it. It returns a
 * holder, or throws with the name of the first id not found.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.velbelix.lk.R;

public final class ItemCarDetailCheckingHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemClick;

  @NonNull
  public final AppCompatTextView textDate;

  @NonNull
  public final AppCompatTextView textTitle;

  private ItemCarDetailCheckingHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemClick, @NonNull AppCompatTextView textDate,
      @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.itemClick = itemClick;
    this.textDate = textDate;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarDetailCheckingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarDetailCheckingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; attaching happens afterwards, so bind gets the
    // row itself.
    View root = inflater.inflate(R.layout.item_car_detail_checking_history, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarDetailCheckingHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast rather than looked up, so this step cannot break out of the block. A root
      // of another type throws ClassCastException before any lookup.
      LinearLayout itemClick = (LinearLayout) rootView;

      id = R.id.textDate;
      AppCompatTextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.textTitle;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemCarDetailCheckingHistoryBinding((LinearLayout) rootView, itemClick, textDate,
          textTitle);
    }
    // For example, a layout with textDate but no textTitle leaves id as R.id.textTitle here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
