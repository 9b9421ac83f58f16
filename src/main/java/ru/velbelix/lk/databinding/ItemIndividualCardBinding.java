/*
 * Binds the individual card item layout, whose root is a SwipeRevealLayout, to 27 typed view
 * fields plus the root. The root serves twice, as rootView and as swipeReveal. Both inflate
 * overloads end in bind, which fetches every other view by id in a fixed order and stops at the
 * first one missing. The fields cover three scoring groups (Dq, Fz, Pb), each with a FrameLayout,
 * a text view and four image views. The other fields are three text buttons, an arrow image, the
 * card name, an actions row, a card group view and a click overlay.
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

public final class ItemIndividualCardBinding implements ViewBinding {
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
   * imageScoringDq and the three fields after it are the Dq group's images, and the Fz and Pb
   * groups below repeat the same four-image set.
   */
  @NonNull
  public final AppCompatImageView imageScoringDq;

  @NonNull
  public final AppCompatImageView imageScoringDqNoData;

  @NonNull
  public final AppCompatImageView imageScoringDqNone;

  @NonNull
  public final AppCompatImageView imageScoringDqUnavailable;

  @NonNull
  public final AppCompatImageView imageScoringFz;

  @NonNull
  public final AppCompatImageView imageScoringFzNoData;

  @NonNull
  public final AppCompatImageView imageScoringFzNone;

  @NonNull
  public final AppCompatImageView imageScoringFzUnavailable;

  @NonNull
  public final AppCompatImageView imageScoringPb;

  @NonNull
  public final AppCompatImageView imageScoringPbNoData;

  @NonNull
  public final AppCompatImageView imageScoringPbNone;

  @NonNull
  public final AppCompatImageView imageScoringPbUnavailable;

  /**
   * Holds the same object as rootView, because bind assigns it by casting the root and never looks
   * it up.
   */
  @NonNull
  public final SwipeRevealLayout swipeReveal;

  @NonNull
  public final AppCompatTextView textCardName;

  @NonNull
  public final AppCompatTextView textScoringDq;

  @NonNull
  public final AppCompatTextView textScoringFz;

  @NonNull
  public final AppCompatTextView textScoringPb;

  @NonNull
  public final LinearLayout viewActions;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View viewCardGroup;

  @NonNull
  public final FrameLayout viewItemClick;

  @NonNull
  public final FrameLayout viewScoringDq;

  @NonNull
  public final FrameLayout viewScoringFz;

  @NonNull
  public final FrameLayout viewScoringPb;

  /**
   * Private, so instances come only from bind, after every argument has been checked non-null.
   */
  private ItemIndividualCardBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull AppCompatTextView buttonMore, @NonNull AppCompatTextView buttonRestore,
      @NonNull AppCompatTextView buttonRun, @NonNull AppCompatImageView imageArrow,
      @NonNull AppCompatImageView imageScoringDq,
      @NonNull AppCompatImageView imageScoringDqNoData,
      @NonNull AppCompatImageView imageScoringDqNone,
      @NonNull AppCompatImageView imageScoringDqUnavailable,
      @NonNull AppCompatImageView imageScoringFz,
      @NonNull AppCompatImageView imageScoringFzNoData,
      @NonNull AppCompatImageView imageScoringFzNone,
      @NonNull AppCompatImageView imageScoringFzUnavailable,
      @NonNull AppCompatImageView imageScoringPb,
      @NonNull AppCompatImageView imageScoringPbNoData,
      @NonNull AppCompatImageView imageScoringPbNone,
      @NonNull AppCompatImageView imageScoringPbUnavailable,
      @NonNull SwipeRevealLayout swipeReveal, @NonNull AppCompatTextView textCardName,
      @NonNull AppCompatTextView textScoringDq, @NonNull AppCompatTextView textScoringFz,
      @NonNull AppCompatTextView textScoringPb, @NonNull LinearLayout viewActions,
      @NonNull View viewCardGroup, @NonNull FrameLayout viewItemClick,
      @NonNull FrameLayout viewScoringDq, @NonNull FrameLayout viewScoringFz,
      @NonNull FrameLayout viewScoringPb) {
    this.rootView = rootView;
    this.buttonMore = buttonMore;
    this.buttonRestore = buttonRestore;
    this.buttonRun = buttonRun;
    this.imageArrow = imageArrow;
    this.imageScoringDq = imageScoringDq;
    this.imageScoringDqNoData = imageScoringDqNoData;
    this.imageScoringDqNone = imageScoringDqNone;
    this.imageScoringDqUnavailable = imageScoringDqUnavailable;
    this.imageScoringFz = imageScoringFz;
    this.imageScoringFzNoData = imageScoringFzNoData;
    this.imageScoringFzNone = imageScoringFzNone;
    this.imageScoringFzUnavailable = imageScoringFzUnavailable;
    this.imageScoringPb = imageScoringPb;
    this.imageScoringPbNoData = imageScoringPbNoData;
    this.imageScoringPbNone = imageScoringPbNone;
    this.imageScoringPbUnavailable = imageScoringPbUnavailable;
    this.swipeReveal = swipeReveal;
    this.textCardName = textCardName;
    this.textScoringDq = textScoringDq;
    this.textScoringFz = textScoringFz;
    this.textScoringPb = textScoringPb;
    this.viewActions = viewActions;
    this.viewCardGroup = viewCardGroup;
    this.viewItemClick = viewItemClick;
    this.viewScoringDq = viewScoringDq;
    this.viewScoringFz = viewScoringFz;
    this.viewScoringPb = viewScoringPb;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndividualCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndividualCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching happens through addView below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_individual_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndividualCardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its id.
    int id;
    // Each failed lookup breaks out of this block with id set to the view that was missing, and
    // control falls through to the throw after the block.
    missingId: {
      // Lookups follow the field order, and the first null stops the rest, so only one missing id
      // is reported even when several views are absent.
      id = R.id.buttonMore;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, which is why swipeReveal is taken from the root directly.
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

      // The Dq, Fz and Pb image sets are each checked as four consecutive lookups in the same
      // order as their fields.
      id = R.id.imageScoringDq;
      AppCompatImageView imageScoringDq = ViewBindings.findChildViewById(rootView, id);
      if (imageScoringDq == null) {
        break missingId;
      }

      id = R.id.imageScoringDqNoData;
      AppCompatImageView imageScoringDqNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageScoringDqNoData == null) {
        break missingId;
      }

      id = R.id.imageScoringDqNone;
      AppCompatImageView imageScoringDqNone = ViewBindings.findChildViewById(rootView, id);
      if (imageScoringDqNone == null) {
        break missingId;
      }

      id = R.id.imageScoringDqUnavailable;
      AppCompatImageView imageScoringDqUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (imageScoringDqUnavailable == null) {
        break missingId;
      }

      id = R.id.imageScoringFz;
      AppCompatImageView imageScoringFz = ViewBindings.findChildViewById(rootView, id);
      if (imageScoringFz == null) {
        break missingId;
      }

      id = R.id.imageScoringFzNoData;
      AppCompatImageView imageScoringFzNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageScoringFzNoData == null) {
        break missingId;
      }

      id = R.id.imageScoringFzNone;
      AppCompatImageView imageScoringFzNone = ViewBindings.findChildViewById(rootView, id);
      if (imageScoringFzNone == null) {
        break missingId;
      }

      id = R.id.imageScoringFzUnavailable;
      AppCompatImageView imageScoringFzUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (imageScoringFzUnavailable == null) {
        break missingId;
      }

      id = R.id.imageScoringPb;
      AppCompatImageView imageScoringPb = ViewBindings.findChildViewById(rootView, id);
      if (imageScoringPb == null) {
        break missingId;
      }

      id = R.id.imageScoringPbNoData;
      AppCompatImageView imageScoringPbNoData = ViewBindings.findChildViewById(rootView, id);
      if (imageScoringPbNoData == null) {
        break missingId;
      }

      id = R.id.imageScoringPbNone;
      AppCompatImageView imageScoringPbNone = ViewBindings.findChildViewById(rootView, id);
      if (imageScoringPbNone == null) {
        break missingId;
      }

      id = R.id.imageScoringPbUnavailable;
      AppCompatImageView imageScoringPbUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (imageScoringPbUnavailable == null) {
        break missingId;
      }

      // This cast runs midway through the lookups. If the root is not a SwipeRevealLayout and a
      // later view such as textCardName is also missing, ClassCastException is thrown here and the
      // missing id is never reported.
      SwipeRevealLayout swipeReveal = (SwipeRevealLayout) rootView;

      id = R.id.textCardName;
      AppCompatTextView textCardName = ViewBindings.findChildViewById(rootView, id);
      if (textCardName == null) {
        break missingId;
      }

      id = R.id.textScoringDq;
      AppCompatTextView textScoringDq = ViewBindings.findChildViewById(rootView, id);
      if (textScoringDq == null) {
        break missingId;
      }

      id = R.id.textScoringFz;
      AppCompatTextView textScoringFz = ViewBindings.findChildViewById(rootView, id);
      if (textScoringFz == null) {
        break missingId;
      }

      id = R.id.textScoringPb;
      AppCompatTextView textScoringPb = ViewBindings.findChildViewById(rootView, id);
      if (textScoringPb == null) {
        break missingId;
      }

      id = R.id.viewActions;
      LinearLayout viewActions = ViewBindings.findChildViewById(rootView, id);
      if (viewActions == null) {
        break missingId;
      }

      // Only non-null is required here, because the id may belong to a view of any class.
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

      id = R.id.viewScoringDq;
      FrameLayout viewScoringDq = ViewBindings.findChildViewById(rootView, id);
      if (viewScoringDq == null) {
        break missingId;
      }

      id = R.id.viewScoringFz;
      FrameLayout viewScoringFz = ViewBindings.findChildViewById(rootView, id);
      if (viewScoringFz == null) {
        break missingId;
      }

      id = R.id.viewScoringPb;
      FrameLayout viewScoringPb = ViewBindings.findChildViewById(rootView, id);
      if (viewScoringPb == null) {
        break missingId;
      }

      // The constructor has many parameters of the same type, so swapping two image or text views
      // still compiles; the argument order must match the parameter list exactly.
      return new ItemIndividualCardBinding((SwipeRevealLayout) rootView, buttonMore, buttonRestore,
          buttonRun, imageArrow, imageScoringDq, imageScoringDqNoData, imageScoringDqNone,
          imageScoringDqUnavailable, imageScoringFz, imageScoringFzNoData, imageScoringFzNone,
          imageScoringFzUnavailable, imageScoringPb, imageScoringPbNoData, imageScoringPbNone,
          imageScoringPbUnavailable, swipeReveal, textCardName, textScoringDq, textScoringFz,
          textScoringPb, viewActions, viewCardGroup, viewItemClick, viewScoringDq, viewScoringFz,
          viewScoringPb);
    }
    // For example, if imageScoringFzNone is the first view missing, id equals
    // R.id.imageScoringFzNone here, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
