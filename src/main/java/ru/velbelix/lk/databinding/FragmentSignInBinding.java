/*
 * Gives typed access to the sign-in screen layout. inflate loads it under an optional parent. bind
 * looks up the two buttons, the two text inputs with their wrapping layouts, the logo and the
 * progress bar, and the constructor stores them once in final fields. bind checks ids in a fixed
 * order and stops at the first absent one, so a layout missing several views reports only the
 * earliest in that order. The root is cast to FrameLayout, so a layout whose root is another type
 * fails with a ClassCastException rather than the missing-view error.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.velbelix.lk.R;

public final class FragmentSignInBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton buttonForgot;

  @NonNull
  public final MaterialButton buttonSignIn;

  @NonNull
  public final TextInputEditText editLogin;

  @NonNull
  public final TextInputEditText editPassword;

  @NonNull
  public final AppCompatImageView imageLogo;

  @NonNull
  public final TextInputLayout tilLogin;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final ProgressBar viewProgress;

  private FragmentSignInBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton buttonForgot, @NonNull MaterialButton buttonSignIn,
      @NonNull TextInputEditText editLogin, @NonNull TextInputEditText editPassword,
      @NonNull AppCompatImageView imageLogo, @NonNull TextInputLayout tilLogin,
      @NonNull TextInputLayout tilPassword, @NonNull ProgressBar viewProgress) {
    this.rootView = rootView;
    this.buttonForgot = buttonForgot;
    this.buttonSignIn = buttonSignIn;
    this.editLogin = editLogin;
    this.editPassword = editPassword;
    this.imageLogo = imageLogo;
    this.tilLogin = tilLogin;
    this.tilPassword = tilPassword;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the inflated root. With true,
    // LayoutInflater would return the parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    // Callers passing true must also pass a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labelled block lets every failed lookup share one error path below while id still holds
    // the value that failed. The normal path returns from inside the block.
    missingId: {
      id = R.id.buttonForgot;
      MaterialButton buttonForgot = ViewBindings.findChildViewById(rootView, id);
      if (buttonForgot == null) {
        break missingId;
      }

      id = R.id.buttonSignIn;
      MaterialButton buttonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (buttonSignIn == null) {
        break missingId;
      }

      id = R.id.editLogin;
      TextInputEditText editLogin = ViewBindings.findChildViewById(rootView, id);
      if (editLogin == null) {
        break missingId;
      }

      id = R.id.editPassword;
      TextInputEditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      AppCompatImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.tilLogin;
      TextInputLayout tilLogin = ViewBindings.findChildViewById(rootView, id);
      if (tilLogin == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      ProgressBar viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      return new FragmentSignInBinding((FrameLayout) rootView, buttonForgot, buttonSignIn,
          editLogin, editPassword, imageLogo, tilLogin, tilPassword, viewProgress);
    }
    // This line is only reached through a break, so id is the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
