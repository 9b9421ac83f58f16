/*
 * Holds an individual's card data as a Gson-mapped, Serializable record and turns it into an HTTP
 * request body. Each JSON key fills a private backing field. Public properties wrap those fields,
 * and some add defaults (empty birth, empty region lists, RF nationality) or cleanup (SNILS
 * without dashes and spaces). Read-only properties build display strings for country, region and
 * address. toRequest reads the properties, passes them through the normalize and format helpers,
 * and builds a flat map of flags plus a nested "query" map; isCreating decides whether missing
 * values become empty strings or stay null.
 */
package ru.velbelix.lk.entity.individual

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import ru.velbelix.lk.entity.common.Country
import ru.velbelix.lk.entity.common.Region
import ru.velbelix.lk.ui.individual.save.Citizenship
import ru.velbelix.lk.util.clearPhone
import ru.velbelix.lk.util.formatPassportForRequest
import ru.velbelix.lk.util.normalizeDate
import ru.velbelix.lk.util.normalizeDriverLicense
import ru.velbelix.lk.util.normalizeInn
import ru.velbelix.lk.util.normalizePassport
import ru.velbelix.lk.util.normalizeSnils

/**
 * The constructor parameters are private and start with an underscore, so Gson fills them by their
 * serialized names while callers use the wrapping properties. Every parameter defaults to null, so
 * a key missing from the JSON leaves its field null. Only these parameters take part in the
 * generated equals, hashCode, toString and copy.
 */
data class IndividualCardQuery(
    @SerializedName("first_name") private var _firstName: String? = null,
    @SerializedName("last_name") private var _lastName: String? = null,
    @SerializedName("patronymic") private var _patronymic: String? = null,
    @SerializedName("birth") private var _birth: String? = null,
    @SerializedName("passport") private var _passport: String? = null,
    @SerializedName("passport_date") private var _passportDate: String? = null,
    @SerializedName("region") private var _region: List<Region>? = null,
    @SerializedName("driver_license") private var _driverLicense: String? = null,
    @SerializedName("driver_license_date") private var _driverLicenseDate: String? = null,
    @SerializedName("driver_license_category") private var _driverLicenseCategory: String? = null,
    @SerializedName("kbm_date") private var _kbmDate: String? = null,
    @SerializedName("medical_book") private var _medicalBook: String? = null,
    @SerializedName("inn") private var _inn: String? = null,
    @SerializedName("snils") private var _snils: String? = null,
    @SerializedName("phone") private var _phone: String? = null,
    @SerializedName("nationality") private var _nationality: Citizenship? = null,
    @SerializedName("country") private var _country: String? = null,
    @SerializedName("registration_region") private var _registrationRegion: List<Region>? = null,
    @SerializedName("city") private var _city: String? = null,
    @SerializedName("district") private var _district: String? = null,
    @SerializedName("street") private var _street: String? = null,
    @SerializedName("house") private var _house: String? = null,
    @SerializedName("corps") private var _corps: String? = null,
    @SerializedName("building") private var _building: String? = null,
    @SerializedName("apartment") private var _apartment: String? = null,
    @SerializedName("request_date") private var _requestDate: String? = null,
    @SerializedName("foreigner_type_service") private var _foreignerTypeService: ForeignerTypeService? = null,
    @SerializedName("foreigner_document_series") private var _foreignerDocumentSeries: String? = null,
    @SerializedName("foreigner_document_number") private var _foreignerDocumentNumber: String? = null,
    @SerializedName("foreigner_document_form_series") private var _foreignerDocumentFormSeries: String? = null,
    @SerializedName("foreigner_document_form_number") private var _foreignerDocumentFormNumber: String? = null,
    @SerializedName("foreigner_activity_type") private var _foreignerActivityType: String? = null,
    @SerializedName("foreigner_passport_number") private var _foreignerPassportNumber: String? = null,
    @SerializedName("docDriverCategory") private var _docDriverCategory: String? = null,
    @SerializedName("address") private var _address: String? = null,

    ) : Serializable {

    // Declared in the class body rather than the constructor, so copy() does not carry it over and
    // equals ignores it. toRequest sends its id as "country" in preference to the plain country
    // string.
    var countryObject: Country? = null
        get() = field
        set(value) {
            field = value
        }

    var firstName: String?
        get() = _firstName
        set(value) {
            _firstName = value
        }
    var lastName: String?
        get() = _lastName
        set(value) {
            _lastName = value
        }

    var patronymic: String?
        get() = _patronymic
        set(value) {
            _patronymic = value
        }

    // Never returns null despite the nullable type: an unset birth reads as an empty string, and
    // that empty string is what toRequest passes to normalizeDate.
    var birth: String?
        get() = _birth ?: ""
        set(value) {
            _birth = value
        }

    // Assumes the year is the last four characters, e.g. "12.03.1985" gives "1985". A blank birth
    // gives "", and a value shorter than four characters is returned whole.
    val birthYear: String
        get() = if (!birth.isNullOrBlank()) birth!!.takeLast(4) else ""

    var passport: String?
        get() = _passport
        set(value) {
            _passport = value
        }

    var passportDate: String?
        get() = _passportDate
        set(value) {
            _passportDate = value
        }

    // Returns a fresh empty list when nothing is stored but does not save it. _region stays null,
    // so searchRegionString still reads "" until a list is assigned.
    var region: List<Region>
        get() = _region ?: ArrayList()
        set(value) {
            _region = value
        }

    var driverLicense: String?
        get() = _driverLicense
        set(value) {
            _driverLicense = value
        }

    var driverLicenseDate: String?
        get() = _driverLicenseDate
        set(value) {
            _driverLicenseDate = value
        }

    var driverLicenseCategory: String?
        get() = _driverLicenseCategory
        set(value) {
            _driverLicenseCategory = value
        }

    var kbmDate: String?
        get() = _kbmDate
        set(value) {
            _kbmDate = value
        }

    var medicalBook: String?
        get() = _medicalBook
        set(value) {
            _medicalBook = value
        }

    var inn: String?
        get() = _inn
        set(value) {
            _inn = value
        }

    // Strips dashes and spaces on every read, e.g. "123-456-789 01" reads as "12345678901". _snils
    // keeps whatever was set, so a serialized object still carries the raw form.
    var snils: String?
        get() = _snils?.replace("-", "")?.replace(" ", "")
        set(value) {
            _snils = value
        }

    var phone: String?
        get() = _phone
        set(value) {
            _phone = value
        }

    // Falls back to Citizenship.RF when the field is null. toRequest sends this value when it is
    // given no citizenship argument.
    var nationality: Citizenship
        get() = _nationality ?: Citizenship.RF
        set(value) {
            _nationality = value
        }

    var country: String?
        get() = _country
        set(value) {
            _country = value
        }

    // The type is nullable but the getter never yields null. Assigning null only resets the field,
    // and the next read returns an empty list again.
    var registrationRegion: List<Region>?
        get() = _registrationRegion ?: ArrayList()
        set(value) {
            _registrationRegion = value
        }

    var city: String?
        get() = _city
        set(value) {
            _city = value
        }

    var district: String?
        get() = _district
        set(value) {
            _district = value
        }

    var street: String?
        get() = _street
        set(value) {
            _street = value
        }

    var house: String?
        get() = _house
        set(value) {
            _house = value
        }

    var corps: String?
        get() = _corps
        set(value) {
            _corps = value
        }

    var building: String?
        get() = _building
        set(value) {
            _building = value
        }

    var apartment: String?
        get() = _apartment
        set(value) {
            _apartment = value
        }

    var requestDate: String?
        get() = _requestDate
        set(value) {
            _requestDate = value
        }

    var foreignerTypeService: ForeignerTypeService?
        get() = _foreignerTypeService
        set(value) {
            _foreignerTypeService = value
        }

    var foreignerDocumentSeries: String?
        get() = _foreignerDocumentSeries
        set(value) {
            _foreignerDocumentSeries = value
        }

    var foreignerDocumentNumber: String?
        get() = _foreignerDocumentNumber
        set(value) {
            _foreignerDocumentNumber = value
        }

    var foreignerDocumentFormSeries: String?
        get() = _foreignerDocumentFormSeries
        set(value) {
            _foreignerDocumentFormSeries = value
        }

    var foreignerDocumentFormNumber: String?
        get() = _foreignerDocumentFormNumber
        set(value) {
            _foreignerDocumentFormNumber = value
        }

    var foreignerActivityType: String?
        get() = _foreignerActivityType
        set(value) {
            _foreignerActivityType = value
        }

    var foreignerPassportNumber: String?
        get() = _foreignerPassportNumber
        set(value) {
            _foreignerPassportNumber = value
        }

    // Comes from countryObject's title, not from the country string, so a card with only country
    // set shows "".
    val countryName: String get() = countryObject?.title ?: ""

    // Uses the registration region and takes only the first entry's fullName. searchRegionString
    // below does the same with the search region. Both read the backing fields directly.
    val regionString: String get() = _registrationRegion?.firstOrNull()?.fullName ?: ""

    val searchRegionString: String get() = _region?.firstOrNull()?.fullName ?: ""


    // A non-blank address from the server wins outright. Otherwise the text is assembled from
    // city, district, street, house, corps, building and apartment in that fixed order.
    val address: String
        get() {
            if (!_address.isNullOrBlank()) return _address!!
            var s = ""
            // Each non-blank part is appended with a trailing ", ". Corps and building get the
            // "корп." and "стр." prefixes, so corps "2" becomes "корп.2, ".
            if (!city.isNullOrBlank()) s += "${city}, "
            if (!district.isNullOrBlank()) s += "${district}, "
            if (!street.isNullOrBlank()) s += "$street, "
            if (!house.isNullOrBlank()) s += "$house, "
            if (!corps.isNullOrBlank()) s += "корп.${corps}, "
            if (!building.isNullOrBlank()) s += "стр.${building}, "
            if (!apartment.isNullOrBlank()) s += "$apartment, "
            // Removes the last ", " separator. For example, city "Kazan", house "5" and apartment
            // "12" build "Kazan, 5, 12, " and end as "Kazan, 5, 12". When every part is blank, s
            // stays empty, the cut is skipped and the result is "".
            if(s.length > 2) s = s.substring(0, s.length - 2)
            return s.trim()
        }

    /**
     * Метод конвертации данных карточки в тело HTTP-запроса
     */
    fun toRequest(
        cardId: String? = null,
        parentId: String? = null,
        citizenship: Citizenship? = null,
        isVirtual: Boolean = false,
        isCreating: Boolean = false,
        articles: List<String> = listOf()
    ): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
        // uid and parent_uid are added only when given. _virtual and operating_procedure_version
        // are always present.
        cardId?.let { this["uid"] = it }
        parentId?.let { this["parent_uid"] = it }
        this["_virtual"] = isVirtual
        this["operating_procedure_version"] = "SECOND"
        // The articles are sent as one comma-joined string, e.g. ["a", "b"] becomes "a,b". The key
        // is left out when the list is empty.
        if (articles.isNotEmpty()) this["articul_uids"] = articles.joinToString(",")
        // The card fields go into a separate nested map under "query". The outer map only carries
        // the identifiers and flags above.
        this["query"] = mutableMapOf<String, Any?>().apply {
            // When creating, every string field is written, and null becomes "" so the body always
            // holds the full set of keys.
            if (isCreating) {
                this["last_name"] = lastName ?: ""
                this["first_name"] = firstName ?: ""
                this["patronymic"] = patronymic ?: ""
                // birth never reads as null, so "" goes to normalizeDate when it is unset. The ""
                // fallback here covers what the helper returns.
                this["birth"] = birth.normalizeDate() ?: ""
                this["phone"] = phone.clearPhone() ?: ""
                this["driver_license"] = driverLicense.normalizeDriverLicense() ?: ""
                this["driver_license_date"] = driverLicenseDate.normalizeDate() ?: ""
                this["driver_license_category"] = driverLicenseCategory ?: ""
                this["kbm_date"] = kbmDate ?: ""
                this["inn"] = inn.normalizeInn() ?: ""
                this["snils"] = snils.normalizeSnils() ?: ""
                // Both region lists are sent as Region objects, and only when non-empty. This is
                // the same in the update branch.
                if (region.isNotEmpty()) this["region"] = region
                if (!registrationRegion.isNullOrEmpty()) this["registration_region"] = registrationRegion
                this["city"] = city ?: ""
                this["street"] = street ?: ""
                this["district"] = district ?: ""
                this["house"] = house ?: ""
                this["corps"] = corps ?: ""
                this["building"] = building ?: ""
                this["apartment"] = apartment ?: ""
                this["medical_book"] = medicalBook ?: ""
                // The computed address is never null, so no fallback is needed in either branch.
                this["address"] = address
                this["request_date"] = requestDate ?: ""
                // The two inner branches differ only in nationality. Without a citizenship
                // argument, the card's own Citizenship value (RF by default) is put into the map
                // as is; otherwise citizenship.value is sent.
                if (citizenship == null) {
                    this["nationality"] = nationality
                    this["passport"] = passport.normalizePassport().formatPassportForRequest() ?: ""
                    this["passport_date"] = passportDate.normalizeDate() ?: ""
                    // countryObject's id takes priority. When creating, a missing countryObject
                    // sends "" even if the country string is set.
                    if (countryObject != null) this["country"] = countryObject!!.id
                    else this["country"] = ""
                    this["foreigner_passport_number"] = foreignerPassportNumber ?: ""
                    // Sends the enum's value, or "" when no service type is chosen.
                    this["foreigner_type_service"] = foreignerTypeService?.value ?: ""
                    this["foreigner_document_series"] = foreignerDocumentSeries ?: ""
                    this["foreigner_document_number"] = foreignerDocumentNumber ?: ""
                    this["foreigner_document_form_series"] = foreignerDocumentFormSeries ?: ""
                    this["foreigner_document_form_number"] = foreignerDocumentFormNumber ?: ""
                    this["foreigner_activity_type"] = foreignerActivityType ?: ""
                } else {
                    // citizenship.value is sent here instead of the enum object used in the other
                    // branch.
                    this["nationality"] = citizenship.value
                    this["passport"] = passport.normalizePassport().formatPassportForRequest() ?: ""
                    this["passport_date"] = passportDate.normalizeDate() ?: ""
                    if (countryObject != null) this["country"] = countryObject!!.id
                    else this["country"] = ""
                    this["foreigner_passport_number"] = foreignerPassportNumber ?: ""
                    this["foreigner_type_service"] = foreignerTypeService?.value ?: ""
                    this["foreigner_document_series"] = foreignerDocumentSeries ?: ""
                    this["foreigner_document_number"] = foreignerDocumentNumber ?: ""
                    this["foreigner_document_form_series"] = foreignerDocumentFormSeries ?: ""
                    this["foreigner_document_form_number"] = foreignerDocumentFormNumber ?: ""
                    this["foreigner_activity_type"] = foreignerActivityType ?: ""
                }
            } else {
                // When updating, values go in as they are, so unset fields appear as keys with
                // null values rather than empty strings.
                this["last_name"] = lastName
                this["first_name"] = firstName
                this["patronymic"] = patronymic
                this["birth"] = birth.normalizeDate()
                this["phone"] = phone.clearPhone()
                this["driver_license"] = driverLicense.normalizeDriverLicense()
                this["driver_license_date"] = driverLicenseDate.normalizeDate()
                this["driver_license_category"] = driverLicenseCategory
                // Unlike the other update fields, kbm_date falls back to "", and so does
                // request_date below.
                this["kbm_date"] = kbmDate ?: ""
                this["inn"] = inn.normalizeInn()
                this["snils"] = snils.normalizeSnils()
                if (region.isNotEmpty()) this["region"] = region
                if (!registrationRegion.isNullOrEmpty()) this["registration_region"] = registrationRegion
                this["city"] = city
                this["street"] = street
                this["district"] = district
                this["house"] = house
                this["corps"] = corps
                this["building"] = building
                this["apartment"] = apartment
                this["medical_book"] = medicalBook
                this["address"] = address
                this["request_date"] = requestDate ?: ""
                if (citizenship == null) {
                    this["nationality"] = nationality
                    this["passport"] = passport.normalizePassport().formatPassportForRequest()
                    this["passport_date"] = passportDate.normalizeDate()
                    // When updating, a missing countryObject falls back to the raw country string
                    // instead of "".
                    if (countryObject != null) this["country"] = countryObject!!.id
                    else this["country"] = country
                    this["foreigner_passport_number"] = foreignerPassportNumber
                    // The key is left out when no service type is set, rather than stored as null
                    // like the other update fields.
                    if (foreignerTypeService != null) this["foreigner_type_service"] =
                        foreignerTypeService!!.value
                    this["foreigner_document_series"] = foreignerDocumentSeries
                    this["foreigner_document_number"] = foreignerDocumentNumber
                    this["foreigner_document_form_series"] = foreignerDocumentFormSeries
                    this["foreigner_document_form_number"] = foreignerDocumentFormNumber
                    this["foreigner_activity_type"] = foreignerActivityType
                } else {
                    // As in the creating branch, an explicit citizenship overrides the card's own
                    // nationality and is sent by its value.
                    this["nationality"] = citizenship.value
                    this["passport"] = passport.normalizePassport().formatPassportForRequest()
                    this["passport_date"] = passportDate.normalizeDate()
                    // The same country rule as the branch above: countryObject's id first,
                    // otherwise the plain country string, which may be null.
                    if (countryObject != null) this["country"] = countryObject!!.id
                    else this["country"] = country
                    this["foreigner_passport_number"] = foreignerPassportNumber
                    if (foreignerTypeService != null) this["foreigner_type_service"] =
                        foreignerTypeService!!.value
                    this["foreigner_document_series"] = foreignerDocumentSeries
                    this["foreigner_document_number"] = foreignerDocumentNumber
                    this["foreigner_document_form_series"] = foreignerDocumentFormSeries
                    this["foreigner_document_form_number"] = foreignerDocumentFormNumber
                    this["foreigner_activity_type"] = foreignerActivityType
                }
            }
        }
    }
}
