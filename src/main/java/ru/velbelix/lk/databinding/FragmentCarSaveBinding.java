/*
 * Binds the fragment_car_save layout, a CoordinatorLayout with search, clear and close buttons, a
 * save button with its progress bar and container, a title, tabs, a view pager, an error view and
 * an app bar info block. inflate creates the tree and passes its root to bind. bind looks up
 * twelve children and either returns all of them in final fields or throws, naming the first
 * missing one. The coordinator field is filled from the root itself, not from a lookup.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import ru.velbelix.lk.R;

public final class FragmentCarSaveBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView buttonClearSearch;

  @NonNull
  public final AppCompatImageView buttonClose;

  @NonNull
  public final MaterialButton buttonSave;

  @NonNull
  public final AppCompatImageView buttonSearch;

  /**
   * Refers to the same object as rootView, since bind sets both from the root, so state set
   * through either is seen through both.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppCompatEditText editSearch;

  @NonNull
  public final TabLayout tabLayoutInputType;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final LinearLayout viewAppbarInfo;

  /**
   * Typed as plain View, so callers must cast if they need a narrower type.
   */
  @NonNull
  public final View viewError;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final FrameLayout viewSave;

  @NonNull
  public final ProgressBar viewSaveProgress;

  private FragmentCarSaveBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView buttonClearSearch, @NonNull AppCompatImageView buttonClose,
      @NonNull MaterialButton buttonSave, @NonNull AppCompatImageView buttonSearch,
      @NonNull CoordinatorLayout coordinator, @NonNull AppCompatEditText editSearch,
      @NonNull TabLayout tabLayoutInputType, @NonNull AppCompatTextView textTitle,
      @NonNull LinearLayout viewAppbarInfo, @NonNull View viewError, @NonNull ViewPager viewPager,
      @NonNull FrameLayout viewSave, @NonNull ProgressBar viewSaveProgress) {
    this.rootView = rootView;
    this.buttonClearSearch = buttonClearSearch;
    this.buttonClose = buttonClose;
    this.buttonSave = buttonSave;
    this.buttonSearch = buttonSearch;
    this.coordinator = coordinator;
    this.editSearch = editSearch;
    this.tabLayoutInputType = tabLayoutInputType;
    this.textTitle = textTitle;
    this.viewAppbarInfo = viewAppbarInfo;
    this.viewError = viewError;
    this.viewPager = viewPager;
    this.viewSave = viewSave;
    this.viewSaveProgress = viewSaveProgress;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the layout root that bind needs. The root is attached
    // below by hand, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_car_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarSaveBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Each lookup sets id first, so after a break id names the missing child. If buttonSave and
    // viewPager are both absent, the break comes at buttonSave and only it is reported.
    missingId: {
      id = R.id.buttonClearSearch;
      AppCompatImageView buttonClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearSearch == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      AppCompatImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      MaterialButton buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.buttonSearch;
      AppCompatImageView buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      // The root is used directly as coordinator with no lookup, so id is not changed and this
      // step cannot break out. A root that is not a CoordinatorLayout throws ClassCastException
      // here, before the remaining lookups run.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.editSearch;
      AppCompatEditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.tabLayoutInputType;
      TabLayout tabLayoutInputType = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutInputType == null) {
        break missingId;
      }

      id = R.id.textTitle;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.viewAppbarInfo;
      LinearLayout viewAppbarInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewAppbarInfo == null) {
        break missingId;
      }

      id = R.id.viewError;
      View viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // A view with this id of another type fails with ClassCastException at this assignment, not
      // with the missing-view error.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewSave;
      FrameLayout viewSave = ViewBindings.findChildViewById(rootView, id);
      if (viewSave == null) {
        break missingId;
      }

      id = R.id.viewSaveProgress;
      ProgressBar viewSaveProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewSaveProgress == null) {
        break missingId;
      }

      // rootView and coordinator are passed as the same object, filling both the private root and
      // the public field.
      return new FragmentCarSaveBinding((CoordinatorLayout) rootView, buttonClearSearch, buttonClose,
          buttonSave, buttonSearch, coordinator, editSearch, tabLayoutInputType, textTitle,
          viewAppbarInfo, viewError, viewPager, viewSave, viewSaveProgress);
    }
    // getResourceName returns the package:id/entry form, so a missing viewSave gives a message
    // ending in id/viewSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
