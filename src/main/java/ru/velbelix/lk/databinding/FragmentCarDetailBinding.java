/*
 * Wraps the car detail screen's inflated view tree in typed references to its buttons, their frame
 * containers, the collapsing toolbar, the tab strip and the view pager. inflate creates the
 * layout's views and hands the root to bind. bind looks up each required child by ID and either
 * builds the holder or throws, naming the first ID it could not find. The root is exposed through
 * getRoot and also as coordinatorCarDetail, so both refer to the same CoordinatorLayout. Callers
 * get a fully populated holder or an exception, never a holder with a null field.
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

public final class FragmentCarDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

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

  @NonNull
  public final CoordinatorLayout coordinatorCarDetail;

  @NonNull
  public final TabLayout tabLayoutCarDetail;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewAnchor;

  @NonNull
  public final FrameLayout viewCheck;

  @NonNull
  public final FrameLayout viewFullReport;

  @NonNull
  public final ViewPager viewPagerCarDetail;

  @NonNull
  public final FrameLayout viewRestoreCard;

  @NonNull
  public final FrameLayout viewStartChecking;

  @NonNull
  public final ProgressBar viewStartCheckingProgress;

  /**
   * Private, so instances come only from bind, after every reference has been checked to be
   * non-null.
   */
  private FragmentCarDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton buttonCheck, @NonNull MaterialButton buttonFullReport,
      @NonNull MaterialButton buttonRestoreCard, @NonNull MaterialButton buttonStartChecking,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinatorCarDetail, @NonNull TabLayout tabLayoutCarDetail,
      @NonNull Toolbar toolbar, @NonNull View viewAnchor, @NonNull FrameLayout viewCheck,
      @NonNull FrameLayout viewFullReport, @NonNull ViewPager viewPagerCarDetail,
      @NonNull FrameLayout viewRestoreCard, @NonNull FrameLayout viewStartChecking,
      @NonNull ProgressBar viewStartCheckingProgress) {
    this.rootView = rootView;
    this.buttonCheck = buttonCheck;
    this.buttonFullReport = buttonFullReport;
    this.buttonRestoreCard = buttonRestoreCard;
    this.buttonStartChecking = buttonStartChecking;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorCarDetail = coordinatorCarDetail;
    this.tabLayoutCarDetail = tabLayoutCarDetail;
    this.toolbar = toolbar;
    this.viewAnchor = viewAnchor;
    this.viewCheck = viewCheck;
    this.viewFullReport = viewFullReport;
    this.viewPagerCarDetail = viewPagerCarDetail;
    this.viewRestoreCard = viewRestoreCard;
    this.viewStartChecking = viewStartChecking;
    this.viewStartCheckingProgress = viewStartCheckingProgress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Same object as coordinatorCarDetail; both come from the root passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentCarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. A non-null parent only supplies layout params for the root, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_car_detail, parent, false);
    // Precondition: attachToParent set to true needs a non-null parent, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the first
    // missing one. For example, if buttonCheck is found but buttonFullReport is not, the block
    // exits with id equal to R.id.buttonFullReport, and the lookups after it never run.
    missingId: {
      id = R.id.buttonCheck;
      // Searches the views beneath the root; the root itself is not matched here.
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

      // The coordinator is the root itself, so it is cast rather than looked up and cannot be
      // reported as missing.
      CoordinatorLayout coordinatorCarDetail = (CoordinatorLayout) rootView;

      id = R.id.tab_layout_car_detail;
      TabLayout tabLayoutCarDetail = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutCarDetail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewAnchor;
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

      id = R.id.viewPagerCarDetail;
      ViewPager viewPagerCarDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerCarDetail == null) {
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
      ProgressBar viewStartCheckingProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewStartCheckingProgress == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view, which is what makes the @NonNull
      // fields hold.
      return new FragmentCarDetailBinding((CoordinatorLayout) rootView, buttonCheck,
          buttonFullReport, buttonRestoreCard, buttonStartChecking, collapsingToolbar,
          coordinatorCarDetail, tabLayoutCarDetail, toolbar, viewAnchor, viewCheck,
          viewFullReport, viewPagerCarDetail, viewRestoreCard, viewStartChecking,
          viewStartCheckingProgress);
    }
    // Turns the numeric ID into its resource name so the message is readable. The exception
    // reports a view tree that does not match the layout this holder expects.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
