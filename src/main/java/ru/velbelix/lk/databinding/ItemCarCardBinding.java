/*
 * Gives typed access to a car card list item whose root is a SwipeRevealLayout. bind resolves the
 * three text buttons, the arrow image, the card name, the actions row, the card group view and the
 * click area under that root. It returns one holder or throws naming the first id not found.
 * inflate loads the layout, optionally adds it to a parent, and passes the new root to bind. The
 * root is exposed twice, as getRoot and as swipeReveal, and both refer to the same object.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import ru.velbelix.lk.R;

public final class ItemCarCardBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final AppCompatTextView buttonMore;

  @NonNull
  public final AppCompatTextView buttonRestore;

  @NonNull
  public final AppCompatTextView buttonRun;

  @NonNull
  public final AppCompatImageView imageArrow;

  /**
   * Refers to the same object as rootView; bind fills it from the root itself instead of by a
   * lookup.
   */
  @NonNull
  public final SwipeRevealLayout swipeReveal;

  @NonNull
  public final AppCompatTextView textCardName;

  @NonNull
  public final LinearLayout viewActions;

  /**
   * Typed only as View, so callers get no subclass methods without a cast.
   */
  @NonNull
  public final View viewCardGroup;

  @NonNull
  public final FrameLayout viewItemClick;

  private ItemCarCardBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull AppCompatTextView buttonMore, @NonNull AppCompatTextView buttonRestore,
      @NonNull AppCompatTextView buttonRun, @NonNull AppCompatImageView imageArrow,
      @NonNull SwipeRevealLayout swipeReveal, @NonNull AppCompatTextView textCardName,
      @NonNull LinearLayout viewActions, @NonNull View viewCardGroup,
      @NonNull FrameLayout viewItemClick) {
    this.rootView = rootView;
    this.buttonMore = buttonMore;
    this.buttonRestore = buttonRestore;
    this.buttonRun = buttonRun;
    this.imageArrow = imageArrow;
    this.swipeReveal = swipeReveal;
    this.textCardName = textCardName;
    this.viewActions = viewActions;
    this.viewCardGroup = viewCardGroup;
    this.viewItemClick = viewItemClick;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent. It still returns the root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.item_car_card, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.buttonMore;
      AppCompatTextView buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.buttonRestore;
      AppCompatTextView buttonRestore = ViewBindings.findChildViewById(rootView, id);
      if (buttonRestore == null) {
        break missingId;
      }

      id = R.id.buttonRun;
      AppCompatTextView buttonRun = ViewBindings.findChildViewById(rootView, id);
      if (buttonRun == null) {
        break missingId;
      }

      id = R.id.imageArrow;
      AppCompatImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      // The swipe layout is the root, so no lookup can fail here and id is left unchanged. The
      // cast throws ClassCastException if the root is another type.
      SwipeRevealLayout swipeReveal = (SwipeRevealLayout) rootView;

      id = R.id.textCardName;
      AppCompatTextView textCardName = ViewBindings.findChildViewById(rootView, id);
      if (textCardName == null) {
        break missingId;
      }

      id = R.id.viewActions;
      LinearLayout viewActions = ViewBindings.findChildViewById(rootView, id);
      if (viewActions == null) {
        break missingId;
      }

      id = R.id.viewCardGroup;
      View viewCardGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewCardGroup == null) {
        break missingId;
      }

      id = R.id.viewItemClick;
      FrameLayout viewItemClick = ViewBindings.findChildViewById(rootView, id);
      if (viewItemClick == null) {
        break missingId;
      }

      return new ItemCarCardBinding((SwipeRevealLayout) rootView, buttonMore, buttonRestore,
          buttonRun, imageArrow, swipeReveal, textCardName, viewActions, viewCardGroup,
          viewItemClick);
    }
    // For example, if buttonMore is found but buttonRestore is not, the break leaves id as
    // R.id.buttonRestore and the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
