/*
 * Gives typed access to an article row whose root is a ConstraintLayout. inflate loads the layout
 * and passes its root to bind. bind looks up the expand/collapse button, the checked-state image,
 * the info row, the available-count text and the name text. All five lookups must succeed before
 * the constructor runs, so a returned binding never holds a null field; otherwise bind throws
 * naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.velbelix.lk.R;

public final class ItemCarCheckingArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView buttonExpandCollapse;

  @NonNull
  public final AppCompatImageView imageCheckedState;

  @NonNull
  public final LinearLayout linearInfo;

  @NonNull
  public final AppCompatTextView textAvailableCount;

  @NonNull
  public final AppCompatTextView textName;

  private ItemCarCheckingArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView buttonExpandCollapse,
      @NonNull AppCompatImageView imageCheckedState, @NonNull LinearLayout linearInfo,
      @NonNull AppCompatTextView textAvailableCount, @NonNull AppCompatTextView textName) {
    this.rootView = rootView;
    this.buttonExpandCollapse = buttonExpandCollapse;
    this.imageCheckedState = imageCheckedState;
    this.linearInfo = linearInfo;
    this.textAvailableCount = textAvailableCount;
    this.textName = textName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarCheckingArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarCheckingArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. Because attachToRoot is false, the inflater
    // returns the row itself rather than the parent, and bind needs the row.
    View root = inflater.inflate(R.layout.item_car_checking_article, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarCheckingArticleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves id holding exactly
    // the id that was not found.
    missingId: {
      id = R.id.buttonExpandCollapse;
      AppCompatImageView buttonExpandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (buttonExpandCollapse == null) {
        break missingId;
      }

      id = R.id.imageCheckedState;
      AppCompatImageView imageCheckedState = ViewBindings.findChildViewById(rootView, id);
      if (imageCheckedState == null) {
        break missingId;
      }

      id = R.id.linearInfo;
      LinearLayout linearInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearInfo == null) {
        break missingId;
      }

      id = R.id.textAvailableCount;
      AppCompatTextView textAvailableCount = ViewBindings.findChildViewById(rootView, id);
      if (textAvailableCount == null) {
        break missingId;
      }

      id = R.id.textName;
      AppCompatTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is applied only after every child is found, so a wrong root
      // type surfaces as a ClassCastException rather than as a missing view.
      return new ItemCarCheckingArticleBinding((ConstraintLayout) rootView, buttonExpandCollapse,
          imageCheckedState, linearInfo, textAvailableCount, textName);
    }
    // Reached only through a break, so the message names the failing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
