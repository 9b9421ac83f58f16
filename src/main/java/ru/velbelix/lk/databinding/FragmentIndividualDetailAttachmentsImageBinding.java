/*
 * Provides typed access to the fragment_individual_detail_attachments_image layout, whose children
 * include a zoomable image view from the zoomage library and a progress bar. Inflation and binding
 * form one chain: inflate creates the views from the layout resource, optionally adds them to a
 * parent, and passes the root to bind. bind checks five IDs in order, appbar first and
 * viewProgress last. It fails on the first gap, so the returned binding always has all five
 * references set.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jsibbold.zoomage.ZoomageView;

import ru.velbelix.lk.R;

public final class FragmentIndividualDetailAttachmentsImageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatImageView buttonBack;

  /**
   * Typed as ZoomageView, so the view under this ID must be that class or a subclass, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final ZoomageView imageView;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final ProgressBar viewProgress;

  private FragmentIndividualDetailAttachmentsImageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull AppCompatImageView buttonBack,
      @NonNull ZoomageView imageView, @NonNull AppCompatTextView textTitle,
      @NonNull ProgressBar viewProgress) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonBack = buttonBack;
    this.imageView = imageView;
    this.textTitle = textTitle;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndividualDetailAttachmentsImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndividualDetailAttachmentsImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always returns the layout's root here, because attachToRoot is passed as false
    // regardless of attachToParent.
    View root = inflater.inflate(R.layout.fragment_individual_detail_attachments_image, parent, false);
    if (attachToParent) {
      // Adding to parent is done manually so that the root, not parent, is what bind receives.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndividualDetailAttachmentsImageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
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

      id = R.id.imageView;
      // The generic lookup infers ZoomageView from this declaration; no explicit cast is written,
      // but the type is still checked at runtime.
      ZoomageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textTitle;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      ProgressBar viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // Only reached after the five null checks pass; the root cast requires a CoordinatorLayout
      // at the top of the layout.
      return new FragmentIndividualDetailAttachmentsImageBinding((CoordinatorLayout) rootView,
          appbar, buttonBack, imageView, textTitle, viewProgress);
    }
    // The labeled block leaves id at the failed lookup: with appbar and buttonBack found but
    // imageView absent, the message names the imageView resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
