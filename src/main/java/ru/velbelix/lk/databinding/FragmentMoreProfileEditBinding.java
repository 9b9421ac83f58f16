/*
 * Gives typed access to the views of the profile-edit layout, so callers use fields instead of
 * looking each view up by id. Both inflate overloads create the layout and pass its root to bind.
 * bind looks up all 28 child views and builds the instance only when every one is found; otherwise
 * it throws, naming the first id that was missing. Every field is final and set once in the
 * private constructor, and getRoot returns the CoordinatorLayout that must be the layout's top
 * view.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.velbelix.lk.R;

public final class FragmentMoreProfileEditBinding implements ViewBinding {
  /**
   * The layout's top view. It is private, so callers reach it only through getRoot, which returns
   * it already typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatImageView buttonBack;

  @NonNull
  public final FrameLayout buttonChangePassword;

  @NonNull
  public final MaterialButton buttonUpdate;

  @NonNull
  public final AppCompatImageView buttonUpdateToolbar;

  /**
   * Each TextInputEditText here has a TextInputLayout of the same suffix further down, but bind
   * finds both independently by their own ids and never checks that one sits inside the other.
   */
  @NonNull
  public final TextInputEditText editAdditional;

  @NonNull
  public final TextInputEditText editEmail;

  @NonNull
  public final TextInputEditText editFio;

  @NonNull
  public final TextInputEditText editOfficePhone;

  @NonNull
  public final TextInputEditText editPhone;

  @NonNull
  public final TextInputEditText editPosition;

  @NonNull
  public final TextInputEditText editSkype;

  @NonNull
  public final TextInputEditText editStartScreen;

  @NonNull
  public final TextInputEditText editTelegram;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final TextInputLayout tilAdditional;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilFio;

  @NonNull
  public final TextInputLayout tilOfficePhone;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextInputLayout tilPosition;

  @NonNull
  public final TextInputLayout tilSkype;

  @NonNull
  public final TextInputLayout tilStartScreen;

  @NonNull
  public final TextInputLayout tilTelegram;

  @NonNull
  public final LinearLayout viewContent;

  /**
   * The three ProgressBar fields are separate views with separate ids. Showing or hiding one has
   * no effect on the others through this class.
   */
  @NonNull
  public final ProgressBar viewProgress;

  @NonNull
  public final ProgressBar viewUpdateProgress;

  @NonNull
  public final ProgressBar viewUpdateToolbarProgress;

  /**
   * Private so that instances come only from bind, which has already proven that every argument
   * was found. It only stores the references in the order bind passes them.
   */
  private FragmentMoreProfileEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull AppCompatImageView buttonBack,
      @NonNull FrameLayout buttonChangePassword, @NonNull MaterialButton buttonUpdate,
      @NonNull AppCompatImageView buttonUpdateToolbar, @NonNull TextInputEditText editAdditional,
      @NonNull TextInputEditText editEmail, @NonNull TextInputEditText editFio,
      @NonNull TextInputEditText editOfficePhone, @NonNull TextInputEditText editPhone,
      @NonNull TextInputEditText editPosition, @NonNull TextInputEditText editSkype,
      @NonNull TextInputEditText editStartScreen, @NonNull TextInputEditText editTelegram,
      @NonNull AppCompatTextView textTitle, @NonNull TextInputLayout tilAdditional,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilFio,
      @NonNull TextInputLayout tilOfficePhone, @NonNull TextInputLayout tilPhone,
      @NonNull TextInputLayout tilPosition, @NonNull TextInputLayout tilSkype,
      @NonNull TextInputLayout tilStartScreen, @NonNull TextInputLayout tilTelegram,
      @NonNull LinearLayout viewContent, @NonNull ProgressBar viewProgress,
      @NonNull ProgressBar viewUpdateProgress, @NonNull ProgressBar viewUpdateToolbarProgress) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonBack = buttonBack;
    this.buttonChangePassword = buttonChangePassword;
    this.buttonUpdate = buttonUpdate;
    this.buttonUpdateToolbar = buttonUpdateToolbar;
    this.editAdditional = editAdditional;
    this.editEmail = editEmail;
    this.editFio = editFio;
    this.editOfficePhone = editOfficePhone;
    this.editPhone = editPhone;
    this.editPosition = editPosition;
    this.editSkype = editSkype;
    this.editStartScreen = editStartScreen;
    this.editTelegram = editTelegram;
    this.textTitle = textTitle;
    this.tilAdditional = tilAdditional;
    this.tilEmail = tilEmail;
    this.tilFio = tilFio;
    this.tilOfficePhone = tilOfficePhone;
    this.tilPhone = tilPhone;
    this.tilPosition = tilPosition;
    this.tilSkype = tilSkype;
    this.tilStartScreen = tilStartScreen;
    this.tilTelegram = tilTelegram;
    this.viewContent = viewContent;
    this.viewProgress = viewProgress;
    this.viewUpdateProgress = viewUpdateProgress;
    this.viewUpdateToolbarProgress = viewUpdateToolbarProgress;
  }

  /**
   * Meets the ViewBinding contract with a narrower return type, so callers get the
   * CoordinatorLayout without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container. The root's layout_ attributes then have no parent to build
   * LayoutParams from, and nothing is attached.
   */
  @NonNull
  public static FragmentMoreProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, the call fails at addView with a NullPointerException.
   */
  @NonNull
  public static FragmentMoreProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, so a given parent only supplies LayoutParams and inflate
    // returns the layout's own root rather than the parent. Attaching is done separately just
    // below.
    View root = inflater.inflate(R.layout.fragment_more_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws even though root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, such as a fragment's view. The lookups
   * search below rootView, and rootView itself must be a CoordinatorLayout or the final cast
   * throws ClassCastException.
   */
  @NonNull
  public static FragmentMoreProfileEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before looking it up, so a break leaves id naming exactly the view
    // that failed. For example, if appbar and buttonBack are found but buttonChangePassword is
    // not, id holds R.id.buttonChangePassword and the remaining 25 views are never looked up.
    missingId: {
      id = R.id.appbar;
      // findChildViewById returns null both when no descendant has the id and when rootView is not
      // a ViewGroup. A root with no children therefore fails here on the very first lookup.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      AppCompatImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.buttonChangePassword;
      FrameLayout buttonChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangePassword == null) {
        break missingId;
      }

      id = R.id.buttonUpdate;
      MaterialButton buttonUpdate = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdate == null) {
        break missingId;
      }

      id = R.id.buttonUpdateToolbar;
      AppCompatImageView buttonUpdateToolbar = ViewBindings.findChildViewById(rootView, id);
      if (buttonUpdateToolbar == null) {
        break missingId;
      }

      id = R.id.editAdditional;
      TextInputEditText editAdditional = ViewBindings.findChildViewById(rootView, id);
      if (editAdditional == null) {
        break missingId;
      }

      id = R.id.editEmail;
      TextInputEditText editEmail = ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.editFio;
      TextInputEditText editFio = ViewBindings.findChildViewById(rootView, id);
      if (editFio == null) {
        break missingId;
      }

      id = R.id.editOfficePhone;
      TextInputEditText editOfficePhone = ViewBindings.findChildViewById(rootView, id);
      if (editOfficePhone == null) {
        break missingId;
      }

      id = R.id.editPhone;
      TextInputEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.editPosition;
      TextInputEditText editPosition = ViewBindings.findChildViewById(rootView, id);
      if (editPosition == null) {
        break missingId;
      }

      id = R.id.editSkype;
      TextInputEditText editSkype = ViewBindings.findChildViewById(rootView, id);
      if (editSkype == null) {
        break missingId;
      }

      id = R.id.editStartScreen;
      TextInputEditText editStartScreen = ViewBindings.findChildViewById(rootView, id);
      if (editStartScreen == null) {
        break missingId;
      }

      id = R.id.editTelegram;
      TextInputEditText editTelegram = ViewBindings.findChildViewById(rootView, id);
      if (editTelegram == null) {
        break missingId;
      }

      id = R.id.textTitle;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.tilAdditional;
      TextInputLayout tilAdditional = ViewBindings.findChildViewById(rootView, id);
      if (tilAdditional == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilFio;
      TextInputLayout tilFio = ViewBindings.findChildViewById(rootView, id);
      if (tilFio == null) {
        break missingId;
      }

      id = R.id.tilOfficePhone;
      TextInputLayout tilOfficePhone = ViewBindings.findChildViewById(rootView, id);
      if (tilOfficePhone == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.tilPosition;
      TextInputLayout tilPosition = ViewBindings.findChildViewById(rootView, id);
      if (tilPosition == null) {
        break missingId;
      }

      id = R.id.tilSkype;
      TextInputLayout tilSkype = ViewBindings.findChildViewById(rootView, id);
      if (tilSkype == null) {
        break missingId;
      }

      id = R.id.tilStartScreen;
      TextInputLayout tilStartScreen = ViewBindings.findChildViewById(rootView, id);
      if (tilStartScreen == null) {
        break missingId;
      }

      id = R.id.tilTelegram;
      TextInputLayout tilTelegram = ViewBindings.findChildViewById(rootView, id);
      if (tilTelegram == null) {
        break missingId;
      }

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

      id = R.id.viewUpdateProgress;
      ProgressBar viewUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewUpdateProgress == null) {
        break missingId;
      }

      id = R.id.viewUpdateToolbarProgress;
      ProgressBar viewUpdateToolbarProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewUpdateToolbarProgress == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded. The cast comes last, so a missing view is
      // reported before a root of the wrong type.
      return new FragmentMoreProfileEditBinding((CoordinatorLayout) rootView, appbar, buttonBack,
          buttonChangePassword, buttonUpdate, buttonUpdateToolbar, editAdditional, editEmail,
          editFio, editOfficePhone, editPhone, editPosition, editSkype, editStartScreen,
          editTelegram, textTitle, tilAdditional, tilEmail, tilFio, tilOfficePhone, tilPhone,
          tilPosition, tilSkype, tilStartScreen, tilTelegram, viewContent, viewProgress,
          viewUpdateProgress, viewUpdateToolbarProgress);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, and throws Resources.NotFoundException if the id is
    // not a valid resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it passes up through inflate to the caller with no catch on
    // the way.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
