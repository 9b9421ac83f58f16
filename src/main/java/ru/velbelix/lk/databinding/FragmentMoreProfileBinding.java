/*
 * Binds the fragment_more_profile layout to 26 typed child views. These are the app bar, image
 * views for back, edit and avatar, a password text button, label and value text views, two
 * LinearLayout containers and a ProgressBar. inflate creates the tree unattached and passes it to
 * bind. bind looks up every id in turn and only then calls the private constructor, so a returned
 * binding has no null field. Any missing id ends the lookup at once with a NullPointerException
 * naming it, and getRoot gives the CoordinatorLayout at the top.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.velbelix.lk.R;

public final class FragmentMoreProfileBinding implements ViewBinding {
  /**
   * Root of the tree, typed as CoordinatorLayout by the cast in bind and returned by getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatImageView buttonBack;

  /**
   * buttonEdit is an AppCompatImageView while buttonPassword is an AppCompatTextView, so code that
   * styles or casts these buttons must use the matching class.
   */
  @NonNull
  public final AppCompatImageView buttonEdit;

  @NonNull
  public final AppCompatTextView buttonPassword;

  @NonNull
  public final AppCompatImageView imageAvatar;

  @NonNull
  public final AppCompatTextView textAdditional;

  /**
   * Each textLabel field is a view of its own, separate from the value view with the same suffix;
   * both must exist in the layout for bind to succeed.
   */
  @NonNull
  public final AppCompatTextView textLabelAdditional;

  @NonNull
  public final AppCompatTextView textLabelLogin;

  @NonNull
  public final AppCompatTextView textLabelOfficePhone;

  @NonNull
  public final AppCompatTextView textLabelPassword;

  @NonNull
  public final AppCompatTextView textLabelPhone;

  @NonNull
  public final AppCompatTextView textLabelSkype;

  @NonNull
  public final AppCompatTextView textLabelStartScreen;

  @NonNull
  public final AppCompatTextView textLabelTelegram;

  @NonNull
  public final AppCompatTextView textLogin;

  @NonNull
  public final AppCompatTextView textOfficePhone;

  @NonNull
  public final AppCompatTextView textPhone;

  @NonNull
  public final AppCompatTextView textSkype;

  @NonNull
  public final AppCompatTextView textStartScreen;

  @NonNull
  public final AppCompatTextView textTelegram;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final AppCompatTextView textUserFio;

  @NonNull
  public final AppCompatTextView textUserPosition;

  /**
   * viewContent, viewProgress and viewStartScreen are containers and a progress indicator rather
   * than text; bind requires them like any other field.
   */
  @NonNull
  public final LinearLayout viewContent;

  @NonNull
  public final ProgressBar viewProgress;

  @NonNull
  public final LinearLayout viewStartScreen;

  /**
   * Takes the 27 views in the same order bind finds them. Many arguments share a type and could be
   * swapped without a compile error, so keep the order matched when editing.
   */
  private FragmentMoreProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull AppCompatImageView buttonBack,
      @NonNull AppCompatImageView buttonEdit, @NonNull AppCompatTextView buttonPassword,
      @NonNull AppCompatImageView imageAvatar, @NonNull AppCompatTextView textAdditional,
      @NonNull AppCompatTextView textLabelAdditional, @NonNull AppCompatTextView textLabelLogin,
      @NonNull AppCompatTextView textLabelOfficePhone,
      @NonNull AppCompatTextView textLabelPassword, @NonNull AppCompatTextView textLabelPhone,
      @NonNull AppCompatTextView textLabelSkype, @NonNull AppCompatTextView textLabelStartScreen,
      @NonNull AppCompatTextView textLabelTelegram, @NonNull AppCompatTextView textLogin,
      @NonNull AppCompatTextView textOfficePhone, @NonNull AppCompatTextView textPhone,
      @NonNull AppCompatTextView textSkype, @NonNull AppCompatTextView textStartScreen,
      @NonNull AppCompatTextView textTelegram, @NonNull AppCompatTextView textTitle,
      @NonNull AppCompatTextView textUserFio, @NonNull AppCompatTextView textUserPosition,
      @NonNull LinearLayout viewContent, @NonNull ProgressBar viewProgress,
      @NonNull LinearLayout viewStartScreen) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonBack = buttonBack;
    this.buttonEdit = buttonEdit;
    this.buttonPassword = buttonPassword;
    this.imageAvatar = imageAvatar;
    this.textAdditional = textAdditional;
    this.textLabelAdditional = textLabelAdditional;
    this.textLabelLogin = textLabelLogin;
    this.textLabelOfficePhone = textLabelOfficePhone;
    this.textLabelPassword = textLabelPassword;
    this.textLabelPhone = textLabelPhone;
    this.textLabelSkype = textLabelSkype;
    this.textLabelStartScreen = textLabelStartScreen;
    this.textLabelTelegram = textLabelTelegram;
    this.textLogin = textLogin;
    this.textOfficePhone = textOfficePhone;
    this.textPhone = textPhone;
    this.textSkype = textSkype;
    this.textStartScreen = textStartScreen;
    this.textTelegram = textTelegram;
    this.textTitle = textTitle;
    this.textUserFio = textUserFio;
    this.textUserPosition = textUserPosition;
    this.viewContent = viewContent;
    this.viewProgress = viewProgress;
    this.viewStartScreen = viewStartScreen;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the view that bind received, cast once, so it is the same object passed to bind or
    // produced by inflate.
    return rootView;
  }

  @NonNull
  public static FragmentMoreProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's root, which bind needs; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_more_profile, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, from addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreProfileBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Lookups follow the field order, and id is rewritten before each one. At a break, id holds
    // the id that returned null, and later views are not searched.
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

      id = R.id.buttonEdit;
      AppCompatImageView buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      // buttonPassword is looked up as AppCompatTextView, unlike the two image-view buttons before
      // it.
      id = R.id.buttonPassword;
      AppCompatTextView buttonPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonPassword == null) {
        break missingId;
      }

      id = R.id.imageAvatar;
      AppCompatImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageAvatar == null) {
        break missingId;
      }

      id = R.id.textAdditional;
      AppCompatTextView textAdditional = ViewBindings.findChildViewById(rootView, id);
      if (textAdditional == null) {
        break missingId;
      }

      // Label views are looked up after textAdditional and before textLogin. When several ids are
      // absent, the one reported follows this order, e.g. textLabelLogin before textLogin.
      id = R.id.textLabelAdditional;
      AppCompatTextView textLabelAdditional = ViewBindings.findChildViewById(rootView, id);
      if (textLabelAdditional == null) {
        break missingId;
      }

      id = R.id.textLabelLogin;
      AppCompatTextView textLabelLogin = ViewBindings.findChildViewById(rootView, id);
      if (textLabelLogin == null) {
        break missingId;
      }

      id = R.id.textLabelOfficePhone;
      AppCompatTextView textLabelOfficePhone = ViewBindings.findChildViewById(rootView, id);
      if (textLabelOfficePhone == null) {
        break missingId;
      }

      id = R.id.textLabelPassword;
      AppCompatTextView textLabelPassword = ViewBindings.findChildViewById(rootView, id);
      if (textLabelPassword == null) {
        break missingId;
      }

      id = R.id.textLabelPhone;
      AppCompatTextView textLabelPhone = ViewBindings.findChildViewById(rootView, id);
      if (textLabelPhone == null) {
        break missingId;
      }

      id = R.id.textLabelSkype;
      AppCompatTextView textLabelSkype = ViewBindings.findChildViewById(rootView, id);
      if (textLabelSkype == null) {
        break missingId;
      }

      id = R.id.textLabelStartScreen;
      AppCompatTextView textLabelStartScreen = ViewBindings.findChildViewById(rootView, id);
      if (textLabelStartScreen == null) {
        break missingId;
      }

      id = R.id.textLabelTelegram;
      AppCompatTextView textLabelTelegram = ViewBindings.findChildViewById(rootView, id);
      if (textLabelTelegram == null) {
        break missingId;
      }

      id = R.id.textLogin;
      AppCompatTextView textLogin = ViewBindings.findChildViewById(rootView, id);
      if (textLogin == null) {
        break missingId;
      }

      id = R.id.textOfficePhone;
      AppCompatTextView textOfficePhone = ViewBindings.findChildViewById(rootView, id);
      if (textOfficePhone == null) {
        break missingId;
      }

      id = R.id.textPhone;
      AppCompatTextView textPhone = ViewBindings.findChildViewById(rootView, id);
      if (textPhone == null) {
        break missingId;
      }

      id = R.id.textSkype;
      AppCompatTextView textSkype = ViewBindings.findChildViewById(rootView, id);
      if (textSkype == null) {
        break missingId;
      }

      id = R.id.textStartScreen;
      AppCompatTextView textStartScreen = ViewBindings.findChildViewById(rootView, id);
      if (textStartScreen == null) {
        break missingId;
      }

      id = R.id.textTelegram;
      AppCompatTextView textTelegram = ViewBindings.findChildViewById(rootView, id);
      if (textTelegram == null) {
        break missingId;
      }

      id = R.id.textTitle;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textUserFio;
      AppCompatTextView textUserFio = ViewBindings.findChildViewById(rootView, id);
      if (textUserFio == null) {
        break missingId;
      }

      id = R.id.textUserPosition;
      AppCompatTextView textUserPosition = ViewBindings.findChildViewById(rootView, id);
      if (textUserPosition == null) {
        break missingId;
      }

      // A view with a matching id but another class than the declared one fails with
      // ClassCastException at the assignment, not with the missing-view message; this holds for
      // every lookup, including these last three.
      id = R.id.viewContent;
      LinearLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      ProgressBar viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      id = R.id.viewStartScreen;
      LinearLayout viewStartScreen = ViewBindings.findChildViewById(rootView, id);
      if (viewStartScreen == null) {
        break missingId;
      }

      // All 26 lookups succeeded; the cast to CoordinatorLayout is the last check and throws
      // ClassCastException for any other root class.
      return new FragmentMoreProfileBinding((CoordinatorLayout) rootView, appbar, buttonBack,
          buttonEdit, buttonPassword, imageAvatar, textAdditional, textLabelAdditional,
          textLabelLogin, textLabelOfficePhone, textLabelPassword, textLabelPhone, textLabelSkype,
          textLabelStartScreen, textLabelTelegram, textLogin, textOfficePhone, textPhone, textSkype,
          textStartScreen, textTelegram, textTitle, textUserFio, textUserPosition, viewContent,
          viewProgress, viewStartScreen);
    }
    // Example: with every view present except viewProgress, the lookups stop at it,
    // viewStartScreen is never searched, and the message ends with <package>:id/viewProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
