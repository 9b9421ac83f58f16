/*
 * Holds typed references to every required view of the layout
 * R.layout.fragment_individual_detail_info, so callers reach them as fields instead of looking
 * each one up by id. Control enters through one of the two inflate methods, which build the view
 * tree and pass it to bind, or through bind directly when a tree already exists. bind looks up
 * each view by id in a fixed order. If all are found it hands them to the private constructor,
 * which only stores them; if any is missing it throws instead of returning a partial binding. The
 * root NestedScrollView is held twice, privately for getRoot and publicly as scrollView, and both
 * references point at the same object.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.velbelix.lk.R;

/**
 * Implements ViewBinding so generic code can ask any binding for its root through getRoot. Every
 * public field is final and set once by the constructor, so a binding never changes which views it
 * points at after bind returns.
 */
public final class FragmentIndividualDetailInfoBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. bind passes the same cast root object that also
   * becomes scrollView, so this field and scrollView are one instance.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as AppCompatTextView, not a button class. If the layout puts a view under this id that
   * is not an AppCompatTextView or a subclass of it, bind fails with ClassCastException rather
   * than the missing-view error.
   */
  @NonNull
  public final AppCompatTextView buttonChangingHistory;

  /**
   * Required like every other field: bind throws if no view with this id exists beneath the root.
   */
  @NonNull
  public final AppCompatTextView buttonRecognizingHistory;

  /**
   * Unlike every other view field, this one is not found by id. bind casts the root itself, so it
   * is the same object that getRoot returns.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The textIndividual fields from here down are the text views for individual values. Each must
   * exist beneath the root under its own id or bind throws. Their order matches both the
   * constructor parameters and the argument list in bind, which are positional.
   */
  @NonNull
  public final AppCompatTextView textIndividualAddress;

  @NonNull
  public final AppCompatTextView textIndividualBirth;

  @NonNull
  public final AppCompatTextView textIndividualCountry;

  @NonNull
  public final AppCompatTextView textIndividualDocumentFormNumber;

  @NonNull
  public final AppCompatTextView textIndividualDocumentFormSeries;

  @NonNull
  public final AppCompatTextView textIndividualDocumentNumber;

  @NonNull
  public final AppCompatTextView textIndividualDocumentSeries;

  @NonNull
  public final AppCompatTextView textIndividualDocumentServiceType;

  @NonNull
  public final AppCompatTextView textIndividualDriverLicenseCategory;

  @NonNull
  public final AppCompatTextView textIndividualDriverLicenseIssueDate;

  @NonNull
  public final AppCompatTextView textIndividualDriverLicenseNumber;

  @NonNull
  public final AppCompatTextView textIndividualFio;

  @NonNull
  public final AppCompatTextView textIndividualForeignJobType;

  @NonNull
  public final AppCompatTextView textIndividualForeignPassportNumber;

  @NonNull
  public final AppCompatTextView textIndividualInn;

  @NonNull
  public final AppCompatTextView textIndividualIssueDate;

  @NonNull
  public final AppCompatTextView textIndividualMedicalBook;

  @NonNull
  public final AppCompatTextView textIndividualNationality;

  @NonNull
  public final AppCompatTextView textIndividualPassport;

  @NonNull
  public final AppCompatTextView textIndividualPhone;

  @NonNull
  public final AppCompatTextView textIndividualRegion;

  @NonNull
  public final AppCompatTextView textIndividualSearchRegion;

  /**
   * The three service-info text views are separate required lookups; bind does not treat them as a
   * group, and any one of them missing fails the whole binding.
   */
  @NonNull
  public final AppCompatTextView textIndividualServiceInfoCreatedDate;

  @NonNull
  public final AppCompatTextView textIndividualServiceInfoUid;

  @NonNull
  public final AppCompatTextView textIndividualServiceInfoUpdatedDate;

  @NonNull
  public final AppCompatTextView textIndividualSnils;

  /**
   * The viewX LinearLayout fields are looked up independently of the text views. Nothing in this
   * class ties a viewX row to a textIndividual field, so any pairing between them exists only in
   * the layout.
   */
  @NonNull
  public final LinearLayout viewAddress;

  @NonNull
  public final LinearLayout viewBirth;

  @NonNull
  public final LinearLayout viewCitizenship;

  @NonNull
  public final LinearLayout viewCountry;

  @NonNull
  public final LinearLayout viewDriverLicense;

  @NonNull
  public final LinearLayout viewDriverLicenseCategory;

  @NonNull
  public final LinearLayout viewDriverLicenseDate;

  /**
   * Divider fields are typed as plain View, so bind accepts any view class under these ids and
   * checks only that the view exists.
   */
  @NonNull
  public final View viewDriverLicenseDivider;

  /**
   * Despite the view prefix, the section fields are AppCompatTextView rather than LinearLayout, so
   * bind needs a text view under each of these ids.
   */
  @NonNull
  public final AppCompatTextView viewDriverSection;

  @NonNull
  public final LinearLayout viewFio;

  @NonNull
  public final LinearLayout viewForeignerActivityType;

  @NonNull
  public final LinearLayout viewForeignerDocumentFormNumber;

  @NonNull
  public final LinearLayout viewForeignerDocumentFormSeries;

  @NonNull
  public final LinearLayout viewForeignerDocumentNumber;

  @NonNull
  public final LinearLayout viewForeignerDocumentSeries;

  @NonNull
  public final LinearLayout viewForeignerPassport;

  @NonNull
  public final LinearLayout viewForeignerTypeOfService;

  /**
   * Like the other dividers, this is a plain View whose class is never checked.
   */
  @NonNull
  public final View viewIdentificationDivider;

  @NonNull
  public final AppCompatTextView viewIdentificationSection;

  @NonNull
  public final LinearLayout viewInn;

  @NonNull
  public final LinearLayout viewMedicalBook;

  @NonNull
  public final View viewMedicalBookDivider;

  @NonNull
  public final AppCompatTextView viewMedicalBookSection;

  @NonNull
  public final LinearLayout viewPassport;

  @NonNull
  public final LinearLayout viewPassportDate;

  @NonNull
  public final View viewPatentOrPermissionDivider;

  @NonNull
  public final AppCompatTextView viewPatentOrPermissionSection;

  @NonNull
  public final LinearLayout viewPhone;

  @NonNull
  public final LinearLayout viewRegion;

  @NonNull
  public final LinearLayout viewRegionSearch;

  /**
   * The word order here differs from the other section headers (SectionPassport, not
   * PassportSection). The id lookup and the field use this exact name, so callers must use it too.
   */
  @NonNull
  public final AppCompatTextView viewSectionPassport;

  @NonNull
  public final View viewSectionPassportDivider;

  /**
   * Last field and last lookup in bind, so when several views are missing it is the last one that
   * could be reported.
   */
  @NonNull
  public final LinearLayout viewSnils;

  /**
   * Private, so bind is the only way in this class to create a binding. The constructor does no
   * lookups or checks and relies on bind having already found every view non-null. Many parameters
   * share the type AppCompatTextView or LinearLayout, so swapping two arguments would still
   * compile and silently bind the wrong view to a field.
   */
  private FragmentIndividualDetailInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView buttonChangingHistory,
      @NonNull AppCompatTextView buttonRecognizingHistory, @NonNull NestedScrollView scrollView,
      @NonNull AppCompatTextView textIndividualAddress,
      @NonNull AppCompatTextView textIndividualBirth,
      @NonNull AppCompatTextView textIndividualCountry,
      @NonNull AppCompatTextView textIndividualDocumentFormNumber,
      @NonNull AppCompatTextView textIndividualDocumentFormSeries,
      @NonNull AppCompatTextView textIndividualDocumentNumber,
      @NonNull AppCompatTextView textIndividualDocumentSeries,
      @NonNull AppCompatTextView textIndividualDocumentServiceType,
      @NonNull AppCompatTextView textIndividualDriverLicenseCategory,
      @NonNull AppCompatTextView textIndividualDriverLicenseIssueDate,
      @NonNull AppCompatTextView textIndividualDriverLicenseNumber,
      @NonNull AppCompatTextView textIndividualFio,
      @NonNull AppCompatTextView textIndividualForeignJobType,
      @NonNull AppCompatTextView textIndividualForeignPassportNumber,
      @NonNull AppCompatTextView textIndividualInn, @NonNull AppCompatTextView textIndividualIssueDate,
      @NonNull AppCompatTextView textIndividualMedicalBook,
      @NonNull AppCompatTextView textIndividualNationality,
      @NonNull AppCompatTextView textIndividualPassport,
      @NonNull AppCompatTextView textIndividualPhone,
      @NonNull AppCompatTextView textIndividualRegion,
      @NonNull AppCompatTextView textIndividualSearchRegion,
      @NonNull AppCompatTextView textIndividualServiceInfoCreatedDate,
      @NonNull AppCompatTextView textIndividualServiceInfoUid,
      @NonNull AppCompatTextView textIndividualServiceInfoUpdatedDate,
      @NonNull AppCompatTextView textIndividualSnils, @NonNull LinearLayout viewAddress,
      @NonNull LinearLayout viewBirth, @NonNull LinearLayout viewCitizenship,
      @NonNull LinearLayout viewCountry, @NonNull LinearLayout viewDriverLicense,
      @NonNull LinearLayout viewDriverLicenseCategory, @NonNull LinearLayout viewDriverLicenseDate,
      @NonNull View viewDriverLicenseDivider, @NonNull AppCompatTextView viewDriverSection,
      @NonNull LinearLayout viewFio, @NonNull LinearLayout viewForeignerActivityType,
      @NonNull LinearLayout viewForeignerDocumentFormNumber,
      @NonNull LinearLayout viewForeignerDocumentFormSeries,
      @NonNull LinearLayout viewForeignerDocumentNumber,
      @NonNull LinearLayout viewForeignerDocumentSeries,
      @NonNull LinearLayout viewForeignerPassport,
      @NonNull LinearLayout viewForeignerTypeOfService,
      @NonNull View viewIdentificationDivider,
      @NonNull AppCompatTextView viewIdentificationSection, @NonNull LinearLayout viewInn,
      @NonNull LinearLayout viewMedicalBook, @NonNull View viewMedicalBookDivider,
      @NonNull AppCompatTextView viewMedicalBookSection, @NonNull LinearLayout viewPassport,
      @NonNull LinearLayout viewPassportDate, @NonNull View viewPatentOrPermissionDivider,
      @NonNull AppCompatTextView viewPatentOrPermissionSection, @NonNull LinearLayout viewPhone,
      @NonNull LinearLayout viewRegion, @NonNull LinearLayout viewRegionSearch,
      @NonNull AppCompatTextView viewSectionPassport, @NonNull View viewSectionPassportDivider,
      @NonNull LinearLayout viewSnils) {
    // Plain field stores with no validation. The rootView and scrollView parameters receive the
    // same object from bind.
    this.rootView = rootView;
    this.buttonChangingHistory = buttonChangingHistory;
    this.buttonRecognizingHistory = buttonRecognizingHistory;
    this.scrollView = scrollView;
    this.textIndividualAddress = textIndividualAddress;
    this.textIndividualBirth = textIndividualBirth;
    this.textIndividualCountry = textIndividualCountry;
    this.textIndividualDocumentFormNumber = textIndividualDocumentFormNumber;
    this.textIndividualDocumentFormSeries = textIndividualDocumentFormSeries;
    this.textIndividualDocumentNumber = textIndividualDocumentNumber;
    this.textIndividualDocumentSeries = textIndividualDocumentSeries;
    this.textIndividualDocumentServiceType = textIndividualDocumentServiceType;
    this.textIndividualDriverLicenseCategory = textIndividualDriverLicenseCategory;
    this.textIndividualDriverLicenseIssueDate = textIndividualDriverLicenseIssueDate;
    this.textIndividualDriverLicenseNumber = textIndividualDriverLicenseNumber;
    this.textIndividualFio = textIndividualFio;
    this.textIndividualForeignJobType = textIndividualForeignJobType;
    this.textIndividualForeignPassportNumber = textIndividualForeignPassportNumber;
    this.textIndividualInn = textIndividualInn;
    this.textIndividualIssueDate = textIndividualIssueDate;
    this.textIndividualMedicalBook = textIndividualMedicalBook;
    this.textIndividualNationality = textIndividualNationality;
    this.textIndividualPassport = textIndividualPassport;
    this.textIndividualPhone = textIndividualPhone;
    this.textIndividualRegion = textIndividualRegion;
    this.textIndividualSearchRegion = textIndividualSearchRegion;
    this.textIndividualServiceInfoCreatedDate = textIndividualServiceInfoCreatedDate;
    this.textIndividualServiceInfoUid = textIndividualServiceInfoUid;
    this.textIndividualServiceInfoUpdatedDate = textIndividualServiceInfoUpdatedDate;
    this.textIndividualSnils = textIndividualSnils;
    this.viewAddress = viewAddress;
    this.viewBirth = viewBirth;
    this.viewCitizenship = viewCitizenship;
    this.viewCountry = viewCountry;
    this.viewDriverLicense = viewDriverLicense;
    this.viewDriverLicenseCategory = viewDriverLicenseCategory;
    this.viewDriverLicenseDate = viewDriverLicenseDate;
    this.viewDriverLicenseDivider = viewDriverLicenseDivider;
    this.viewDriverSection = viewDriverSection;
    this.viewFio = viewFio;
    this.viewForeignerActivityType = viewForeignerActivityType;
    this.viewForeignerDocumentFormNumber = viewForeignerDocumentFormNumber;
    this.viewForeignerDocumentFormSeries = viewForeignerDocumentFormSeries;
    this.viewForeignerDocumentNumber = viewForeignerDocumentNumber;
    this.viewForeignerDocumentSeries = viewForeignerDocumentSeries;
    this.viewForeignerPassport = viewForeignerPassport;
    this.viewForeignerTypeOfService = viewForeignerTypeOfService;
    this.viewIdentificationDivider = viewIdentificationDivider;
    this.viewIdentificationSection = viewIdentificationSection;
    this.viewInn = viewInn;
    this.viewMedicalBook = viewMedicalBook;
    this.viewMedicalBookDivider = viewMedicalBookDivider;
    this.viewMedicalBookSection = viewMedicalBookSection;
    this.viewPassport = viewPassport;
    this.viewPassportDate = viewPassportDate;
    this.viewPatentOrPermissionDivider = viewPatentOrPermissionDivider;
    this.viewPatentOrPermissionSection = viewPatentOrPermissionSection;
    this.viewPhone = viewPhone;
    this.viewRegion = viewRegion;
    this.viewRegionSearch = viewRegionSearch;
    this.viewSectionPassport = viewSectionPassport;
    this.viewSectionPassportDivider = viewSectionPassportDivider;
    this.viewSnils = viewSnils;
  }

  /**
   * Returns the root stored at construction, the same instance as scrollView. The return type
   * narrows ViewBinding's View to NestedScrollView through a covariant override, so callers get
   * the scroll view type without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Overload for inflating with no parent. With a null parent the inflated root takes no layout
   * params from a container and is not attached anywhere, so the caller must add getRoot to a
   * hierarchy itself.
   */
  @NonNull
  public static FragmentIndividualDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: passing attachToParent as true requires a non-null parent, because addView is
   * called on it directly.
   */
  @NonNull
  public static FragmentIndividualDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. That makes
    // inflate return the layout's own root rather than the parent, which bind needs so it can cast
    // the root to NestedScrollView and search beneath it. A non-null parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_individual_detail_info, parent, false);
    // Attaching is done by hand after inflation: root is appended as the last child of parent,
    // keeping the layout params set during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after any attaching. If a view is missing, the exception is thrown after root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree. rootView must be a NestedScrollView whose descendants
   * carry every id listed below. Otherwise bind throws, so it never returns null or a binding with
   * missing views.
   */
  @NonNull
  public static FragmentIndividualDetailInfoBinding bind(@NonNull View rootView) {
    // Declared without a value. Java accepts its use after the labeled block because every break
    // comes after an assignment to id, so id always names the lookup that failed.
    int id;
    // Labeled block used as a single failure exit. Each null lookup breaks out to the shared throw
    // below, and the return inside the block is reached only when every lookup succeeded.
    missingId: {
      // Every view follows the same steps: set id, look up, break on null. Setting id before the
      // lookup is what lets the error message name the right view. findChildViewById infers its
      // return type from the target variable, so a view of the wrong class under this id fails
      // with ClassCastException instead.
      id = R.id.buttonChangingHistory;
      AppCompatTextView buttonChangingHistory = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangingHistory == null) {
        break missingId;
      }

      // Lookups run in a fixed order, and the first missing id stops the rest, so only the
      // earliest absent view is reported. For example, if both buttonRecognizingHistory and
      // viewSnils are missing, the message names buttonRecognizingHistory.
      id = R.id.buttonRecognizingHistory;
      AppCompatTextView buttonRecognizingHistory = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecognizingHistory == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A root that is not a NestedScrollView throws
      // ClassCastException here, but a missing button id above is reported first because those
      // lookups run before this cast.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      // Each text view from here on goes through the same set-id, look-up, break-on-null steps;
      // only the id and the variable change.
      id = R.id.textIndividualAddress;
      AppCompatTextView textIndividualAddress = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualAddress == null) {
        break missingId;
      }

      id = R.id.textIndividualBirth;
      AppCompatTextView textIndividualBirth = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualBirth == null) {
        break missingId;
      }

      id = R.id.textIndividualCountry;
      AppCompatTextView textIndividualCountry = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualCountry == null) {
        break missingId;
      }

      id = R.id.textIndividualDocumentFormNumber;
      AppCompatTextView textIndividualDocumentFormNumber = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualDocumentFormNumber == null) {
        break missingId;
      }

      id = R.id.textIndividualDocumentFormSeries;
      AppCompatTextView textIndividualDocumentFormSeries = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualDocumentFormSeries == null) {
        break missingId;
      }

      id = R.id.textIndividualDocumentNumber;
      AppCompatTextView textIndividualDocumentNumber = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualDocumentNumber == null) {
        break missingId;
      }

      id = R.id.textIndividualDocumentSeries;
      AppCompatTextView textIndividualDocumentSeries = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualDocumentSeries == null) {
        break missingId;
      }

      id = R.id.textIndividualDocumentServiceType;
      AppCompatTextView textIndividualDocumentServiceType = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualDocumentServiceType == null) {
        break missingId;
      }

      id = R.id.textIndividualDriverLicenseCategory;
      AppCompatTextView textIndividualDriverLicenseCategory = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualDriverLicenseCategory == null) {
        break missingId;
      }

      id = R.id.textIndividualDriverLicenseIssueDate;
      AppCompatTextView textIndividualDriverLicenseIssueDate = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualDriverLicenseIssueDate == null) {
        break missingId;
      }

      id = R.id.textIndividualDriverLicenseNumber;
      AppCompatTextView textIndividualDriverLicenseNumber = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualDriverLicenseNumber == null) {
        break missingId;
      }

      id = R.id.textIndividualFio;
      AppCompatTextView textIndividualFio = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualFio == null) {
        break missingId;
      }

      id = R.id.textIndividualForeignJobType;
      AppCompatTextView textIndividualForeignJobType = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualForeignJobType == null) {
        break missingId;
      }

      id = R.id.textIndividualForeignPassportNumber;
      AppCompatTextView textIndividualForeignPassportNumber = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualForeignPassportNumber == null) {
        break missingId;
      }

      id = R.id.textIndividualInn;
      AppCompatTextView textIndividualInn = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualInn == null) {
        break missingId;
      }

      id = R.id.textIndividualIssueDate;
      AppCompatTextView textIndividualIssueDate = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualIssueDate == null) {
        break missingId;
      }

      id = R.id.textIndividualMedicalBook;
      AppCompatTextView textIndividualMedicalBook = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualMedicalBook == null) {
        break missingId;
      }

      id = R.id.textIndividualNationality;
      AppCompatTextView textIndividualNationality = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualNationality == null) {
        break missingId;
      }

      id = R.id.textIndividualPassport;
      AppCompatTextView textIndividualPassport = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualPassport == null) {
        break missingId;
      }

      id = R.id.textIndividualPhone;
      AppCompatTextView textIndividualPhone = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualPhone == null) {
        break missingId;
      }

      id = R.id.textIndividualRegion;
      AppCompatTextView textIndividualRegion = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualRegion == null) {
        break missingId;
      }

      id = R.id.textIndividualSearchRegion;
      AppCompatTextView textIndividualSearchRegion = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualSearchRegion == null) {
        break missingId;
      }

      id = R.id.textIndividualServiceInfoCreatedDate;
      AppCompatTextView textIndividualServiceInfoCreatedDate = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualServiceInfoCreatedDate == null) {
        break missingId;
      }

      id = R.id.textIndividualServiceInfoUid;
      AppCompatTextView textIndividualServiceInfoUid = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualServiceInfoUid == null) {
        break missingId;
      }

      id = R.id.textIndividualServiceInfoUpdatedDate;
      AppCompatTextView textIndividualServiceInfoUpdatedDate = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualServiceInfoUpdatedDate == null) {
        break missingId;
      }

      // Last text-view lookup. The LinearLayout row containers follow, with section headers and
      // dividers mixed in by name order.
      id = R.id.textIndividualSnils;
      AppCompatTextView textIndividualSnils = ViewBindings.findChildViewById(rootView, id);
      if (textIndividualSnils == null) {
        break missingId;
      }

      // A view under a LinearLayout id that is some other ViewGroup or a TextView throws
      // ClassCastException on assignment instead of taking the missing-id path.
      id = R.id.viewAddress;
      LinearLayout viewAddress = ViewBindings.findChildViewById(rootView, id);
      if (viewAddress == null) {
        break missingId;
      }

      id = R.id.viewBirth;
      LinearLayout viewBirth = ViewBindings.findChildViewById(rootView, id);
      if (viewBirth == null) {
        break missingId;
      }

      id = R.id.viewCitizenship;
      LinearLayout viewCitizenship = ViewBindings.findChildViewById(rootView, id);
      if (viewCitizenship == null) {
        break missingId;
      }

      id = R.id.viewCountry;
      LinearLayout viewCountry = ViewBindings.findChildViewById(rootView, id);
      if (viewCountry == null) {
        break missingId;
      }

      id = R.id.viewDriverLicense;
      LinearLayout viewDriverLicense = ViewBindings.findChildViewById(rootView, id);
      if (viewDriverLicense == null) {
        break missingId;
      }

      id = R.id.viewDriverLicenseCategory;
      LinearLayout viewDriverLicenseCategory = ViewBindings.findChildViewById(rootView, id);
      if (viewDriverLicenseCategory == null) {
        break missingId;
      }

      id = R.id.viewDriverLicenseDate;
      LinearLayout viewDriverLicenseDate = ViewBindings.findChildViewById(rootView, id);
      if (viewDriverLicenseDate == null) {
        break missingId;
      }

      // Divider lookups assign to plain View, so no class is checked beyond View and only absence
      // is caught.
      id = R.id.viewDriverLicenseDivider;
      View viewDriverLicenseDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDriverLicenseDivider == null) {
        break missingId;
      }

      // Section headers are checked as AppCompatTextView even though their names start with view,
      // so a LinearLayout under this id would fail the cast.
      id = R.id.viewDriverSection;
      AppCompatTextView viewDriverSection = ViewBindings.findChildViewById(rootView, id);
      if (viewDriverSection == null) {
        break missingId;
      }

      id = R.id.viewFio;
      LinearLayout viewFio = ViewBindings.findChildViewById(rootView, id);
      if (viewFio == null) {
        break missingId;
      }

      id = R.id.viewForeignerActivityType;
      LinearLayout viewForeignerActivityType = ViewBindings.findChildViewById(rootView, id);
      if (viewForeignerActivityType == null) {
        break missingId;
      }

      id = R.id.viewForeignerDocumentFormNumber;
      LinearLayout viewForeignerDocumentFormNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewForeignerDocumentFormNumber == null) {
        break missingId;
      }

      id = R.id.viewForeignerDocumentFormSeries;
      LinearLayout viewForeignerDocumentFormSeries = ViewBindings.findChildViewById(rootView, id);
      if (viewForeignerDocumentFormSeries == null) {
        break missingId;
      }

      id = R.id.viewForeignerDocumentNumber;
      LinearLayout viewForeignerDocumentNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewForeignerDocumentNumber == null) {
        break missingId;
      }

      id = R.id.viewForeignerDocumentSeries;
      LinearLayout viewForeignerDocumentSeries = ViewBindings.findChildViewById(rootView, id);
      if (viewForeignerDocumentSeries == null) {
        break missingId;
      }

      id = R.id.viewForeignerPassport;
      LinearLayout viewForeignerPassport = ViewBindings.findChildViewById(rootView, id);
      if (viewForeignerPassport == null) {
        break missingId;
      }

      id = R.id.viewForeignerTypeOfService;
      LinearLayout viewForeignerTypeOfService = ViewBindings.findChildViewById(rootView, id);
      if (viewForeignerTypeOfService == null) {
        break missingId;
      }

      // Same divider rule: the view need only exist, whatever its class.
      id = R.id.viewIdentificationDivider;
      View viewIdentificationDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewIdentificationDivider == null) {
        break missingId;
      }

      id = R.id.viewIdentificationSection;
      AppCompatTextView viewIdentificationSection = ViewBindings.findChildViewById(rootView, id);
      if (viewIdentificationSection == null) {
        break missingId;
      }

      id = R.id.viewInn;
      LinearLayout viewInn = ViewBindings.findChildViewById(rootView, id);
      if (viewInn == null) {
        break missingId;
      }

      id = R.id.viewMedicalBook;
      LinearLayout viewMedicalBook = ViewBindings.findChildViewById(rootView, id);
      if (viewMedicalBook == null) {
        break missingId;
      }

      id = R.id.viewMedicalBookDivider;
      View viewMedicalBookDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewMedicalBookDivider == null) {
        break missingId;
      }

      id = R.id.viewMedicalBookSection;
      AppCompatTextView viewMedicalBookSection = ViewBindings.findChildViewById(rootView, id);
      if (viewMedicalBookSection == null) {
        break missingId;
      }

      id = R.id.viewPassport;
      LinearLayout viewPassport = ViewBindings.findChildViewById(rootView, id);
      if (viewPassport == null) {
        break missingId;
      }

      id = R.id.viewPassportDate;
      LinearLayout viewPassportDate = ViewBindings.findChildViewById(rootView, id);
      if (viewPassportDate == null) {
        break missingId;
      }

      id = R.id.viewPatentOrPermissionDivider;
      View viewPatentOrPermissionDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewPatentOrPermissionDivider == null) {
        break missingId;
      }

      id = R.id.viewPatentOrPermissionSection;
      AppCompatTextView viewPatentOrPermissionSection = ViewBindings.findChildViewById(rootView, id);
      if (viewPatentOrPermissionSection == null) {
        break missingId;
      }

      id = R.id.viewPhone;
      LinearLayout viewPhone = ViewBindings.findChildViewById(rootView, id);
      if (viewPhone == null) {
        break missingId;
      }

      id = R.id.viewRegion;
      LinearLayout viewRegion = ViewBindings.findChildViewById(rootView, id);
      if (viewRegion == null) {
        break missingId;
      }

      id = R.id.viewRegionSearch;
      LinearLayout viewRegionSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewRegionSearch == null) {
        break missingId;
      }

      id = R.id.viewSectionPassport;
      AppCompatTextView viewSectionPassport = ViewBindings.findChildViewById(rootView, id);
      if (viewSectionPassport == null) {
        break missingId;
      }

      id = R.id.viewSectionPassportDivider;
      View viewSectionPassportDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewSectionPassportDivider == null) {
        break missingId;
      }

      // Final required lookup. Getting past it means every local declared inside the block is
      // non-null.
      id = R.id.viewSnils;
      LinearLayout viewSnils = ViewBindings.findChildViewById(rootView, id);
      if (viewSnils == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, and scrollView is the same object, so one
      // view fills two parameters. The argument order must follow the constructor's parameter list
      // exactly, because many arguments share a type and a mismatch would still compile.
      return new FragmentIndividualDetailInfoBinding((NestedScrollView) rootView, buttonChangingHistory,
          buttonRecognizingHistory, scrollView, textIndividualAddress, textIndividualBirth,
          textIndividualCountry, textIndividualDocumentFormNumber, textIndividualDocumentFormSeries,
          textIndividualDocumentNumber, textIndividualDocumentSeries,
          textIndividualDocumentServiceType, textIndividualDriverLicenseCategory,
          textIndividualDriverLicenseIssueDate, textIndividualDriverLicenseNumber,
          textIndividualFio, textIndividualForeignJobType, textIndividualForeignPassportNumber,
          textIndividualInn, textIndividualIssueDate, textIndividualMedicalBook,
          textIndividualNationality, textIndividualPassport, textIndividualPhone,
          textIndividualRegion, textIndividualSearchRegion, textIndividualServiceInfoCreatedDate,
          textIndividualServiceInfoUid, textIndividualServiceInfoUpdatedDate, textIndividualSnils,
          viewAddress, viewBirth, viewCitizenship, viewCountry, viewDriverLicense,
          viewDriverLicenseCategory, viewDriverLicenseDate, viewDriverLicenseDivider,
          viewDriverSection, viewFio, viewForeignerActivityType,
          viewForeignerDocumentFormNumber, viewForeignerDocumentFormSeries,
          viewForeignerDocumentNumber, viewForeignerDocumentSeries, viewForeignerPassport,
          viewForeignerTypeOfService, viewIdentificationDivider, viewIdentificationSection, viewInn,
          viewMedicalBook, viewMedicalBookDivider, viewMedicalBookSection, viewPassport,
          viewPassportDate, viewPatentOrPermissionDivider, viewPatentOrPermissionSection, viewPhone,
          viewRegion, viewRegionSearch, viewSectionPassport, viewSectionPassportDivider, viewSnils);
    }
    // Reached only through a break, with id holding the resource id of the first view not found.
    // getResourceName turns it into its full package:type/entry name, for example
    // ru.velbelix.lk:id/viewPhone if that row were the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need not declare it. It
    // surfaces at bind time, before any field could be read as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
