/*
 * Holds a client's personal, document, address and vehicle details as a mutable object that Gson
 * fills and writes using the JSON key in each annotation. Every property starts as null. Address
 * regions arrive as lists of Region, and vehicle data is nested in CarTechData. Dates such as
 * birth, passport_date or kbm_date stay plain strings, with no parsing or checking here.
 */
package ru.velbelix.lk.entity.client

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import ru.velbelix.lk.entity.car.CarTechData
import ru.velbelix.lk.entity.common.Region

/**
 * Implements Serializable, so an instance can go through Java serialization only while every
 * nested object it holds is serializable too.
 */
class UserQuery : Serializable {
    @SerializedName(value = "last_name")
    var lastName: String? = null

    @SerializedName(value = "first_name")
    var firstName: String? = null

    @SerializedName(value = "patronymic")
    var patronymic: String? = null

    /**
     * Has no annotation, so Gson uses the field name itself as the JSON key, as it does for body
     * and grz.
     */
    var vin: String? = null

    @SerializedName(value = "city")
    var city: String? = null

    /**
     * A list rather than a single Region; null when the key is absent, which callers must tell
     * apart from an empty list.
     */
    @SerializedName(value = "region")
    var region: List<Region>? = null

    @SerializedName(value = "district")
    var district: String? = null

    @SerializedName(value = "country")
    var country: String? = null

    @SerializedName(value = "tech_data")
    var techData: CarTechData? = null

    @SerializedName(value = "phone")
    var phone: String? = null

    @SerializedName(value = "birth")
    var birth: String? = null

    @SerializedName(value = "passport")
    var passport: String? = null

    @SerializedName(value = "passport_date")
    var passportDate: String? = null

    @SerializedName(value = "medical_book")
    var medicalBook: String? = null

    @SerializedName(value = "snils")
    var snils: String? = null

    @SerializedName(value = "driver_license")
    var driverLicense: String? = null

    /**
     * The Kotlin name differs from its JSON key, so search by driver_license_category when
     * matching server fields.
     */
    @SerializedName(value = "driver_license_category")
    var docDriverCategory: String? = null

    @SerializedName(value = "driver_license_date")
    var driverLicenseDate: String? = null

    /**
     * Kept separate from region, so a registration address can differ from the current one.
     */
    @SerializedName(value = "registration_region")
    var registrationRegion: List<Region>? = null

    @SerializedName(value = "street")
    var street: String? = null

    @SerializedName(value = "primary_field")
    var primaryField: String? = null

    @SerializedName(value = "building")
    var building: String? = null

    @SerializedName(value = "corps")
    var corps: String? = null

    @SerializedName(value = "house")
    var house: String? = null

    @SerializedName(value = "apartment")
    var apartment: String? = null

    @SerializedName(value = "inn")
    var inn: String? = null

    @SerializedName(value = "kpp")
    var kpp: String? = null

    @SerializedName(value = "osago")
    var osago: String? = null

    @SerializedName(value = "osago_series")
    var osagoSeries: String? = null

    @SerializedName(value = "osago_number")
    var osagoNumber: String? = null

    @SerializedName(value = "kbm_date")
    var kbmDate: String? = null

    @SerializedName(value = "request_date")
    var requestDate: String? = null

    @SerializedName(value = "nationality")
    var nationality: String? = null

    @SerializedName(value = "foreigner_passport_number")
    var foreignerPassportNumber: String? = null

    var body: String? = null

    var grz: String? = null
}
