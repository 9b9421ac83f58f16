/*
 * Gives typed access to the support screen layout: a CoordinatorLayout root with an app bar, a
 * back button, a title, a call entry and an email entry inside a container of buttons. The inflate
 * overloads build the view and call bind. bind looks up the nine children in field order, stops at
 * the first one missing and throws with its resource name. When all nine are found, it builds an
 * instance whose final fields keep those references for the binding's lifetime.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.velbelix.lk.R;

public final class FragmentMoreSupportBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatImageView buttonBack;

  /**
   * Typed as ConstraintLayout, not as a button class. The layout places a ConstraintLayout under
   * this id, and any click handling must be attached to it as a plain view.
   */
  @NonNull
  public final ConstraintLayout buttonCall;

  /**
   * A FrameLayout, so callers treat it as a clickable container rather than a Button.
   */
  @NonNull
  public final FrameLayout buttonSendEmail;

  /**
   * Bound as its own field, separate from the buttonCall and buttonSendEmail fields. bind finds
   * all of these by id and does not check whether one sits inside another.
   */
  @NonNull
  public final LinearLayout containerSupportButtons;

  @NonNull
  public final AppCompatImageView imageCall;

  @NonNull
  public final AppCompatTextView textSubtitleCall;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final AppCompatTextView textTitleCall;

  /**
   * Private; bind passes the nine looked-up views in the same order as the fields.
   */
  private FragmentMoreSupportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull AppCompatImageView buttonBack,
      @NonNull ConstraintLayout buttonCall, @NonNull FrameLayout buttonSendEmail,
      @NonNull LinearLayout containerSupportButtons, @NonNull AppCompatImageView imageCall,
      @NonNull AppCompatTextView textSubtitleCall, @NonNull AppCompatTextView textTitle,
      @NonNull AppCompatTextView textTitleCall) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonBack = buttonBack;
    this.buttonCall = buttonCall;
    this.buttonSendEmail = buttonSendEmail;
    this.containerSupportButtons = containerSupportButtons;
    this.imageCall = imageCall;
    this.textSubtitleCall = textSubtitleCall;
    this.textTitle = textTitle;
    this.textTitleCall = textTitleCall;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only while attachToParent is false; otherwise addView below throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_more_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreSupportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if the first four children are found but containerSupportButtons is not, id is left
    // at R.id.containerSupportButtons, and imageCall, textSubtitleCall, textTitle and
    // textTitleCall are never looked up.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      AppCompatImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonCall;
      ConstraintLayout buttonCall = ViewBindings.findChildViewById(rootView, id);
      if (buttonCall == null) {
        break missingId;
      }

      id = R.id.buttonSendEmail;
      FrameLayout buttonSendEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendEmail == null) {
        break missingId;
      }

      id = R.id.containerSupportButtons;
      LinearLayout containerSupportButtons = ViewBindings.findChildViewById(rootView, id);
      if (containerSupportButtons == null) {
        break missingId;
      }

      id = R.id.imageCall;
      AppCompatImageView imageCall = ViewBindings.findChildViewById(rootView, id);
      if (imageCall == null) {
        break missingId;
      }

      id = R.id.textSubtitleCall;
      AppCompatTextView textSubtitleCall = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitleCall == null) {
        break missingId;
      }

      id = R.id.textTitle;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textTitleCall;
      AppCompatTextView textTitleCall = ViewBindings.findChildViewById(rootView, id);
      if (textTitleCall == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. A root that is not a
      // CoordinatorLayout fails at this cast with ClassCastException.
      return new FragmentMoreSupportBinding((CoordinatorLayout) rootView, appbar, buttonBack,
          buttonCall, buttonSendEmail, containerSupportButtons, imageCall, textSubtitleCall,
          textTitle, textTitleCall);
    }
    // Only a break lands here, so id still holds the failed lookup's id. Its resource name goes
    // into the unchecked exception, which reaches the caller through inflate unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
