/*
 * Binds the individual detail scoring layout, which is inflated directly into a required parent
 * that then serves as the root. Its views form three sets with the suffixes Dq, Fz and Pb, each
 * holding an image, a label text and a value text, plus the viewScoring frame and the
 * viewScoringContent linear layout. bind looks up all eleven in a fixed order. It either returns
 * one holder with them or throws a NullPointerException naming the first ID it does not find.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.velbelix.lk.R;

public final class ViewIndividualDetailScoringBinding implements ViewBinding {
  /**
   * This is the parent given to inflate, or whatever view bind received; its type is never
   * checked.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView imageScoringDq;

  @NonNull
  public final AppCompatImageView imageScoringFz;

  @NonNull
  public final AppCompatImageView imageScoringPb;

  @NonNull
  public final AppCompatTextView textLabelScoringDq;

  @NonNull
  public final AppCompatTextView textLabelScoringFz;

  @NonNull
  public final AppCompatTextView textLabelScoringPb;

  @NonNull
  public final AppCompatTextView textScoringDq;

  @NonNull
  public final AppCompatTextView textScoringFz;

  @NonNull
  public final AppCompatTextView textScoringPb;

  @NonNull
  public final FrameLayout viewScoring;

  @NonNull
  public final LinearLayout viewScoringContent;

  private ViewIndividualDetailScoringBinding(@NonNull View rootView,
      @NonNull AppCompatImageView imageScoringDq, @NonNull AppCompatImageView imageScoringFz,
      @NonNull AppCompatImageView imageScoringPb, @NonNull AppCompatTextView textLabelScoringDq,
      @NonNull AppCompatTextView textLabelScoringFz, @NonNull AppCompatTextView textLabelScoringPb,
      @NonNull AppCompatTextView textScoringDq, @NonNull AppCompatTextView textScoringFz,
      @NonNull AppCompatTextView textScoringPb, @NonNull FrameLayout viewScoring,
      @NonNull LinearLayout viewScoringContent) {
    this.rootView = rootView;
    this.imageScoringDq = imageScoringDq;
    this.imageScoringFz = imageScoringFz;
    this.imageScoringPb = imageScoringPb;
    this.textLabelScoringDq = textLabelScoringDq;
    this.textLabelScoringFz = textLabelScoringFz;
    this.textLabelScoringPb = textLabelScoringPb;
    this.textScoringDq = textScoringDq;
    this.textScoringFz = textScoringFz;
    this.textScoringPb = textScoringPb;
    this.viewScoring = viewScoring;
    this.viewScoringContent = viewScoringContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIndividualDetailScoringBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because the views are added into it and it becomes the
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root attaches the layout's views to parent right away, so no
    // addView call follows.
    inflater.inflate(R.layout.view_individual_detail_scoring, parent);
    // bind searches from parent, so all eleven IDs must be found somewhere under it.
    return bind(parent);
  }

  @NonNull
  public static ViewIndividualDetailScoringBinding bind(@NonNull View rootView) {
    int id;
    // The order is images, labels, values, then the two containers. For example, if every image
    // and label is present but textScoringFz is missing, textScoringDq passes and the search stops
    // at textScoringFz. textScoringPb and both containers are then never searched.
    missingId: {
      id = R.id.imageScoringDq;
      AppCompatImageView imageScoringDq = ViewBindings.findChildViewById(rootView, id);
      if (imageScoringDq == null) {
        break missingId;
      }

      id = R.id.imageScoringFz;
      AppCompatImageView imageScoringFz = ViewBindings.findChildViewById(rootView, id);
      if (imageScoringFz == null) {
        break missingId;
      }

      id = R.id.imageScoringPb;
      AppCompatImageView imageScoringPb = ViewBindings.findChildViewById(rootView, id);
      if (imageScoringPb == null) {
        break missingId;
      }

      id = R.id.textLabelScoringDq;
      AppCompatTextView textLabelScoringDq = ViewBindings.findChildViewById(rootView, id);
      if (textLabelScoringDq == null) {
        break missingId;
      }

      id = R.id.textLabelScoringFz;
      AppCompatTextView textLabelScoringFz = ViewBindings.findChildViewById(rootView, id);
      if (textLabelScoringFz == null) {
        break missingId;
      }

      id = R.id.textLabelScoringPb;
      AppCompatTextView textLabelScoringPb = ViewBindings.findChildViewById(rootView, id);
      if (textLabelScoringPb == null) {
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

      // Both containers are looked up last, like any other child, so a missing container is
      // reported only after all nine image and text views are found.
      id = R.id.viewScoring;
      FrameLayout viewScoring = ViewBindings.findChildViewById(rootView, id);
      if (viewScoring == null) {
        break missingId;
      }

      id = R.id.viewScoringContent;
      LinearLayout viewScoringContent = ViewBindings.findChildViewById(rootView, id);
      if (viewScoringContent == null) {
        break missingId;
      }

      // This is reached only after all eleven lookups succeed; rootView is kept without a cast.
      return new ViewIndividualDetailScoringBinding(rootView, imageScoringDq, imageScoringFz,
          imageScoringPb, textLabelScoringDq, textLabelScoringFz, textLabelScoringPb, textScoringDq,
          textScoringFz, textScoringPb, viewScoring, viewScoringContent);
    }
    // Converts the numeric ID held in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
