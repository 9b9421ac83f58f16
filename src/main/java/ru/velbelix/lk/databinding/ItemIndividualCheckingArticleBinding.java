/*
 * Binds the individual checking article item layout, a ConstraintLayout root holding two image
 * views, a LinearLayout and two text views, to typed final fields. Both inflate overloads end in
 * bind, which looks each view up by id in the order of the fields. If all five are found, bind
 * builds the instance through the private constructor. Otherwise it throws a NullPointerException
 * that names the first id it could not find.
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

public final class ItemIndividualCheckingArticleBinding implements ViewBinding {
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

  /**
   * Only bind calls this, and only after all five views have been found, so none of the fields is
   * ever null.
   */
  private ItemIndividualCheckingArticleBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemIndividualCheckingArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean no container layout params and no attachment; the caller
    // attaches the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndividualCheckingArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's layout params are applied without attaching, and addView below attaches when
    // asked, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_individual_checking_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndividualCheckingArticleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    // The id variable tracks the lookup in progress, so after a break it identifies exactly which
    // view was missing.
    missingId: {
      id = R.id.buttonExpandCollapse;
      // The search covers the root's descendants but not the root itself.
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

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout, and
      // this check runs only after all five lookups have passed.
      return new ItemIndividualCheckingArticleBinding((ConstraintLayout) rootView,
          buttonExpandCollapse, imageCheckedState, linearInfo, textAvailableCount, textName);
    }
    // For example, if buttonExpandCollapse and imageCheckedState exist but linearInfo does not, id
    // is R.id.linearInfo and the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
