/*
 * Gives typed access to the views of the realty main screen layout. inflate loads the layout and
 * hands its root to bind. bind looks up the app bar, the title text and a nested view, then either
 * returns a holder of all three or throws naming the first id it could not find. The root must be
 * a CoordinatorLayout, because bind casts it to one.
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

public final class FragmentRealtyMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatTextView textTitle;

  /**
   * Holds a second binding over the nested subtree rather than a plain view, so the nested view's
   * children are reached through this object.
   */
  @NonNull
  public final ViewRealtyInDevelopmentBinding viewRealtyInDevelopment;

  private FragmentRealtyMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull AppCompatTextView textTitle,
      @NonNull ViewRealtyInDevelopmentBinding viewRealtyInDevelopment) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.textTitle = textTitle;
    this.viewRealtyInDevelopment = viewRealtyInDevelopment;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRealtyMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRealtyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // done separately, so the inflated root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.fragment_realty_main, parent, false);
    if (attachToParent) {
      // When attachToParent is true the caller must also pass a non-null parent, since addView is
      // called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRealtyMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.textTitle;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.viewRealtyInDevelopment;
      View viewRealtyInDevelopment = ViewBindings.findChildViewById(rootView, id);
      if (viewRealtyInDevelopment == null) {
        break missingId;
      }
      // Only the existence of the nested view is checked here; its inner views are resolved by its
      // own binding class.
      ViewRealtyInDevelopmentBinding binding_viewRealtyInDevelopment = ViewRealtyInDevelopmentBinding.bind(viewRealtyInDevelopment);

      return new FragmentRealtyMainBinding((CoordinatorLayout) rootView, appbar, textTitle,
          binding_viewRealtyInDevelopment);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // whichever of the three lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
