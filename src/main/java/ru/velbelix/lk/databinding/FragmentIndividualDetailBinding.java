/*
 * Exposes the fifteen required views of the fragment_individual_detail layout as final fields on
 * an immutable holder rooted in a FrameLayout. Both inflate overloads build the tree from that
 * layout resource and funnel into bind, which is also the entry point for a root inflated
 * elsewhere. bind walks the fifteen IDs in a fixed order, from the four buttons through the
 * toolbar parts to the view pager and the progress bar, and assigns each typed lookup to a local.
 * If any lookup returns null, control leaves the labeled block and the exception names that ID.
 * Otherwise all locals go to the private constructor in the same order as the fields it declares.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import ru.velbelix.lk.R;

public final class FragmentIndividualDetailBinding implements ViewBinding {
  /**
   * Holds the top-level FrameLayout that bind receives; the nested CoordinatorLayout is stored
   * separately in coordinatorIndividualDetail.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton buttonCheck;

  @NonNull
  public final MaterialButton buttonFullReport;

  @NonNull
  public final MaterialButton buttonRestoreCard;

  @NonNull
  public final MaterialButton buttonStartChecking;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * A CoordinatorLayout found inside the FrameLayout root, not the root itself, so getRoot never
   * returns it.
   */
  @NonNull
  public final CoordinatorLayout coordinatorIndividualDetail;

  /**
   * Bound from the snake_case ID tab_layout_individual_detail, unlike the camelCase IDs of the
   * other fields, so renaming the field does not change the resource looked up.
   */
  @NonNull
  public final TabLayout tabLayoutIndividualDetail;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Declared as plain View, so any view class under this ID satisfies the lookup without a
   * ClassCastException.
   */
  @NonNull
  public final View viewAnchor;

  @NonNull
  public final FrameLayout viewCheck;

  @NonNull
  public final FrameLayout viewFullReport;

  @NonNull
  public final ViewPager viewPagerIndividualDetail;

  @NonNull
  public final FrameLayout viewRestoreCard;

  @NonNull
  public final FrameLayout viewStartChecking;

  @NonNull
  public final ProgressBar viewStartCheckingProgress;

  private FragmentIndividualDetailBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton buttonCheck, @NonNull MaterialButton buttonFullReport,
      @NonNull MaterialButton buttonRestoreCard, @NonNull MaterialButton buttonStartChecking,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinatorIndividualDetail,
      @NonNull TabLayout tabLayoutIndividualDetail, @NonNull Toolbar toolbar,
      @NonNull View viewAnchor, @NonNull FrameLayout viewCheck,
      @NonNull FrameLayout viewFullReport, @NonNull ViewPager viewPagerIndividualDetail,
      @NonNull FrameLayout viewRestoreCard, @NonNull FrameLayout viewStartChecking,
      @NonNull ProgressBar viewStartCheckingProgress) {
    this.rootView = rootView;
    this.buttonCheck = buttonCheck;
    this.buttonFullReport = buttonFullReport;
    this.buttonRestoreCard = buttonRestoreCard;
    this.buttonStartChecking = buttonStartChecking;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorIndividualDetail = coordinatorIndividualDetail;
    this.tabLayoutIndividualDetail = tabLayoutIndividualDetail;
    this.toolbar = toolbar;
    this.viewAnchor = viewAnchor;
    this.viewCheck = viewCheck;
    this.viewFullReport = viewFullReport;
    this.viewPagerIndividualDetail = viewPagerIndividualDetail;
    this.viewRestoreCard = viewRestoreCard;
    this.viewStartChecking = viewStartChecking;
    this.viewStartCheckingProgress = viewStartCheckingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndividualDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument inflate with a null parent and false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndividualDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned View is the FrameLayout root, which is what bind
    // casts.
    View root = inflater.inflate(R.layout.fragment_individual_detail, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent would call addView on null; the caller must supply
      // a parent in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndividualDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.buttonCheck;
      MaterialButton buttonCheck = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheck == null) {
        break missingId;
      }

      id = R.id.buttonFullReport;
      MaterialButton buttonFullReport = ViewBindings.findChildViewById(rootView, id);
      if (buttonFullReport == null) {
        break missingId;
      }

      id = R.id.buttonRestoreCard;
      MaterialButton buttonRestoreCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestoreCard == null) {
        break missingId;
      }

      id = R.id.buttonStartChecking;
      MaterialButton buttonStartChecking = ViewBindings.findChildViewById(rootView, id);
      if (buttonStartChecking == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.coordinatorIndividualDetail;
      // Found by searching under rootView, so it may sit at any depth below the FrameLayout, not
      // only as a direct child.
      CoordinatorLayout coordinatorIndividualDetail = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorIndividualDetail == null) {
        break missingId;
      }

      id = R.id.tab_layout_individual_detail;
      // The lookup constant is R.id.tab_layout_individual_detail, which a missing-view message
      // reports under that snake_case name.
      TabLayout tabLayoutIndividualDetail = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutIndividualDetail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewAnchor;
      // With View as the target type, this lookup can fail only because the ID is absent, never
      // because of the view's class.
      View viewAnchor = ViewBindings.findChildViewById(rootView, id);
      if (viewAnchor == null) {
        break missingId;
      }

      id = R.id.viewCheck;
      FrameLayout viewCheck = ViewBindings.findChildViewById(rootView, id);
      if (viewCheck == null) {
        break missingId;
      }

      id = R.id.viewFullReport;
      FrameLayout viewFullReport = ViewBindings.findChildViewById(rootView, id);
      if (viewFullReport == null) {
        break missingId;
      }

      id = R.id.viewPagerIndividualDetail;
      ViewPager viewPagerIndividualDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIndividualDetail == null) {
        break missingId;
      }

      id = R.id.viewRestoreCard;
      FrameLayout viewRestoreCard = ViewBindings.findChildViewById(rootView, id);
      if (viewRestoreCard == null) {
        break missingId;
      }

      id = R.id.viewStartChecking;
      FrameLayout viewStartChecking = ViewBindings.findChildViewById(rootView, id);
      if (viewStartChecking == null) {
        break missingId;
      }

      id = R.id.viewStartCheckingProgress;
      // Last of the fifteen checks, so if only this view is missing, the other fourteen lookups
      // have already run before the exception.
      ProgressBar viewStartCheckingProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewStartCheckingProgress == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order; swapping two of the same type,
      // such as two FrameLayouts, would compile but bind the wrong views.
      return new FragmentIndividualDetailBinding((FrameLayout) rootView, buttonCheck,
          buttonFullReport, buttonRestoreCard, buttonStartChecking, collapsingToolbar,
          coordinatorIndividualDetail, tabLayoutIndividualDetail, toolbar, viewAnchor, viewCheck,
          viewFullReport, viewPagerIndividualDetail, viewRestoreCard, viewStartChecking,
          viewStartCheckingProgress);
    }
    // id equals the constant set just before the failed lookup: if viewCheck is missing, the nine
    // earlier checks passed and the message names the viewCheck resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
