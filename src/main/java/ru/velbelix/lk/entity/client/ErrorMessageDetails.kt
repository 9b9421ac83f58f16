/*
 * Holds lists of strings read from a JSON object, with one nullable property for each key, so
 * callers can check which keys came with messages. Gson fills each property by reflection, using
 * the key in its @SerializedName annotation. The class has no logic, and every property is mutable
 * and starts as null.
 */
package ru.velbelix.lk.entity.client

import com.google.gson.annotations.SerializedName

/**
 * The implicit no-argument constructor lets Gson create the instance, so a key missing from the
 * JSON leaves its property null rather than an empty list.
 */
class ErrorMessageDetails {

    /**
     * Each value is a JSON array of strings. A key given as null in the JSON also ends up null
     * here, so callers should treat an absent key and a null key the same way.
     */
    @SerializedName("first_name")
    var firstName: List<String>? = null

    @SerializedName("last_name")
    var lastName: List<String>? = null

    @SerializedName("patronymic")
    var patronymic: List<String>? = null

    @SerializedName("passport")
    var passport: List<String>? = null

    @SerializedName("passport_date")
    var passportDate: List<String>? = null

    @SerializedName("snils")
    var snils: List<String>? = null

    @SerializedName("inn")
    var inn: List<String>? = null

    @SerializedName("driver_license")
    var driverLicense: List<String>? = null

    @SerializedName("driver_license_category")
    var driverLicenseCategory: List<String>? = null

    @SerializedName("driver_license_date")
    var driverLicenseDate: List<String>? = null

    @SerializedName("birth")
    var birth: List<String>? = null

    @SerializedName("nationality")
    var nationality: List<String>? = null

    @SerializedName("city")
    var city: List<String>? = null

    @SerializedName("district")
    var district: List<String>? = null

    @SerializedName("house")
    var house: List<String>? = null

    @SerializedName("street")
    var street: List<String>? = null

    @SerializedName("apartment")
    var apartment: List<String>? = null

    @SerializedName("kpp")
    var kpp: List<String>? = null

    @SerializedName("corps")
    var corps: List<String>? = null

    @SerializedName("region")
    var region: List<String>? = null

    @SerializedName("country")
    var country: List<String>? = null

    @SerializedName("medical_book")
    var medicalBook: List<String>? = null

    @SerializedName("registration_region")
    var registrationRegion: List<String>? = null

    @SerializedName("phone")
    var phone: List<String>? = null

    /**
     * Unlike the other keys, this JSON key is camelCase, so changing it to snake_case would leave
     * the property unfilled.
     */
    @SerializedName("docDriverCategory")
    var docDriverCategory: List<String>? = null

    // Иностранец
    @SerializedName("foreigner_passport_number")
    var foreignerPassportNumber: List<String>? = null

    @SerializedName("foreigner_document_series")
    var foreignerDocumentSeries: List<String>? = null

    @SerializedName("foreigner_document_number")
    var foreignerDocumentNumber: List<String>? = null

    @SerializedName("foreigner_document_form_series")
    var foreignerDocumentFormSeries: List<String>? = null

    @SerializedName("foreigner_document_form_number")
    var foreignerDocumentFormNumber: List<String>? = null

    @SerializedName("foreigner_activity_type")
    var foreignerActivityType: List<String>? = null

    @SerializedName("foreigner_type_service")
    var foreignerTypeService: List<String>? = null
}
