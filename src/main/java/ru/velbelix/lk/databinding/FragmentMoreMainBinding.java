/*
 * Binds the fragment_more_main layout to typed view references. inflate builds the view tree from
 * the layout and passes its root to bind. bind looks up an app bar, seven text-view buttons and a
 * title by id, then hands them to the private constructor. A binding is only created once every
 * lookup has found its view; a missing id makes bind throw instead. getRoot returns the
 * CoordinatorLayout at the top of that tree.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.velbelix.lk.R;

public final class FragmentMoreMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and returned by getRoot; it is typed as
   * CoordinatorLayout because bind casts the given view to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatTextView buttonAboutApplication;

  @NonNull
  public final AppCompatTextView buttonOffer;

  @NonNull
  public final AppCompatTextView buttonPersonalData;

  @NonNull
  public final AppCompatTextView buttonProfile;

  @NonNull
  public final AppCompatTextView buttonRules;

  @NonNull
  public final AppCompatTextView buttonSignOut;

  @NonNull
  public final AppCompatTextView buttonSupport;

  @NonNull
  public final AppCompatTextView textTitle;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view; no
   * public field of a binding is ever null.
   */
  private FragmentMoreMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull AppCompatTextView buttonAboutApplication,
      @NonNull AppCompatTextView buttonOffer, @NonNull AppCompatTextView buttonPersonalData,
      @NonNull AppCompatTextView buttonProfile, @NonNull AppCompatTextView buttonRules,
      @NonNull AppCompatTextView buttonSignOut, @NonNull AppCompatTextView buttonSupport,
      @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonAboutApplication = buttonAboutApplication;
    this.buttonOffer = buttonOffer;
    this.buttonPersonalData = buttonPersonalData;
    this.buttonProfile = buttonProfile;
    this.buttonRules = buttonRules;
    this.buttonSignOut = buttonSignOut;
    this.buttonSupport = buttonSupport;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no LayoutParams from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root, which bind
    // needs; parent only supplies layout params. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_more_main, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is set before each lookup, so after a break it still holds the id of the view that was
    // absent. Lookups run in field order and stop at the first miss.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button_about_application;
      AppCompatTextView buttonAboutApplication = ViewBindings.findChildViewById(rootView, id);
      if (buttonAboutApplication == null) {
        break missingId;
      }

      id = R.id.buttonOffer;
      AppCompatTextView buttonOffer = ViewBindings.findChildViewById(rootView, id);
      if (buttonOffer == null) {
        break missingId;
      }

      id = R.id.buttonPersonalData;
      AppCompatTextView buttonPersonalData = ViewBindings.findChildViewById(rootView, id);
      if (buttonPersonalData == null) {
        break missingId;
      }

      id = R.id.buttonProfile;
      AppCompatTextView buttonProfile = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfile == null) {
        break missingId;
      }

      id = R.id.buttonRules;
      AppCompatTextView buttonRules = ViewBindings.findChildViewById(rootView, id);
      if (buttonRules == null) {
        break missingId;
      }

      id = R.id.buttonSignOut;
      AppCompatTextView buttonSignOut = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignOut == null) {
        break missingId;
      }

      id = R.id.buttonSupport;
      AppCompatTextView buttonSupport = ViewBindings.findChildViewById(rootView, id);
      if (buttonSupport == null) {
        break missingId;
      }

      id = R.id.textTitle;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout, even when all
      // child views were found.
      return new FragmentMoreMainBinding((CoordinatorLayout) rootView, appbar,
          buttonAboutApplication, buttonOffer, buttonPersonalData, buttonProfile, buttonRules,
          buttonSignOut, buttonSupport, textTitle);
    }
    // Example: if the app bar is found but button_about_application is not, id still equals
    // R.id.button_about_application, and the message ends with
    // <package>:id/button_about_application.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
