/*
 * Binds the fragment_car_main layout, a CoordinatorLayout holding an app bar, a search field with
 * its clear button, filter and add controls, a title, a progress bar, a CarPaginalRenderView and
 * an included unavailable block. inflate creates the tree and delegates to bind, which finds
 * twelve children below the root and wraps the included block in its own
 * ViewCarUnavailableBinding. Everything is stored in final fields. A missing child stops bind with
 * a NullPointerException naming it, so callers never receive a partly filled object.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.velbelix.lk.R;
import ru.velbelix.lk.ui._global.view.custom.CarPaginalRenderView;

public final class FragmentCarMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout buttonAdd;

  @NonNull
  public final AppCompatImageView buttonFilter;

  @NonNull
  public final AppCompatImageView buttonSearchClear;

  @NonNull
  public final AppCompatEditText editSearch;

  @NonNull
  public final CarPaginalRenderView paginalRenderView;

  @NonNull
  public final AppCompatTextView textButtonCreateExpanded;

  @NonNull
  public final AppCompatTextView textTitle;

  /**
   * Typed as plain View, so callers get no narrower widget type and must cast if they need one.
   */
  @NonNull
  public final View viewFilterSelectedGroup;

  @NonNull
  public final ProgressBar viewInitialProgress;

  @NonNull
  public final FrameLayout viewSearch;

  /**
   * Holds a nested binding built from the view found under R.id.viewUnavailable, not that view
   * itself.
   */
  @NonNull
  public final ViewCarUnavailableBinding viewUnavailable;

  /**
   * Private, so only bind creates instances, after all twelve lookups have succeeded.
   */
  private FragmentCarMainBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull LinearLayout buttonAdd, @NonNull AppCompatImageView buttonFilter,
      @NonNull AppCompatImageView buttonSearchClear, @NonNull AppCompatEditText editSearch,
      @NonNull CarPaginalRenderView paginalRenderView,
      @NonNull AppCompatTextView textButtonCreateExpanded, @NonNull AppCompatTextView textTitle,
      @NonNull View viewFilterSelectedGroup, @NonNull ProgressBar viewInitialProgress,
      @NonNull FrameLayout viewSearch, @NonNull ViewCarUnavailableBinding viewUnavailable) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonAdd = buttonAdd;
    this.buttonFilter = buttonFilter;
    this.buttonSearchClear = buttonSearchClear;
    this.editSearch = editSearch;
    this.paginalRenderView = paginalRenderView;
    this.textButtonCreateExpanded = textButtonCreateExpanded;
    this.textTitle = textTitle;
    this.viewFilterSelectedGroup = viewFilterSelectedGroup;
    this.viewInitialProgress = viewInitialProgress;
    this.viewSearch = viewSearch;
    this.viewUnavailable = viewUnavailable;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the layout root itself. With attachToParent true the root
    // is added to parent below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_car_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarMainBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups follow field order and each sets id first. For example, if editSearch and textTitle
    // are both absent, the break happens at editSearch and only that name is reported.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.buttonAdd;
      LinearLayout buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.buttonFilter;
      AppCompatImageView buttonFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilter == null) {
        break missingId;
      }

      id = R.id.buttonSearchClear;
      AppCompatImageView buttonSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchClear == null) {
        break missingId;
      }

      id = R.id.editSearch;
      AppCompatEditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.paginalRenderView;
      // A view with this id that is not a CarPaginalRenderView fails with ClassCastException at
      // this assignment, not with the missing-view error.
      CarPaginalRenderView paginalRenderView = ViewBindings.findChildViewById(rootView, id);
      if (paginalRenderView == null) {
        break missingId;
      }

      id = R.id.textButtonCreateExpanded;
      AppCompatTextView textButtonCreateExpanded = ViewBindings.findChildViewById(rootView, id);
      if (textButtonCreateExpanded == null) {
        break missingId;
      }

      id = R.id.textTitle;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.viewFilterSelectedGroup;
      View viewFilterSelectedGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewFilterSelectedGroup == null) {
        break missingId;
      }

      id = R.id.viewInitialProgress;
      ProgressBar viewInitialProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewInitialProgress == null) {
        break missingId;
      }

      id = R.id.viewSearch;
      FrameLayout viewSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewSearch == null) {
        break missingId;
      }

      id = R.id.viewUnavailable;
      // Found as a plain View first so that its absence is reported by id like the others. Only
      // after the null check is it handed to the nested bind, and any failure there surfaces from
      // that call.
      View viewUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (viewUnavailable == null) {
        break missingId;
      }
      ViewCarUnavailableBinding binding_viewUnavailable = ViewCarUnavailableBinding.bind(viewUnavailable);

      // The root cast assumes a CoordinatorLayout root; another root type throws
      // ClassCastException here.
      return new FragmentCarMainBinding((CoordinatorLayout) rootView, appbar, buttonAdd,
          buttonFilter, buttonSearchClear, editSearch, paginalRenderView, textButtonCreateExpanded,
          textTitle, viewFilterSelectedGroup, viewInitialProgress, viewSearch,
          binding_viewUnavailable);
    }
    // For a missing buttonFilter the message ends in id/buttonFilter, since getResourceName
    // returns the package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
