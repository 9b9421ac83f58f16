/*
 * Binds the fragment_more_about_application layout: a CoordinatorLayout root plus five required
 * children, namely an AppBarLayout, an image view and three text views. inflate parses the layout
 * and hands its root to bind. bind resolves the children in field order and, only if all five are
 * found, builds the binding through the private constructor. Fields are final, so the references
 * stay fixed for the binding's life. Any absent id stops bind with a NullPointerException naming
 * the first one missing.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.velbelix.lk.R;

public final class FragmentMoreAboutApplicationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatImageView buttonBack;

  @NonNull
  public final AppCompatTextView textAboutApplication;

  @NonNull
  public final AppCompatTextView textApplicationVersion;

  @NonNull
  public final AppCompatTextView textTitle;

  private FragmentMoreAboutApplicationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull AppCompatImageView buttonBack,
      @NonNull AppCompatTextView textAboutApplication,
      @NonNull AppCompatTextView textApplicationVersion, @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonBack = buttonBack;
    this.textAboutApplication = textAboutApplication;
    this.textApplicationVersion = textApplicationVersion;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreAboutApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreAboutApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated view even when parent is given, so
    // bind always binds the layout's own root; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_more_about_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreAboutApplicationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.appbar;
      // The cast to AppBarLayout happens at this assignment, so a view of another class under this
      // id fails with ClassCastException before the null check.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      AppCompatImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.textAboutApplication;
      AppCompatTextView textAboutApplication = ViewBindings.findChildViewById(rootView, id);
      if (textAboutApplication == null) {
        break missingId;
      }

      id = R.id.textApplicationVersion;
      AppCompatTextView textApplicationVersion = ViewBindings.findChildViewById(rootView, id);
      if (textApplicationVersion == null) {
        break missingId;
      }

      id = R.id.textTitle;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new FragmentMoreAboutApplicationBinding((CoordinatorLayout) rootView, appbar,
          buttonBack, textAboutApplication, textApplicationVersion, textTitle);
    }
    // getResourceName expands id into its full resource name for the message; e.g. with appbar
    // present but buttonBack missing, the message reports the buttonBack id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
