/*
 * Binds the fragment_menu layout, whose FrameLayout root holds ten required children: a retry
 * button, a container, five tab text views, two linear layouts and a progress bar. Either inflate
 * overload inflates the layout and passes its root to bind. bind finds each child by id in field
 * order and builds the binding through the private constructor only when all ten are present.
 * Fields are final and public, so a binding's references never change after bind returns. The
 * first missing id aborts bind with a NullPointerException that carries that id's resource name.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.velbelix.lk.R;

public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton buttonErrorRetry;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatTextView tabCar;

  @NonNull
  public final AppCompatTextView tabFirms;

  @NonNull
  public final AppCompatTextView tabIndividual;

  @NonNull
  public final AppCompatTextView tabMore;

  @NonNull
  public final AppCompatTextView tabRealty;

  @NonNull
  public final LinearLayout viewBottomBar;

  @NonNull
  public final LinearLayout viewError;

  @NonNull
  public final ProgressBar viewInitialProgress;

  /**
   * Private; bind is the only caller and passes the ten children in declaration order after
   * checking each for null.
   */
  private FragmentMenuBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton buttonErrorRetry, @NonNull FrameLayout container,
      @NonNull AppCompatTextView tabCar, @NonNull AppCompatTextView tabFirms,
      @NonNull AppCompatTextView tabIndividual, @NonNull AppCompatTextView tabMore,
      @NonNull AppCompatTextView tabRealty, @NonNull LinearLayout viewBottomBar,
      @NonNull LinearLayout viewError, @NonNull ProgressBar viewInitialProgress) {
    this.rootView = rootView;
    this.buttonErrorRetry = buttonErrorRetry;
    this.container = container;
    this.tabCar = tabCar;
    this.tabFirms = tabFirms;
    this.tabIndividual = tabIndividual;
    this.tabMore = tabMore;
    this.tabRealty = tabRealty;
    this.viewBottomBar = viewBottomBar;
    this.viewError = viewError;
    this.viewInitialProgress = viewInitialProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the inflated view itself; attaching
    // through addView below keeps bind working on that view rather than on parent.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.buttonErrorRetry;
      // The generic lookup is cast to MaterialButton on assignment, so a view of another class
      // under this id throws ClassCastException rather than the missing-id error.
      MaterialButton buttonErrorRetry = ViewBindings.findChildViewById(rootView, id);
      if (buttonErrorRetry == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tabCar;
      AppCompatTextView tabCar = ViewBindings.findChildViewById(rootView, id);
      if (tabCar == null) {
        break missingId;
      }

      id = R.id.tabFirms;
      AppCompatTextView tabFirms = ViewBindings.findChildViewById(rootView, id);
      if (tabFirms == null) {
        break missingId;
      }

      id = R.id.tabIndividual;
      AppCompatTextView tabIndividual = ViewBindings.findChildViewById(rootView, id);
      if (tabIndividual == null) {
        break missingId;
      }

      id = R.id.tabMore;
      AppCompatTextView tabMore = ViewBindings.findChildViewById(rootView, id);
      if (tabMore == null) {
        break missingId;
      }

      id = R.id.tabRealty;
      AppCompatTextView tabRealty = ViewBindings.findChildViewById(rootView, id);
      if (tabRealty == null) {
        break missingId;
      }

      id = R.id.viewBottomBar;
      LinearLayout viewBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBar == null) {
        break missingId;
      }

      id = R.id.viewError;
      LinearLayout viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }

      id = R.id.viewInitialProgress;
      ProgressBar viewInitialProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewInitialProgress == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view; the FrameLayout cast of the root is the
      // last check and throws ClassCastException if the layout's root has another class.
      return new FragmentMenuBinding((FrameLayout) rootView, buttonErrorRetry, container, tabCar,
          tabFirms, tabIndividual, tabMore, tabRealty, viewBottomBar, viewError, viewInitialProgress);
    }
    // id still names the lookup that broke out; e.g. if every view up to tabRealty exists but
    // viewBottomBar does not, id is R.id.viewBottomBar and viewError is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
