/*
 * View binding for fragment_car_coincidence. Both inflate overloads end in bind, which looks up
 * the app bar, accept and back buttons, scroll view, list and title under the root and builds the
 * binding only when every one exists; the first missing ID ends the lookup with a
 * NullPointerException. Fields are public and final, so the views are looked up once per binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import ru.velbelix.lk.R;

/**
 * Holds the six required child views of fragment_car_coincidence plus the CoordinatorLayout
 * root; all are final and set together.
 */
public final class FragmentCarCoincidenceBinding implements ViewBinding {
  /**
   * Returned by getRoot with its own type, so callers get CoordinatorLayout methods without a
   * cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final MaterialButton buttonAccept;

  @NonNull
  public final AppCompatImageView buttonBack;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView textTitle;

  private FragmentCarCoincidenceBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull MaterialButton buttonAccept,
      @NonNull AppCompatImageView buttonBack, @NonNull NestedScrollView nestedScroll,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonAccept = buttonAccept;
    this.buttonBack = buttonBack;
    this.nestedScroll = nestedScroll;
    this.recyclerView = recyclerView;
    this.textTitle = textTitle;
  }

  /**
   * Returns the same root on every call; the binding never replaces it.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarCoincidenceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root's layout_ XML attributes are dropped and the caller
    // must add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarCoincidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the view is added at most once.
    View root = inflater.inflate(R.layout.fragment_car_coincidence, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes addView throw NullPointerException.
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached, so lookups behave the same
    // either way.
    return bind(root);
  }

  @NonNull
  public static FragmentCarCoincidenceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The checks run in field order; if several views are missing only the first, appbar before
    // buttonAccept and so on, is named.
    missingId: {
      id = R.id.appbar;
      // findChildViewById returns null rather than throwing when nothing has the ID, which the
      // null checks rely on.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.buttonAccept;
      MaterialButton buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.buttonBack;
      AppCompatImageView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textTitle;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views; the root must be a
      // CoordinatorLayout or the cast fails.
      return new FragmentCarCoincidenceBinding((CoordinatorLayout) rootView, appbar,
          buttonAccept, buttonBack, nestedScroll, recyclerView, textTitle);
    }
    // id is the last value assigned before the break, so it names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name, in package:id/appbar form when the app bar is
    // the one missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
