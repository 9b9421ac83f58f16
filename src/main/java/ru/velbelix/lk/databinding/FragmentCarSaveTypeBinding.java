/*
 * Collects typed references to the views of the car-save-type layout so callers can read and
 * change them without looking each one up by id. A caller either inflates the layout through one
 * of the two inflate methods, both of which end in bind, or passes an already inflated root
 * straight to bind. bind searches beneath that root for each id in a fixed order. It then either
 * hands every view found to the private constructor or throws, naming the first id it could not
 * find. A finished binding shares its view objects with the live view tree, so a change made
 * through any field changes the view that tree holds.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.velbelix.lk.R;

/**
 * Instances come only from bind, because the constructor is private. Every field is final and set
 * once, so one binding never mixes views from two inflations. Implementing ViewBinding lets code
 * written against that interface reach the root through getRoot without knowing this layout.
 */
public final class FragmentCarSaveTypeBinding implements ViewBinding {
  /**
   * Outermost view of the layout, kept private and exposed only through getRoot. bind casts
   * whatever root it receives to NestedScrollView after all lookups succeed. If the layout's top
   * element is of another type, bind throws ClassCastException at that point rather than the
   * missing-view error.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Barriers and the guideline further down draw nothing themselves, but bind still demands each
   * one like any other view. Removing one from the layout while this field stays makes every bind
   * call throw.
   */
  @NonNull
  public final Barrier barrierCategory;

  @NonNull
  public final Barrier barrierEnginePower;

  @NonNull
  public final Barrier barrierEngineType;

  @NonNull
  public final Barrier barrierEngineVolume;

  @NonNull
  public final Barrier barrierWheelPosition;

  /**
   * The six barrier names share their stems with the value and label text pairs below: Category,
   * EnginePower, EngineType, EngineVolume, WheelPosition and Year. What each barrier is tied to is
   * set in the layout, not here.
   */
  @NonNull
  public final Barrier barrierYear;

  /**
   * Fields typed as plain View, such as this stub and the backgrounds and dividers below, accept
   * any widget type under their id. The null check in bind is the only requirement they impose.
   */
  @NonNull
  public final View bodyBottomBackgroundStub;

  /**
   * Typed as LinearLayout, so the view under this id must be a LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout content;

  /**
   * editGroup and tilGroup are looked up separately. Nothing in this class ties the edit text to
   * its TextInputLayout; that nesting comes from the layout.
   */
  @NonNull
  public final TextInputEditText editGroup;

  @NonNull
  public final View grzBottomBackgroundStub;

  /**
   * A Guideline is still an ordinary child view, so bind finds it by id the same way as the
   * visible widgets.
   */
  @NonNull
  public final Guideline guidelineVertical50;

  /**
   * The layout must use AppCompatImageView or a subclass here; a plain ImageView under this id
   * would fail the cast inside bind.
   */
  @NonNull
  public final AppCompatImageView imageCarLogo;

  /**
   * The body text views follow a shape repeated for grz and vin below: an Error text with an
   * ErrorInfo text and Error format texts, plus an Info text with its own format texts. Body and
   * vin have format texts One and Two, while grz has One through Four.
   */
  @NonNull
  public final AppCompatTextView textBodyError;

  @NonNull
  public final AppCompatTextView textBodyErrorFormatOne;

  @NonNull
  public final AppCompatTextView textBodyErrorFormatTwo;

  @NonNull
  public final AppCompatTextView textBodyErrorInfo;

  @NonNull
  public final AppCompatTextView textBodyFormatOne;

  @NonNull
  public final AppCompatTextView textBodyFormatTwo;

  @NonNull
  public final AppCompatTextView textBodyInfo;

  @NonNull
  public final AppCompatTextView textCarName;

  @NonNull
  public final AppCompatTextView textCarSection;

  /**
   * Each value text such as textCategory has a matching Label text. Both are required, so dropping
   * a label from the layout breaks bind just as dropping the value would.
   */
  @NonNull
  public final AppCompatTextView textCategory;

  @NonNull
  public final AppCompatTextView textCategoryLabel;

  @NonNull
  public final AppCompatTextView textEnginePower;

  @NonNull
  public final AppCompatTextView textEnginePowerLabel;

  @NonNull
  public final AppCompatTextView textEngineType;

  @NonNull
  public final AppCompatTextView textEngineTypeLabel;

  @NonNull
  public final AppCompatTextView textEngineVolume;

  @NonNull
  public final AppCompatTextView textEngineVolumeLabel;

  /**
   * Grz group fields, the largest of the three groups, with four format texts on both the info and
   * the error side.
   */
  @NonNull
  public final AppCompatTextView textGrz;

  @NonNull
  public final AppCompatTextView textGrzError;

  @NonNull
  public final AppCompatTextView textGrzErrorFormatFour;

  @NonNull
  public final AppCompatTextView textGrzErrorFormatOne;

  @NonNull
  public final AppCompatTextView textGrzErrorFormatThree;

  @NonNull
  public final AppCompatTextView textGrzErrorFormatTwo;

  @NonNull
  public final AppCompatTextView textGrzErrorInfo;

  @NonNull
  public final AppCompatTextView textGrzFormatFour;

  @NonNull
  public final AppCompatTextView textGrzFormatOne;

  @NonNull
  public final AppCompatTextView textGrzFormatThree;

  @NonNull
  public final AppCompatTextView textGrzFormatTwo;

  @NonNull
  public final AppCompatTextView textGrzInfo;

  /**
   * Paired with the viewNotFound container below, which is a LinearLayout rather than a
   * ConstraintLayout like the error and info containers.
   */
  @NonNull
  public final AppCompatTextView textNotFoundWhen;

  /**
   * Vin group fields, parallel to the body group with two format texts on each side.
   */
  @NonNull
  public final AppCompatTextView textVinError;

  @NonNull
  public final AppCompatTextView textVinErrorFormatOne;

  @NonNull
  public final AppCompatTextView textVinErrorFormatTwo;

  @NonNull
  public final AppCompatTextView textVinErrorInfo;

  @NonNull
  public final AppCompatTextView textVinFormatOne;

  @NonNull
  public final AppCompatTextView textVinFormatTwo;

  @NonNull
  public final AppCompatTextView textVinInfo;

  @NonNull
  public final AppCompatTextView textVinOrBody;

  @NonNull
  public final AppCompatTextView textWheelPosition;

  @NonNull
  public final AppCompatTextView textWheelPositionLabel;

  @NonNull
  public final AppCompatTextView textYear;

  @NonNull
  public final AppCompatTextView textYearLabel;

  /**
   * TextInputLayout from the Material library; bind requires it to be present even though
   * editGroup is looked up on its own.
   */
  @NonNull
  public final TextInputLayout tilGroup;

  /**
   * viewBody, viewGrz and viewVin are FrameLayouts. Their Error and Info views are separate
   * ConstraintLayout fields, so toggling one container is done through its own field.
   */
  @NonNull
  public final FrameLayout viewBody;

  @NonNull
  public final ConstraintLayout viewBodyError;

  @NonNull
  public final View viewBodyFormatBackground;

  @NonNull
  public final ConstraintLayout viewBodyInfo;

  /**
   * Typed ConstraintLayout, distinct from the LinearLayout field content; the two are different
   * ids and are looked up independently.
   */
  @NonNull
  public final ConstraintLayout viewContent;

  @NonNull
  public final View viewDetailInfoSectionDivider;

  @NonNull
  public final View viewFormatBackground;

  /**
   * The field name matches the Android ViewGroup class, but the field is a FrameLayout. It is
   * unrelated to the parent parameter of inflate, which is the real ViewGroup in this class.
   */
  @NonNull
  public final FrameLayout viewGroup;

  @NonNull
  public final FrameLayout viewGrz;

  @NonNull
  public final ConstraintLayout viewGrzError;

  @NonNull
  public final ConstraintLayout viewGrzInfo;

  @NonNull
  public final LinearLayout viewNotFound;

  @NonNull
  public final View viewPrimarySectionDivider;

  /**
   * Looked up and required like any other field. Nothing in this class shows or hides it, so its
   * visibility is whatever the layout or the caller sets.
   */
  @NonNull
  public final FrameLayout viewSkeletonProgress;

  @NonNull
  public final FrameLayout viewVin;

  @NonNull
  public final ConstraintLayout viewVinError;

  @NonNull
  public final View viewVinFormatBackground;

  @NonNull
  public final ConstraintLayout viewVinInfo;

  @NonNull
  public final View vinBottomBackgroundStub;

  /**
   * Parameter order matches both the field order and the argument list in bind. Many parameters
   * share a type, especially AppCompatTextView, so swapping two of them still compiles but wires
   * the wrong view to a field. All three orders must be changed together.
   */
  private FragmentCarSaveTypeBinding(@NonNull NestedScrollView rootView,
      @NonNull Barrier barrierCategory, @NonNull Barrier barrierEnginePower,
      @NonNull Barrier barrierEngineType, @NonNull Barrier barrierEngineVolume,
      @NonNull Barrier barrierWheelPosition, @NonNull Barrier barrierYear,
      @NonNull View bodyBottomBackgroundStub, @NonNull LinearLayout content,
      @NonNull TextInputEditText editGroup, @NonNull View grzBottomBackgroundStub,
      @NonNull Guideline guidelineVertical50, @NonNull AppCompatImageView imageCarLogo,
      @NonNull AppCompatTextView textBodyError, @NonNull AppCompatTextView textBodyErrorFormatOne,
      @NonNull AppCompatTextView textBodyErrorFormatTwo, @NonNull AppCompatTextView textBodyErrorInfo,
      @NonNull AppCompatTextView textBodyFormatOne, @NonNull AppCompatTextView textBodyFormatTwo,
      @NonNull AppCompatTextView textBodyInfo, @NonNull AppCompatTextView textCarName,
      @NonNull AppCompatTextView textCarSection, @NonNull AppCompatTextView textCategory,
      @NonNull AppCompatTextView textCategoryLabel, @NonNull AppCompatTextView textEnginePower,
      @NonNull AppCompatTextView textEnginePowerLabel, @NonNull AppCompatTextView textEngineType,
      @NonNull AppCompatTextView textEngineTypeLabel, @NonNull AppCompatTextView textEngineVolume,
      @NonNull AppCompatTextView textEngineVolumeLabel, @NonNull AppCompatTextView textGrz,
      @NonNull AppCompatTextView textGrzError, @NonNull AppCompatTextView textGrzErrorFormatFour,
      @NonNull AppCompatTextView textGrzErrorFormatOne,
      @NonNull AppCompatTextView textGrzErrorFormatThree,
      @NonNull AppCompatTextView textGrzErrorFormatTwo, @NonNull AppCompatTextView textGrzErrorInfo,
      @NonNull AppCompatTextView textGrzFormatFour, @NonNull AppCompatTextView textGrzFormatOne,
      @NonNull AppCompatTextView textGrzFormatThree, @NonNull AppCompatTextView textGrzFormatTwo,
      @NonNull AppCompatTextView textGrzInfo, @NonNull AppCompatTextView textNotFoundWhen,
      @NonNull AppCompatTextView textVinError, @NonNull AppCompatTextView textVinErrorFormatOne,
      @NonNull AppCompatTextView textVinErrorFormatTwo, @NonNull AppCompatTextView textVinErrorInfo,
      @NonNull AppCompatTextView textVinFormatOne, @NonNull AppCompatTextView textVinFormatTwo,
      @NonNull AppCompatTextView textVinInfo, @NonNull AppCompatTextView textVinOrBody,
      @NonNull AppCompatTextView textWheelPosition,
      @NonNull AppCompatTextView textWheelPositionLabel, @NonNull AppCompatTextView textYear,
      @NonNull AppCompatTextView textYearLabel, @NonNull TextInputLayout tilGroup,
      @NonNull FrameLayout viewBody, @NonNull ConstraintLayout viewBodyError,
      @NonNull View viewBodyFormatBackground, @NonNull ConstraintLayout viewBodyInfo,
      @NonNull ConstraintLayout viewContent, @NonNull View viewDetailInfoSectionDivider,
      @NonNull View viewFormatBackground, @NonNull FrameLayout viewGroup,
      @NonNull FrameLayout viewGrz, @NonNull ConstraintLayout viewGrzError,
      @NonNull ConstraintLayout viewGrzInfo, @NonNull LinearLayout viewNotFound,
      @NonNull View viewPrimarySectionDivider, @NonNull FrameLayout viewSkeletonProgress,
      @NonNull FrameLayout viewVin, @NonNull ConstraintLayout viewVinError,
      @NonNull View viewVinFormatBackground, @NonNull ConstraintLayout viewVinInfo,
      @NonNull View vinBottomBackgroundStub) {
    // Plain reference assignments with no checks. The @NonNull marks are not enforced at run time;
    // non-null holds only because bind never reaches this constructor with a null.
    this.rootView = rootView;
    this.barrierCategory = barrierCategory;
    this.barrierEnginePower = barrierEnginePower;
    this.barrierEngineType = barrierEngineType;
    this.barrierEngineVolume = barrierEngineVolume;
    this.barrierWheelPosition = barrierWheelPosition;
    this.barrierYear = barrierYear;
    this.bodyBottomBackgroundStub = bodyBottomBackgroundStub;
    this.content = content;
    this.editGroup = editGroup;
    this.grzBottomBackgroundStub = grzBottomBackgroundStub;
    this.guidelineVertical50 = guidelineVertical50;
    this.imageCarLogo = imageCarLogo;
    this.textBodyError = textBodyError;
    this.textBodyErrorFormatOne = textBodyErrorFormatOne;
    this.textBodyErrorFormatTwo = textBodyErrorFormatTwo;
    this.textBodyErrorInfo = textBodyErrorInfo;
    this.textBodyFormatOne = textBodyFormatOne;
    this.textBodyFormatTwo = textBodyFormatTwo;
    this.textBodyInfo = textBodyInfo;
    this.textCarName = textCarName;
    this.textCarSection = textCarSection;
    this.textCategory = textCategory;
    this.textCategoryLabel = textCategoryLabel;
    this.textEnginePower = textEnginePower;
    this.textEnginePowerLabel = textEnginePowerLabel;
    this.textEngineType = textEngineType;
    this.textEngineTypeLabel = textEngineTypeLabel;
    this.textEngineVolume = textEngineVolume;
    this.textEngineVolumeLabel = textEngineVolumeLabel;
    this.textGrz = textGrz;
    this.textGrzError = textGrzError;
    this.textGrzErrorFormatFour = textGrzErrorFormatFour;
    this.textGrzErrorFormatOne = textGrzErrorFormatOne;
    this.textGrzErrorFormatThree = textGrzErrorFormatThree;
    this.textGrzErrorFormatTwo = textGrzErrorFormatTwo;
    this.textGrzErrorInfo = textGrzErrorInfo;
    this.textGrzFormatFour = textGrzFormatFour;
    this.textGrzFormatOne = textGrzFormatOne;
    this.textGrzFormatThree = textGrzFormatThree;
    this.textGrzFormatTwo = textGrzFormatTwo;
    this.textGrzInfo = textGrzInfo;
    this.textNotFoundWhen = textNotFoundWhen;
    this.textVinError = textVinError;
    this.textVinErrorFormatOne = textVinErrorFormatOne;
    this.textVinErrorFormatTwo = textVinErrorFormatTwo;
    this.textVinErrorInfo = textVinErrorInfo;
    this.textVinFormatOne = textVinFormatOne;
    this.textVinFormatTwo = textVinFormatTwo;
    this.textVinInfo = textVinInfo;
    this.textVinOrBody = textVinOrBody;
    this.textWheelPosition = textWheelPosition;
    this.textWheelPositionLabel = textWheelPositionLabel;
    this.textYear = textYear;
    this.textYearLabel = textYearLabel;
    this.tilGroup = tilGroup;
    this.viewBody = viewBody;
    this.viewBodyError = viewBodyError;
    this.viewBodyFormatBackground = viewBodyFormatBackground;
    this.viewBodyInfo = viewBodyInfo;
    this.viewContent = viewContent;
    this.viewDetailInfoSectionDivider = viewDetailInfoSectionDivider;
    this.viewFormatBackground = viewFormatBackground;
    this.viewGroup = viewGroup;
    this.viewGrz = viewGrz;
    this.viewGrzError = viewGrzError;
    this.viewGrzInfo = viewGrzInfo;
    this.viewNotFound = viewNotFound;
    this.viewPrimarySectionDivider = viewPrimarySectionDivider;
    this.viewSkeletonProgress = viewSkeletonProgress;
    this.viewVin = viewVin;
    this.viewVinError = viewVinError;
    this.viewVinFormatBackground = viewVinFormatBackground;
    this.viewVinInfo = viewVinInfo;
    this.vinBottomBackgroundStub = vinBottomBackgroundStub;
  }

  /**
   * Returns the same root object on every call; the binding never replaces it.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. With no parent, the inflater has
   * nothing to build the root's LayoutParams from, so the root's own layout_ attributes are not
   * applied until something adds it to a container.
   */
  @NonNull
  public static FragmentCarSaveTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false here means the null parent is never touched.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false. With true and a null parent, the
   * addView call below throws NullPointerException.
   */
  @NonNull
  public static FragmentCarSaveTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams from parent but still return
    // the inflated view itself. With true, inflate would return parent instead, and bind would
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_car_save_type, parent, false);
    if (attachToParent) {
      // addView appends root as the last child, reusing the LayoutParams the inflater generated
      // against parent.
      parent.addView(root);
    }
    // Attaching happens before bind, so if bind throws, root stays added to parent even though no
    // binding comes back.
    return bind(root);
  }

  /**
   * Accepts any root, not only one from inflate. Each call performs a fresh set of lookups and
   * builds a new binding; nothing is cached between calls. On success it returns a binding whose
   * fields are all non-null. Otherwise it throws from the code after the labeled block.
   */
  @NonNull
  public static FragmentCarSaveTypeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; its id is reported below.
    int id;
    // The labeled block gives every lookup a single break target leading to the shared error path.
    // The successful return sits inside the block, so code after the block runs only when some
    // lookup failed.
    missingId: {
      // id is written before each lookup so that, when a break fires, it still holds the id that
      // failed. If barrierYear is absent, for example, id equals R.id.barrierYear when control
      // reaches the error path.
      id = R.id.barrierCategory;
      // findChildViewById returns null instead of throwing when nothing matches. It searches the
      // children of rootView, so a match on the root's own id does not count.
      Barrier barrierCategory = ViewBindings.findChildViewById(rootView, id);
      // A missing view ends the block at once; later lookups are skipped, not counted.
      if (barrierCategory == null) {
        break missingId;
      }

      id = R.id.barrierEnginePower;
      Barrier barrierEnginePower = ViewBindings.findChildViewById(rootView, id);
      if (barrierEnginePower == null) {
        break missingId;
      }

      id = R.id.barrierEngineType;
      Barrier barrierEngineType = ViewBindings.findChildViewById(rootView, id);
      if (barrierEngineType == null) {
        break missingId;
      }

      id = R.id.barrierEngineVolume;
      Barrier barrierEngineVolume = ViewBindings.findChildViewById(rootView, id);
      if (barrierEngineVolume == null) {
        break missingId;
      }

      id = R.id.barrierWheelPosition;
      Barrier barrierWheelPosition = ViewBindings.findChildViewById(rootView, id);
      if (barrierWheelPosition == null) {
        break missingId;
      }

      id = R.id.barrierYear;
      Barrier barrierYear = ViewBindings.findChildViewById(rootView, id);
      if (barrierYear == null) {
        break missingId;
      }

      // Lookups run in field order, so only the earliest missing id is ever reported. If both
      // textGrz and viewVin are missing, textGrz is checked first and named in the message, and
      // viewVin is never searched.
      id = R.id.bodyBottomBackgroundStub;
      View bodyBottomBackgroundStub = ViewBindings.findChildViewById(rootView, id);
      if (bodyBottomBackgroundStub == null) {
        break missingId;
      }

      // The lookup returns its generic type, so the assignment casts. A different ViewGroup under
      // this id passes the null check but throws ClassCastException here, not the missing-view
      // error.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.editGroup;
      TextInputEditText editGroup = ViewBindings.findChildViewById(rootView, id);
      if (editGroup == null) {
        break missingId;
      }

      id = R.id.grzBottomBackgroundStub;
      View grzBottomBackgroundStub = ViewBindings.findChildViewById(rootView, id);
      if (grzBottomBackgroundStub == null) {
        break missingId;
      }

      id = R.id.guidelineVertical50;
      Guideline guidelineVertical50 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical50 == null) {
        break missingId;
      }

      id = R.id.imageCarLogo;
      AppCompatImageView imageCarLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageCarLogo == null) {
        break missingId;
      }

      id = R.id.textBodyError;
      AppCompatTextView textBodyError = ViewBindings.findChildViewById(rootView, id);
      if (textBodyError == null) {
        break missingId;
      }

      id = R.id.textBodyErrorFormatOne;
      AppCompatTextView textBodyErrorFormatOne = ViewBindings.findChildViewById(rootView, id);
      if (textBodyErrorFormatOne == null) {
        break missingId;
      }

      id = R.id.textBodyErrorFormatTwo;
      AppCompatTextView textBodyErrorFormatTwo = ViewBindings.findChildViewById(rootView, id);
      if (textBodyErrorFormatTwo == null) {
        break missingId;
      }

      id = R.id.textBodyErrorInfo;
      AppCompatTextView textBodyErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (textBodyErrorInfo == null) {
        break missingId;
      }

      id = R.id.textBodyFormatOne;
      AppCompatTextView textBodyFormatOne = ViewBindings.findChildViewById(rootView, id);
      if (textBodyFormatOne == null) {
        break missingId;
      }

      id = R.id.textBodyFormatTwo;
      AppCompatTextView textBodyFormatTwo = ViewBindings.findChildViewById(rootView, id);
      if (textBodyFormatTwo == null) {
        break missingId;
      }

      id = R.id.textBodyInfo;
      AppCompatTextView textBodyInfo = ViewBindings.findChildViewById(rootView, id);
      if (textBodyInfo == null) {
        break missingId;
      }

      id = R.id.textCarName;
      AppCompatTextView textCarName = ViewBindings.findChildViewById(rootView, id);
      if (textCarName == null) {
        break missingId;
      }

      id = R.id.textCarSection;
      AppCompatTextView textCarSection = ViewBindings.findChildViewById(rootView, id);
      if (textCarSection == null) {
        break missingId;
      }

      id = R.id.textCategory;
      AppCompatTextView textCategory = ViewBindings.findChildViewById(rootView, id);
      if (textCategory == null) {
        break missingId;
      }

      id = R.id.textCategoryLabel;
      AppCompatTextView textCategoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (textCategoryLabel == null) {
        break missingId;
      }

      id = R.id.textEnginePower;
      AppCompatTextView textEnginePower = ViewBindings.findChildViewById(rootView, id);
      if (textEnginePower == null) {
        break missingId;
      }

      id = R.id.textEnginePowerLabel;
      AppCompatTextView textEnginePowerLabel = ViewBindings.findChildViewById(rootView, id);
      if (textEnginePowerLabel == null) {
        break missingId;
      }

      id = R.id.textEngineType;
      AppCompatTextView textEngineType = ViewBindings.findChildViewById(rootView, id);
      if (textEngineType == null) {
        break missingId;
      }

      id = R.id.textEngineTypeLabel;
      AppCompatTextView textEngineTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (textEngineTypeLabel == null) {
        break missingId;
      }

      id = R.id.textEngineVolume;
      AppCompatTextView textEngineVolume = ViewBindings.findChildViewById(rootView, id);
      if (textEngineVolume == null) {
        break missingId;
      }

      id = R.id.textEngineVolumeLabel;
      AppCompatTextView textEngineVolumeLabel = ViewBindings.findChildViewById(rootView, id);
      if (textEngineVolumeLabel == null) {
        break missingId;
      }

      // From here to textGrzInfo every grz text is required; a layout that hides some of them must
      // still contain them.
      id = R.id.textGrz;
      AppCompatTextView textGrz = ViewBindings.findChildViewById(rootView, id);
      if (textGrz == null) {
        break missingId;
      }

      id = R.id.textGrzError;
      AppCompatTextView textGrzError = ViewBindings.findChildViewById(rootView, id);
      if (textGrzError == null) {
        break missingId;
      }

      id = R.id.textGrzErrorFormatFour;
      AppCompatTextView textGrzErrorFormatFour = ViewBindings.findChildViewById(rootView, id);
      if (textGrzErrorFormatFour == null) {
        break missingId;
      }

      id = R.id.textGrzErrorFormatOne;
      AppCompatTextView textGrzErrorFormatOne = ViewBindings.findChildViewById(rootView, id);
      if (textGrzErrorFormatOne == null) {
        break missingId;
      }

      id = R.id.textGrzErrorFormatThree;
      AppCompatTextView textGrzErrorFormatThree = ViewBindings.findChildViewById(rootView, id);
      if (textGrzErrorFormatThree == null) {
        break missingId;
      }

      id = R.id.textGrzErrorFormatTwo;
      AppCompatTextView textGrzErrorFormatTwo = ViewBindings.findChildViewById(rootView, id);
      if (textGrzErrorFormatTwo == null) {
        break missingId;
      }

      id = R.id.textGrzErrorInfo;
      AppCompatTextView textGrzErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (textGrzErrorInfo == null) {
        break missingId;
      }

      id = R.id.textGrzFormatFour;
      AppCompatTextView textGrzFormatFour = ViewBindings.findChildViewById(rootView, id);
      if (textGrzFormatFour == null) {
        break missingId;
      }

      id = R.id.textGrzFormatOne;
      AppCompatTextView textGrzFormatOne = ViewBindings.findChildViewById(rootView, id);
      if (textGrzFormatOne == null) {
        break missingId;
      }

      id = R.id.textGrzFormatThree;
      AppCompatTextView textGrzFormatThree = ViewBindings.findChildViewById(rootView, id);
      if (textGrzFormatThree == null) {
        break missingId;
      }

      id = R.id.textGrzFormatTwo;
      AppCompatTextView textGrzFormatTwo = ViewBindings.findChildViewById(rootView, id);
      if (textGrzFormatTwo == null) {
        break missingId;
      }

      id = R.id.textGrzInfo;
      AppCompatTextView textGrzInfo = ViewBindings.findChildViewById(rootView, id);
      if (textGrzInfo == null) {
        break missingId;
      }

      id = R.id.textNotFoundWhen;
      AppCompatTextView textNotFoundWhen = ViewBindings.findChildViewById(rootView, id);
      if (textNotFoundWhen == null) {
        break missingId;
      }

      id = R.id.textVinError;
      AppCompatTextView textVinError = ViewBindings.findChildViewById(rootView, id);
      if (textVinError == null) {
        break missingId;
      }

      id = R.id.textVinErrorFormatOne;
      AppCompatTextView textVinErrorFormatOne = ViewBindings.findChildViewById(rootView, id);
      if (textVinErrorFormatOne == null) {
        break missingId;
      }

      id = R.id.textVinErrorFormatTwo;
      AppCompatTextView textVinErrorFormatTwo = ViewBindings.findChildViewById(rootView, id);
      if (textVinErrorFormatTwo == null) {
        break missingId;
      }

      id = R.id.textVinErrorInfo;
      AppCompatTextView textVinErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (textVinErrorInfo == null) {
        break missingId;
      }

      id = R.id.textVinFormatOne;
      AppCompatTextView textVinFormatOne = ViewBindings.findChildViewById(rootView, id);
      if (textVinFormatOne == null) {
        break missingId;
      }

      id = R.id.textVinFormatTwo;
      AppCompatTextView textVinFormatTwo = ViewBindings.findChildViewById(rootView, id);
      if (textVinFormatTwo == null) {
        break missingId;
      }

      id = R.id.textVinInfo;
      AppCompatTextView textVinInfo = ViewBindings.findChildViewById(rootView, id);
      if (textVinInfo == null) {
        break missingId;
      }

      id = R.id.textVinOrBody;
      AppCompatTextView textVinOrBody = ViewBindings.findChildViewById(rootView, id);
      if (textVinOrBody == null) {
        break missingId;
      }

      id = R.id.textWheelPosition;
      AppCompatTextView textWheelPosition = ViewBindings.findChildViewById(rootView, id);
      if (textWheelPosition == null) {
        break missingId;
      }

      id = R.id.textWheelPositionLabel;
      AppCompatTextView textWheelPositionLabel = ViewBindings.findChildViewById(rootView, id);
      if (textWheelPositionLabel == null) {
        break missingId;
      }

      id = R.id.textYear;
      AppCompatTextView textYear = ViewBindings.findChildViewById(rootView, id);
      if (textYear == null) {
        break missingId;
      }

      id = R.id.textYearLabel;
      AppCompatTextView textYearLabel = ViewBindings.findChildViewById(rootView, id);
      if (textYearLabel == null) {
        break missingId;
      }

      // Required even though the edit text inside it was already found above.
      id = R.id.tilGroup;
      TextInputLayout tilGroup = ViewBindings.findChildViewById(rootView, id);
      if (tilGroup == null) {
        break missingId;
      }

      id = R.id.viewBody;
      FrameLayout viewBody = ViewBindings.findChildViewById(rootView, id);
      if (viewBody == null) {
        break missingId;
      }

      id = R.id.viewBodyError;
      ConstraintLayout viewBodyError = ViewBindings.findChildViewById(rootView, id);
      if (viewBodyError == null) {
        break missingId;
      }

      id = R.id.viewBodyFormatBackground;
      View viewBodyFormatBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBodyFormatBackground == null) {
        break missingId;
      }

      id = R.id.viewBodyInfo;
      ConstraintLayout viewBodyInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewBodyInfo == null) {
        break missingId;
      }

      id = R.id.viewContent;
      ConstraintLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.viewDetailInfoSectionDivider;
      View viewDetailInfoSectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailInfoSectionDivider == null) {
        break missingId;
      }

      id = R.id.viewFormatBackground;
      View viewFormatBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewFormatBackground == null) {
        break missingId;
      }

      id = R.id.viewGroup;
      FrameLayout viewGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewGroup == null) {
        break missingId;
      }

      id = R.id.viewGrz;
      FrameLayout viewGrz = ViewBindings.findChildViewById(rootView, id);
      if (viewGrz == null) {
        break missingId;
      }

      id = R.id.viewGrzError;
      ConstraintLayout viewGrzError = ViewBindings.findChildViewById(rootView, id);
      if (viewGrzError == null) {
        break missingId;
      }

      id = R.id.viewGrzInfo;
      ConstraintLayout viewGrzInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewGrzInfo == null) {
        break missingId;
      }

      id = R.id.viewNotFound;
      LinearLayout viewNotFound = ViewBindings.findChildViewById(rootView, id);
      if (viewNotFound == null) {
        break missingId;
      }

      id = R.id.viewPrimarySectionDivider;
      View viewPrimarySectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewPrimarySectionDivider == null) {
        break missingId;
      }

      // Same null-check rule as every other lookup, regardless of whether the view is visible.
      id = R.id.viewSkeletonProgress;
      FrameLayout viewSkeletonProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewSkeletonProgress == null) {
        break missingId;
      }

      id = R.id.viewVin;
      FrameLayout viewVin = ViewBindings.findChildViewById(rootView, id);
      if (viewVin == null) {
        break missingId;
      }

      id = R.id.viewVinError;
      ConstraintLayout viewVinError = ViewBindings.findChildViewById(rootView, id);
      if (viewVinError == null) {
        break missingId;
      }

      id = R.id.viewVinFormatBackground;
      View viewVinFormatBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewVinFormatBackground == null) {
        break missingId;
      }

      id = R.id.viewVinInfo;
      ConstraintLayout viewVinInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewVinInfo == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below proves every local is non-null, which is what makes
      // the constructor's @NonNull parameters true.
      id = R.id.vinBottomBackgroundStub;
      View vinBottomBackgroundStub = ViewBindings.findChildViewById(rootView, id);
      if (vinBottomBackgroundStub == null) {
        break missingId;
      }

      // The cast to NestedScrollView happens only here, after all children were found. Argument
      // order must match the constructor exactly, because same-typed arguments are not checked by
      // the compiler.
      return new FragmentCarSaveTypeBinding((NestedScrollView) rootView, barrierCategory,
          barrierEnginePower, barrierEngineType, barrierEngineVolume, barrierWheelPosition,
          barrierYear, bodyBottomBackgroundStub, content, editGroup, grzBottomBackgroundStub,
          guidelineVertical50, imageCarLogo, textBodyError, textBodyErrorFormatOne,
          textBodyErrorFormatTwo, textBodyErrorInfo, textBodyFormatOne, textBodyFormatTwo,
          textBodyInfo, textCarName, textCarSection, textCategory, textCategoryLabel,
          textEnginePower, textEnginePowerLabel, textEngineType, textEngineTypeLabel,
          textEngineVolume, textEngineVolumeLabel, textGrz, textGrzError, textGrzErrorFormatFour,
          textGrzErrorFormatOne, textGrzErrorFormatThree, textGrzErrorFormatTwo, textGrzErrorInfo,
          textGrzFormatFour, textGrzFormatOne, textGrzFormatThree, textGrzFormatTwo, textGrzInfo,
          textNotFoundWhen, textVinError, textVinErrorFormatOne, textVinErrorFormatTwo,
          textVinErrorInfo, textVinFormatOne, textVinFormatTwo, textVinInfo, textVinOrBody,
          textWheelPosition, textWheelPositionLabel, textYear, textYearLabel, tilGroup, viewBody,
          viewBodyError, viewBodyFormatBackground, viewBodyInfo, viewContent,
          viewDetailInfoSectionDivider, viewFormatBackground, viewGroup, viewGrz, viewGrzError,
          viewGrzInfo, viewNotFound, viewPrimarySectionDivider, viewSkeletonProgress, viewVin,
          viewVinError, viewVinFormatBackground, viewVinInfo, vinBottomBackgroundStub);
    }
    // Reached only through a break, so id still names the failing view. getResourceName returns
    // the full package:type/entry form, so a missing viewVin yields a name ending in
    // ":id/viewVin".
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view with NullPointerException. The message is the fixed prefix followed
    // by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
