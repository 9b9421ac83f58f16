/*
 * Binds a form of text-entry views from an inflated layout to typed, final fields, so callers can
 * reach each input without repeated findViewById calls. Callers use either inflate, which inflates
 * the layout into a parent and then binds that parent, or bind, which works on a view hierarchy
 * that already exists. bind looks up every required child by its resource id in one fixed order
 * and stops at the first one it cannot find. It throws an exception naming that id, so a binding
 * object never exists with a child missing. Once built, the object holds its references unchanged
 * and shares no other state.
 */
package ru.velbelix.lk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.velbelix.lk.R;

/**
 * Immutable holder for one bound hierarchy, built only by the static factories because the
 * constructor is private. It holds thirty TextInputEditText fields, thirty TextInputLayout fields
 * and two LinearLayout fields, all non-null. They are the sixty-two children that bind requires.
 */
public final class ViewIndividualCardFieldsBinding implements ViewBinding {
    /**
     * The view passed to bind and returned by getRoot. When the binding comes from inflate, this
     * is the caller's parent container, not a view this class created.
     */
    @NonNull
    private final View rootView;

    /**
     * The edit fields, from here through editStreet, are TextInputEditText children found by id
     * under rootView. Each holds the same view instance that lives in the hierarchy, so reading or
     * setting its text acts on the screen directly.
     */
    @NonNull
    public final TextInputEditText editApartment;

    @NonNull
    public final TextInputEditText editBirth;

    @NonNull
    public final TextInputEditText editCitizenshipCountry;

    @NonNull
    public final TextInputEditText editCity;

    @NonNull
    public final TextInputEditText editDistrict;

    @NonNull
    public final TextInputEditText editDocumentFormNumber;

    @NonNull
    public final TextInputEditText editDocumentFormSeries;

    @NonNull
    public final TextInputEditText editDocumentNumber;

    @NonNull
    public final TextInputEditText editDocumentSeries;

    @NonNull
    public final TextInputEditText editDocumentServiceType;

    @NonNull
    public final TextInputEditText editDriverLicense;

    @NonNull
    public final TextInputEditText editDriverLicenseCategory;

    @NonNull
    public final TextInputEditText editDriverLicenseIssueDate;

    @NonNull
    public final TextInputEditText editFirstName;

    @NonNull
    public final TextInputEditText editGroup;

    @NonNull
    public final TextInputEditText editHouse;

    @NonNull
    public final TextInputEditText editHousing;

    @NonNull
    public final TextInputEditText editInn;

    @NonNull
    public final TextInputEditText editJobType;

    @NonNull
    public final TextInputEditText editLastName;

    @NonNull
    public final TextInputEditText editMedicalBook;

    @NonNull
    public final TextInputEditText editPassportForeigner;

    @NonNull
    public final TextInputEditText editPassportRf;

    @NonNull
    public final TextInputEditText editPassportRfIssueDate;

    @NonNull
    public final TextInputEditText editPatronymic;

    @NonNull
    public final TextInputEditText editPhone;

    @NonNull
    public final TextInputEditText editRegionRegistration;

    @NonNull
    public final TextInputEditText editRegionSearch;

    @NonNull
    public final TextInputEditText editSnils;

    @NonNull
    public final TextInputEditText editStreet;

    /**
     * A LinearLayout child found by id like the text fields. If the id resolves to a view of
     * another type, the typed assignment in bind fails with a ClassCastException instead of the
     * missing-view exception.
     */
    @NonNull
    public final LinearLayout linearFieldsContent;

    /**
     * The til fields, from here through tilStreet, are TextInputLayout children found by their own
     * ids. bind looks each one up separately from the edit fields, so binding does not depend on
     * how the edit views and the layouts are nested in the hierarchy.
     */
    @NonNull
    public final TextInputLayout tilApartment;

    @NonNull
    public final TextInputLayout tilBirth;

    @NonNull
    public final TextInputLayout tilCitizenship;

    @NonNull
    public final TextInputLayout tilCity;

    @NonNull
    public final TextInputLayout tilDistrict;

    @NonNull
    public final TextInputLayout tilDocumentFormNumber;

    @NonNull
    public final TextInputLayout tilDocumentFormSeries;

    @NonNull
    public final TextInputLayout tilDocumentNumber;

    @NonNull
    public final TextInputLayout tilDocumentSeries;

    @NonNull
    public final TextInputLayout tilDocumentServiceType;

    @NonNull
    public final TextInputLayout tilDriverLicense;

    @NonNull
    public final TextInputLayout tilDriverLicenseCategory;

    @NonNull
    public final TextInputLayout tilDriverLicenseIssueDate;

    @NonNull
    public final TextInputLayout tilFirstName;

    @NonNull
    public final TextInputLayout tilGroup;

    @NonNull
    public final TextInputLayout tilHouse;

    @NonNull
    public final TextInputLayout tilHousing;

    @NonNull
    public final TextInputLayout tilInn;

    @NonNull
    public final TextInputLayout tilJobType;

    @NonNull
    public final TextInputLayout tilLastName;

    @NonNull
    public final TextInputLayout tilMedicalBook;

    @NonNull
    public final TextInputLayout tilPassportForeigner;

    @NonNull
    public final TextInputLayout tilPassportRf;

    @NonNull
    public final TextInputLayout tilPassportRfIssueDate;

    @NonNull
    public final TextInputLayout tilPatronymic;

    @NonNull
    public final TextInputLayout tilPhone;

    @NonNull
    public final TextInputLayout tilRegionRegistration;

    @NonNull
    public final TextInputLayout tilRegionSearch;

    @NonNull
    public final TextInputLayout tilSnils;

    @NonNull
    public final TextInputLayout tilStreet;

    /**
     * The second LinearLayout child and the last view bind looks up. It is required like every
     * other field, so a hierarchy without it fails to bind at all rather than leaving this field
     * null.
     */
    @NonNull
    public final LinearLayout viewForeignerInfo;

    /**
     * Private so that only bind can build an instance, after every argument has been checked for
     * null. The long parameter list repeats the field order, and the call in bind must pass its
     * arguments in exactly that order. Many arguments share a type, so swapping two of them would
     * compile and would silently bind the wrong views.
     */
    private ViewIndividualCardFieldsBinding(@NonNull View rootView, @NonNull TextInputEditText editApartment,
            @NonNull TextInputEditText editBirth, @NonNull TextInputEditText editCitizenshipCountry,
            @NonNull TextInputEditText editCity, @NonNull TextInputEditText editDistrict,
            @NonNull TextInputEditText editDocumentFormNumber,
            @NonNull TextInputEditText editDocumentFormSeries, @NonNull TextInputEditText editDocumentNumber,
            @NonNull TextInputEditText editDocumentSeries,
            @NonNull TextInputEditText editDocumentServiceType, @NonNull TextInputEditText editDriverLicense,
            @NonNull TextInputEditText editDriverLicenseCategory,
            @NonNull TextInputEditText editDriverLicenseIssueDate, @NonNull TextInputEditText editFirstName,
            @NonNull TextInputEditText editGroup, @NonNull TextInputEditText editHouse,
            @NonNull TextInputEditText editHousing, @NonNull TextInputEditText editInn,
            @NonNull TextInputEditText editJobType, @NonNull TextInputEditText editLastName,
            @NonNull TextInputEditText editMedicalBook, @NonNull TextInputEditText editPassportForeigner,
            @NonNull TextInputEditText editPassportRf, @NonNull TextInputEditText editPassportRfIssueDate,
            @NonNull TextInputEditText editPatronymic, @NonNull TextInputEditText editPhone,
            @NonNull TextInputEditText editRegionRegistration,
            @NonNull TextInputEditText editRegionSearch, @NonNull TextInputEditText editSnils,
            @NonNull TextInputEditText editStreet, @NonNull LinearLayout linearFieldsContent,
            @NonNull TextInputLayout tilApartment, @NonNull TextInputLayout tilBirth,
            @NonNull TextInputLayout tilCitizenship, @NonNull TextInputLayout tilCity,
            @NonNull TextInputLayout tilDistrict, @NonNull TextInputLayout tilDocumentFormNumber,
            @NonNull TextInputLayout tilDocumentFormSeries, @NonNull TextInputLayout tilDocumentNumber,
            @NonNull TextInputLayout tilDocumentSeries, @NonNull TextInputLayout tilDocumentServiceType,
            @NonNull TextInputLayout tilDriverLicense, @NonNull TextInputLayout tilDriverLicenseCategory,
            @NonNull TextInputLayout tilDriverLicenseIssueDate, @NonNull TextInputLayout tilFirstName,
            @NonNull TextInputLayout tilGroup, @NonNull TextInputLayout tilHouse,
            @NonNull TextInputLayout tilHousing, @NonNull TextInputLayout tilInn,
            @NonNull TextInputLayout tilJobType, @NonNull TextInputLayout tilLastName,
            @NonNull TextInputLayout tilMedicalBook, @NonNull TextInputLayout tilPassportForeigner,
            @NonNull TextInputLayout tilPassportRf, @NonNull TextInputLayout tilPassportRfIssueDate,
            @NonNull TextInputLayout tilPatronymic, @NonNull TextInputLayout tilPhone,
            @NonNull TextInputLayout tilRegionRegistration, @NonNull TextInputLayout tilRegionSearch,
            @NonNull TextInputLayout tilSnils, @NonNull TextInputLayout tilStreet,
            @NonNull LinearLayout viewForeignerInfo) {
        // Plain field assignments with no further checks. Non-null holds because bind tested each
        // value before it called this constructor.
        this.rootView = rootView;
        this.editApartment = editApartment;
        this.editBirth = editBirth;
        this.editCitizenshipCountry = editCitizenshipCountry;
        this.editCity = editCity;
        this.editDistrict = editDistrict;
        this.editDocumentFormNumber = editDocumentFormNumber;
        this.editDocumentFormSeries = editDocumentFormSeries;
        this.editDocumentNumber = editDocumentNumber;
        this.editDocumentSeries = editDocumentSeries;
        this.editDocumentServiceType = editDocumentServiceType;
        this.editDriverLicense = editDriverLicense;
        this.editDriverLicenseCategory = editDriverLicenseCategory;
        this.editDriverLicenseIssueDate = editDriverLicenseIssueDate;
        this.editFirstName = editFirstName;
        this.editGroup = editGroup;
        this.editHouse = editHouse;
        this.editHousing = editHousing;
        this.editInn = editInn;
        this.editJobType = editJobType;
        this.editLastName = editLastName;
        this.editMedicalBook = editMedicalBook;
        this.editPassportForeigner = editPassportForeigner;
        this.editPassportRf = editPassportRf;
        this.editPassportRfIssueDate = editPassportRfIssueDate;
        this.editPatronymic = editPatronymic;
        this.editPhone = editPhone;
        this.editRegionRegistration = editRegionRegistration;
        this.editRegionSearch = editRegionSearch;
        this.editSnils = editSnils;
        this.editStreet = editStreet;
        this.linearFieldsContent = linearFieldsContent;
        this.tilApartment = tilApartment;
        this.tilBirth = tilBirth;
        this.tilCitizenship = tilCitizenship;
        this.tilCity = tilCity;
        this.tilDistrict = tilDistrict;
        this.tilDocumentFormNumber = tilDocumentFormNumber;
        this.tilDocumentFormSeries = tilDocumentFormSeries;
        this.tilDocumentNumber = tilDocumentNumber;
        this.tilDocumentSeries = tilDocumentSeries;
        this.tilDocumentServiceType = tilDocumentServiceType;
        this.tilDriverLicense = tilDriverLicense;
        this.tilDriverLicenseCategory = tilDriverLicenseCategory;
        this.tilDriverLicenseIssueDate = tilDriverLicenseIssueDate;
        this.tilFirstName = tilFirstName;
        this.tilGroup = tilGroup;
        this.tilHouse = tilHouse;
        this.tilHousing = tilHousing;
        this.tilInn = tilInn;
        this.tilJobType = tilJobType;
        this.tilLastName = tilLastName;
        this.tilMedicalBook = tilMedicalBook;
        this.tilPassportForeigner = tilPassportForeigner;
        this.tilPassportRf = tilPassportRf;
        this.tilPassportRfIssueDate = tilPassportRfIssueDate;
        this.tilPatronymic = tilPatronymic;
        this.tilPhone = tilPhone;
        this.tilRegionRegistration = tilRegionRegistration;
        this.tilRegionSearch = tilRegionSearch;
        this.tilSnils = tilSnils;
        this.tilStreet = tilStreet;
        this.viewForeignerInfo = viewForeignerInfo;
    }

    /**
     * Meets the ViewBinding contract. It returns the view that was passed to bind, which after
     * inflate is the parent container itself.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout directly into parent and then binds parent, so the returned object's
     * root is the caller's container. The parent is required because the inflated views are
     * attached to it as they are created. Calling this twice on one parent adds a second copy of
     * the views. Later id lookups would then return whichever copy the search finds first.
     */
    @NonNull
    public static ViewIndividualCardFieldsBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Explicit runtime check backing the @NonNull annotation, which the compiler does not
        // enforce. A null parent fails here with the message "parent", before any inflation takes
        // place.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
        // parent. That is why the next line can bind parent and search under it, instead of
        // binding the view the inflater returns.
        inflater.inflate(R.layout.view_individual_card_fields, parent);
        // Binds the container rather than a freshly created root. Every lookup in bind then
        // searches among the parent's descendants, which now include the views added by the line
        // above.
        return bind(parent);
    }

    /**
     * Resolves each required child of rootView by resource id and returns a fully populated
     * binding, or throws if any child is absent. Lookups run in field order: the edit fields, then
     * linearFieldsContent, then the til fields, then viewForeignerInfo. The first null ends the
     * search, so the ids after it are never checked.
     */
    @NonNull
    public static ViewIndividualCardFieldsBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up. It is declared outside the labeled block so that
        // after a break it still names the id whose lookup failed, and the failure message can
        // report it.
        int id;
        // Labeled block used as a single failure exit. Each failed lookup breaks out of it and
        // jumps straight to the error path below. Success leaves through the return at its end, so
        // code after the block runs only when a view is missing.
        missingId: {
        // Setting id before each lookup keeps the variable matched to the lookup in progress. Take
        // a hierarchy that lacks only tilCity: id is left as R.id.tilCity when the break happens,
        // and the exception reports that name.
        id = R.id.editApartment;
        // ViewBindings.findChildViewById searches the views under rootView for the id and returns
        // null when none matches. The result is cast to the declared type of the local variable.
        TextInputEditText editApartment = ViewBindings.findChildViewById(rootView, id);
        if (editApartment == null) {
            break missingId;
        }

        id = R.id.editBirth;
        TextInputEditText editBirth = ViewBindings.findChildViewById(rootView, id);
        if (editBirth == null) {
            break missingId;
        }

        // This resource id is written in snake case while the field is camel case. The lookup uses
        // the id exactly as declared, so renaming the field alone would not change which view it
        // finds.
        id = R.id.edit_citizenship_country;
        TextInputEditText editCitizenshipCountry = ViewBindings.findChildViewById(rootView, id);
        if (editCitizenshipCountry == null) {
            break missingId;
        }

        id = R.id.editCity;
        TextInputEditText editCity = ViewBindings.findChildViewById(rootView, id);
        if (editCity == null) {
            break missingId;
        }

        id = R.id.editDistrict;
        TextInputEditText editDistrict = ViewBindings.findChildViewById(rootView, id);
        if (editDistrict == null) {
            break missingId;
        }

        id = R.id.editDocumentFormNumber;
        TextInputEditText editDocumentFormNumber = ViewBindings.findChildViewById(rootView, id);
        if (editDocumentFormNumber == null) {
            break missingId;
        }

        id = R.id.editDocumentFormSeries;
        TextInputEditText editDocumentFormSeries = ViewBindings.findChildViewById(rootView, id);
        if (editDocumentFormSeries == null) {
            break missingId;
        }

        id = R.id.editDocumentNumber;
        TextInputEditText editDocumentNumber = ViewBindings.findChildViewById(rootView, id);
        if (editDocumentNumber == null) {
            break missingId;
        }

        id = R.id.editDocumentSeries;
        TextInputEditText editDocumentSeries = ViewBindings.findChildViewById(rootView, id);
        if (editDocumentSeries == null) {
            break missingId;
        }

        id = R.id.editDocumentServiceType;
        TextInputEditText editDocumentServiceType = ViewBindings.findChildViewById(rootView, id);
        if (editDocumentServiceType == null) {
            break missingId;
        }

        id = R.id.editDriverLicense;
        TextInputEditText editDriverLicense = ViewBindings.findChildViewById(rootView, id);
        if (editDriverLicense == null) {
            break missingId;
        }

        id = R.id.editDriverLicenseCategory;
        TextInputEditText editDriverLicenseCategory = ViewBindings.findChildViewById(rootView, id);
        if (editDriverLicenseCategory == null) {
            break missingId;
        }

        id = R.id.editDriverLicenseIssueDate;
        TextInputEditText editDriverLicenseIssueDate = ViewBindings.findChildViewById(rootView, id);
        if (editDriverLicenseIssueDate == null) {
            break missingId;
        }

        id = R.id.editFirstName;
        TextInputEditText editFirstName = ViewBindings.findChildViewById(rootView, id);
        if (editFirstName == null) {
            break missingId;
        }

        id = R.id.editGroup;
        TextInputEditText editGroup = ViewBindings.findChildViewById(rootView, id);
        if (editGroup == null) {
            break missingId;
        }

        id = R.id.editHouse;
        TextInputEditText editHouse = ViewBindings.findChildViewById(rootView, id);
        if (editHouse == null) {
            break missingId;
        }

        id = R.id.editHousing;
        TextInputEditText editHousing = ViewBindings.findChildViewById(rootView, id);
        if (editHousing == null) {
            break missingId;
        }

        id = R.id.editInn;
        TextInputEditText editInn = ViewBindings.findChildViewById(rootView, id);
        if (editInn == null) {
            break missingId;
        }

        id = R.id.editJobType;
        TextInputEditText editJobType = ViewBindings.findChildViewById(rootView, id);
        if (editJobType == null) {
            break missingId;
        }

        id = R.id.editLastName;
        TextInputEditText editLastName = ViewBindings.findChildViewById(rootView, id);
        if (editLastName == null) {
            break missingId;
        }

        id = R.id.editMedicalBook;
        TextInputEditText editMedicalBook = ViewBindings.findChildViewById(rootView, id);
        if (editMedicalBook == null) {
            break missingId;
        }

        id = R.id.editPassportForeigner;
        TextInputEditText editPassportForeigner = ViewBindings.findChildViewById(rootView, id);
        if (editPassportForeigner == null) {
            break missingId;
        }

        id = R.id.editPassportRf;
        TextInputEditText editPassportRf = ViewBindings.findChildViewById(rootView, id);
        if (editPassportRf == null) {
            break missingId;
        }

        id = R.id.editPassportRfIssueDate;
        TextInputEditText editPassportRfIssueDate = ViewBindings.findChildViewById(rootView, id);
        if (editPassportRfIssueDate == null) {
            break missingId;
        }

        id = R.id.editPatronymic;
        TextInputEditText editPatronymic = ViewBindings.findChildViewById(rootView, id);
        if (editPatronymic == null) {
            break missingId;
        }

        id = R.id.editPhone;
        TextInputEditText editPhone = ViewBindings.findChildViewById(rootView, id);
        if (editPhone == null) {
            break missingId;
        }

        id = R.id.editRegionRegistration;
        TextInputEditText editRegionRegistration = ViewBindings.findChildViewById(rootView, id);
        if (editRegionRegistration == null) {
            break missingId;
        }

        id = R.id.editRegionSearch;
        TextInputEditText editRegionSearch = ViewBindings.findChildViewById(rootView, id);
        if (editRegionSearch == null) {
            break missingId;
        }

        id = R.id.editSnils;
        TextInputEditText editSnils = ViewBindings.findChildViewById(rootView, id);
        if (editSnils == null) {
            break missingId;
        }

        id = R.id.editStreet;
        TextInputEditText editStreet = ViewBindings.findChildViewById(rootView, id);
        if (editStreet == null) {
            break missingId;
        }

        // The first lookup that is not a text field. Its result is assigned to a LinearLayout
        // variable, so an id that matches some other kind of view fails the cast here instead of
        // returning null.
        id = R.id.linearFieldsContent;
        LinearLayout linearFieldsContent = ViewBindings.findChildViewById(rootView, id);
        if (linearFieldsContent == null) {
            break missingId;
        }

        // The til lookups start here and run in the same alphabetical order as the edit lookups
        // above. A maintainer adding a field must add a lookup, a constructor parameter and a
        // matching argument, keeping all three in the same position.
        id = R.id.tilApartment;
        TextInputLayout tilApartment = ViewBindings.findChildViewById(rootView, id);
        if (tilApartment == null) {
            break missingId;
        }

        id = R.id.tilBirth;
        TextInputLayout tilBirth = ViewBindings.findChildViewById(rootView, id);
        if (tilBirth == null) {
            break missingId;
        }

        // This layout's id is tilCitizenship while its text field uses edit_citizenship_country.
        // The suffixes do not line up, so pairs of fields cannot be matched by their names alone.
        id = R.id.tilCitizenship;
        TextInputLayout tilCitizenship = ViewBindings.findChildViewById(rootView, id);
        if (tilCitizenship == null) {
            break missingId;
        }

        id = R.id.tilCity;
        TextInputLayout tilCity = ViewBindings.findChildViewById(rootView, id);
        if (tilCity == null) {
            break missingId;
        }

        id = R.id.tilDistrict;
        TextInputLayout tilDistrict = ViewBindings.findChildViewById(rootView, id);
        if (tilDistrict == null) {
            break missingId;
        }

        id = R.id.tilDocumentFormNumber;
        TextInputLayout tilDocumentFormNumber = ViewBindings.findChildViewById(rootView, id);
        if (tilDocumentFormNumber == null) {
            break missingId;
        }

        id = R.id.tilDocumentFormSeries;
        TextInputLayout tilDocumentFormSeries = ViewBindings.findChildViewById(rootView, id);
        if (tilDocumentFormSeries == null) {
            break missingId;
        }

        id = R.id.tilDocumentNumber;
        TextInputLayout tilDocumentNumber = ViewBindings.findChildViewById(rootView, id);
        if (tilDocumentNumber == null) {
            break missingId;
        }

        id = R.id.tilDocumentSeries;
        TextInputLayout tilDocumentSeries = ViewBindings.findChildViewById(rootView, id);
        if (tilDocumentSeries == null) {
            break missingId;
        }

        id = R.id.tilDocumentServiceType;
        TextInputLayout tilDocumentServiceType = ViewBindings.findChildViewById(rootView, id);
        if (tilDocumentServiceType == null) {
            break missingId;
        }

        id = R.id.tilDriverLicense;
        TextInputLayout tilDriverLicense = ViewBindings.findChildViewById(rootView, id);
        if (tilDriverLicense == null) {
            break missingId;
        }

        id = R.id.tilDriverLicenseCategory;
        TextInputLayout tilDriverLicenseCategory = ViewBindings.findChildViewById(rootView, id);
        if (tilDriverLicenseCategory == null) {
            break missingId;
        }

        id = R.id.tilDriverLicenseIssueDate;
        TextInputLayout tilDriverLicenseIssueDate = ViewBindings.findChildViewById(rootView, id);
        if (tilDriverLicenseIssueDate == null) {
            break missingId;
        }

        id = R.id.tilFirstName;
        TextInputLayout tilFirstName = ViewBindings.findChildViewById(rootView, id);
        if (tilFirstName == null) {
            break missingId;
        }

        id = R.id.tilGroup;
        TextInputLayout tilGroup = ViewBindings.findChildViewById(rootView, id);
        if (tilGroup == null) {
            break missingId;
        }

        id = R.id.tilHouse;
        TextInputLayout tilHouse = ViewBindings.findChildViewById(rootView, id);
        if (tilHouse == null) {
            break missingId;
        }

        id = R.id.tilHousing;
        TextInputLayout tilHousing = ViewBindings.findChildViewById(rootView, id);
        if (tilHousing == null) {
            break missingId;
        }

        id = R.id.tilInn;
        TextInputLayout tilInn = ViewBindings.findChildViewById(rootView, id);
        if (tilInn == null) {
            break missingId;
        }

        id = R.id.tilJobType;
        TextInputLayout tilJobType = ViewBindings.findChildViewById(rootView, id);
        if (tilJobType == null) {
            break missingId;
        }

        id = R.id.tilLastName;
        TextInputLayout tilLastName = ViewBindings.findChildViewById(rootView, id);
        if (tilLastName == null) {
            break missingId;
        }

        id = R.id.tilMedicalBook;
        TextInputLayout tilMedicalBook = ViewBindings.findChildViewById(rootView, id);
        if (tilMedicalBook == null) {
            break missingId;
        }

        id = R.id.tilPassportForeigner;
        TextInputLayout tilPassportForeigner = ViewBindings.findChildViewById(rootView, id);
        if (tilPassportForeigner == null) {
            break missingId;
        }

        id = R.id.tilPassportRf;
        TextInputLayout tilPassportRf = ViewBindings.findChildViewById(rootView, id);
        if (tilPassportRf == null) {
            break missingId;
        }

        id = R.id.tilPassportRfIssueDate;
        TextInputLayout tilPassportRfIssueDate = ViewBindings.findChildViewById(rootView, id);
        if (tilPassportRfIssueDate == null) {
            break missingId;
        }

        id = R.id.tilPatronymic;
        TextInputLayout tilPatronymic = ViewBindings.findChildViewById(rootView, id);
        if (tilPatronymic == null) {
            break missingId;
        }

        id = R.id.tilPhone;
        TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
        if (tilPhone == null) {
            break missingId;
        }

        id = R.id.tilRegionRegistration;
        TextInputLayout tilRegionRegistration = ViewBindings.findChildViewById(rootView, id);
        if (tilRegionRegistration == null) {
            break missingId;
        }

        id = R.id.tilRegionSearch;
        TextInputLayout tilRegionSearch = ViewBindings.findChildViewById(rootView, id);
        if (tilRegionSearch == null) {
            break missingId;
        }

        id = R.id.tilSnils;
        TextInputLayout tilSnils = ViewBindings.findChildViewById(rootView, id);
        if (tilSnils == null) {
            break missingId;
        }

        id = R.id.tilStreet;
        TextInputLayout tilStreet = ViewBindings.findChildViewById(rootView, id);
        if (tilStreet == null) {
            break missingId;
        }

        // Last lookup in the chain. A hierarchy that has every other child but lacks this one
        // fails only after all sixty-one earlier lookups have succeeded.
        id = R.id.viewForeignerInfo;
        LinearLayout viewForeignerInfo = ViewBindings.findChildViewById(rootView, id);
        if (viewForeignerInfo == null) {
            break missingId;
        }

        // Reached only after all sixty-two lookups have returned non-null, which is why the
        // constructor can mark every field @NonNull without checking again. The arguments must
        // follow the constructor's parameter order exactly.
        return new ViewIndividualCardFieldsBinding(rootView, editApartment, editBirth,
                editCitizenshipCountry, editCity, editDistrict, editDocumentFormNumber,
                editDocumentFormSeries, editDocumentNumber, editDocumentSeries,
                editDocumentServiceType, editDriverLicense, editDriverLicenseCategory,
                editDriverLicenseIssueDate, editFirstName, editGroup, editHouse, editHousing,
                editInn, editJobType, editLastName, editMedicalBook, editPassportForeigner,
                editPassportRf, editPassportRfIssueDate, editPatronymic, editPhone,
                editRegionRegistration, editRegionSearch, editSnils, editStreet, linearFieldsContent,
                tilApartment, tilBirth, tilCitizenship, tilCity, tilDistrict, tilDocumentFormNumber,
                tilDocumentFormSeries, tilDocumentNumber, tilDocumentSeries, tilDocumentServiceType,
                tilDriverLicense, tilDriverLicenseCategory, tilDriverLicenseIssueDate, tilFirstName,
                tilGroup, tilHouse, tilHousing, tilInn, tilJobType, tilLastName, tilMedicalBook,
                tilPassportForeigner, tilPassportRf, tilPassportRfIssueDate, tilPatronymic, tilPhone,
                tilRegionRegistration, tilRegionSearch, tilSnils, tilStreet, viewForeignerInfo);
        }
        // Reachable only through a break out of missingId, so id holds the first id in lookup
        // order that found no view. getResourceName turns the numeric id into its full resource
        // name, which makes the exception readable.
        String missingId =rootView.getResources().getResourceName(id);
        // Failing here means a binding is never returned with a null field. A layout that drops
        // any required view therefore fails as soon as it is bound, not later when a field is
        // used. For example, if tilCity and tilStreet are both missing, only tilCity's name
        // appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
