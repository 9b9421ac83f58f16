/*
 * Builds two server payloads from an IndividualCard: a save map and a JSON duplicate-search query.
 * toRequest puts identity and flag keys at the top level and nests the person's fields in a
 * "query" map, running dates, phone, documents, INN and SNILS through the util normalizers.
 * isCreating decides whether absent values are sent as empty strings or left null, and a passed
 * citizenship replaces the card's own nationality. toCoincidenceRequest filters by JSONPATH on
 * "query" with the keys last_name and first_name, so those key names must match the ones toRequest
 * writes.
 */
package ru.velbelix.lk.entity.individual

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import ru.velbelix.lk.ui.individual.save.Citizenship
import ru.velbelix.lk.util.clearPhone
import ru.velbelix.lk.util.formatPassportForRequest
import ru.velbelix.lk.util.normalizeDate
import ru.velbelix.lk.util.normalizeDriverLicense
import ru.velbelix.lk.util.normalizeInn
import ru.velbelix.lk.util.normalizePassport
import ru.velbelix.lk.util.normalizeSnils

/**
 * Преобразует IndividualCard в параметры запроса сохранения.
 *
 * При создании (isCreating) пустые строковые поля передаются как "".
 */
fun IndividualCard.toRequest(
    citizenship: Citizenship? = null,
    isVirtual: Boolean = false,
    isCreating: Boolean = false,
    isV2: Boolean = false,
    articles: List<String> = emptyList()
): Map<String, Any?> {
    val result = mutableMapOf<String, Any?>()

    // uid is written only when the card already has an id, so a card without one carries no uid
    // key at all rather than a null.
    id?.let { result["uid"] = it }
    group?.let { result["parent_uid"] = it.id }
    // _virtual is always present, defaulting to false, unlike the optional keys around it.
    result["_virtual"] = isVirtual
    if (isV2) result["operating_procedure_version"] = "SECOND"
    // Article uids are sent as one comma-joined string, e.g. ["a1","b2"] gives "a1,b2"; an empty
    // list leaves the key out entirely.
    if (articles.isNotEmpty()) result["articul_uids"] = articles.joinToString(",")

    val queryName = mutableMapOf<String, Any?>()

    // In this branch most fields fall back to "" when the value or its normalizer result is null.
    // address and the optional region keys are the exceptions.
    if (isCreating) {
        queryName["last_name"] = query.lastName ?: ""
        queryName["first_name"] = query.firstName ?: ""
        queryName["patronymic"] = query.patronymic ?: ""
        queryName["birth"] = query.birth.normalizeDate() ?: ""
        queryName["phone"] = query.phone.clearPhone() ?: ""
        queryName["driver_license"] = query.driverLicense.normalizeDriverLicense() ?: ""
        queryName["driver_license_date"] = query.driverLicenseDate.normalizeDate() ?: ""
        queryName["driver_license_category"] = query.driverLicenseCategory ?: ""
        queryName["kbm_date"] = query.kbmDate ?: ""
        queryName["inn"] = query.inn.normalizeInn() ?: ""
        queryName["snils"] = query.snils.normalizeSnils() ?: ""
        // region is tested with isNotEmpty on a non-null value, while registration_region is
        // nullable; both keys are omitted rather than sent empty.
        if (query.region.isNotEmpty()) queryName["region"] = query.region
        if (!query.registrationRegion.isNullOrEmpty()) {
            queryName["registration_region"] = query.registrationRegion
        }
        queryName["city"] = query.city ?: ""
        queryName["street"] = query.street ?: ""
        queryName["district"] = query.district ?: ""
        queryName["house"] = query.house ?: ""
        queryName["corps"] = query.corps ?: ""
        queryName["building"] = query.building ?: ""
        queryName["apartment"] = query.apartment ?: ""
        queryName["medical_book"] = query.medicalBook ?: ""
        // address has no fallback in either branch, so a null address is stored as a null value
        // under the key.
        queryName["address"] = query.address
        queryName["request_date"] = query.requestDate ?: ""

        // Both citizenship branches write the same keys with the same values; the only difference
        // is where nationality comes from.
        if (citizenship == null) {
            queryName["nationality"] = query.nationality
            // The passport goes through normalizePassport and then formatPassportForRequest. Only
            // a null from the final step is turned into "".
            queryName["passport"] = query.passport.normalizePassport().formatPassportForRequest() ?: ""
            queryName["passport_date"] = query.passportDate.normalizeDate() ?: ""
            // When creating, a missing countryObject gives "". The update branch instead falls
            // back to the raw query.country value.
            queryName["country"] = if (query.countryObject != null) query.countryObject!!.id else ""
            queryName["foreigner_passport_number"] = query.foreignerPassportNumber ?: ""
            queryName["foreigner_type_service"] = query.foreignerTypeService?.value ?: ""
            queryName["foreigner_document_series"] = query.foreignerDocumentSeries ?: ""
            queryName["foreigner_document_number"] = query.foreignerDocumentNumber ?: ""
            queryName["foreigner_document_form_series"] = query.foreignerDocumentFormSeries ?: ""
            queryName["foreigner_document_form_number"] = query.foreignerDocumentFormNumber ?: ""
            queryName["foreigner_activity_type"] = query.foreignerActivityType ?: ""
        } else {
            // An explicit citizenship overrides query.nationality; only its value is sent.
            queryName["nationality"] = citizenship.value
            queryName["passport"] = query.passport.normalizePassport().formatPassportForRequest() ?: ""
            queryName["passport_date"] = query.passportDate.normalizeDate() ?: ""
            queryName["country"] = if (query.countryObject != null) query.countryObject!!.id else ""
            queryName["foreigner_passport_number"] = query.foreignerPassportNumber ?: ""
            queryName["foreigner_type_service"] = query.foreignerTypeService?.value ?: ""
            queryName["foreigner_document_series"] = query.foreignerDocumentSeries ?: ""
            queryName["foreigner_document_number"] = query.foreignerDocumentNumber ?: ""
            queryName["foreigner_document_form_series"] = query.foreignerDocumentFormSeries ?: ""
            queryName["foreigner_document_form_number"] = query.foreignerDocumentFormNumber ?: ""
            queryName["foreigner_activity_type"] = query.foreignerActivityType ?: ""
        }
    } else {
        queryName["last_name"] = query.lastName
        queryName["first_name"] = query.firstName
        queryName["patronymic"] = query.patronymic
        queryName["birth"] = query.birth.normalizeDate()
        queryName["phone"] = query.phone.clearPhone()
        queryName["driver_license"] = query.driverLicense.normalizeDriverLicense()
        queryName["driver_license_date"] = query.driverLicenseDate.normalizeDate()
        queryName["driver_license_category"] = query.driverLicenseCategory
        queryName["kbm_date"] = query.kbmDate ?: ""
        queryName["inn"] = query.inn.normalizeInn()
        queryName["snils"] = query.snils.normalizeSnils()
        if (query.region.isNotEmpty()) queryName["region"] = query.region
        if (!query.registrationRegion.isNullOrEmpty()) {
            queryName["registration_region"] = query.registrationRegion
        }
        queryName["city"] = query.city
        queryName["street"] = query.street
        queryName["district"] = query.district
        queryName["house"] = query.house
        queryName["corps"] = query.corps
        queryName["building"] = query.building
        queryName["apartment"] = query.apartment
        queryName["medical_book"] = query.medicalBook
        queryName["address"] = query.address
        queryName["request_date"] = query.requestDate ?: ""

        if (citizenship == null) {
            queryName["nationality"] = query.nationality
            queryName["passport"] = query.passport.normalizePassport().formatPassportForRequest()
            queryName["passport_date"] = query.passportDate.normalizeDate()
            // countryObject's id wins over the plain country field when both are set.
            queryName["country"] = if (query.countryObject != null) query.countryObject!!.id else query.country
            queryName["foreigner_passport_number"] = query.foreignerPassportNumber
            // Unlike the other fields in this branch, foreigner_type_service is left out when null
            // instead of being sent as null.
            query.foreignerTypeService?.let { queryName["foreigner_type_service"] = it.value }
            queryName["foreigner_document_series"] = query.foreignerDocumentSeries
            queryName["foreigner_document_number"] = query.foreignerDocumentNumber
            queryName["foreigner_document_form_series"] = query.foreignerDocumentFormSeries
            queryName["foreigner_document_form_number"] = query.foreignerDocumentFormNumber
            queryName["foreigner_activity_type"] = query.foreignerActivityType
        } else {
            queryName["nationality"] = citizenship.value
            queryName["passport"] = query.passport.normalizePassport().formatPassportForRequest()
            queryName["passport_date"] = query.passportDate.normalizeDate()
            queryName["country"] = if (query.countryObject != null) query.countryObject!!.id else query.country
            queryName["foreigner_passport_number"] = query.foreignerPassportNumber
            query.foreignerTypeService?.let { queryName["foreigner_type_service"] = it.value }
            queryName["foreigner_document_series"] = query.foreignerDocumentSeries
            queryName["foreigner_document_number"] = query.foreignerDocumentNumber
            queryName["foreigner_document_form_series"] = query.foreignerDocumentFormSeries
            queryName["foreigner_document_form_number"] = query.foreignerDocumentFormNumber
            queryName["foreigner_activity_type"] = query.foreignerActivityType
        }
    }

    // Every person field lives under "query". The coincidence request's JSONPATH filters read the
    // same nested structure.
    result["query"] = queryName

    return result
}

/**
 * Преобразует IndividualCard в JSON-запрос проверки совпадений ЭКА.
 * Сравнивает по фамилии и имени среди ЭКА, не находящихся в корзине и не удалённых.
 */
fun IndividualCard.toCoincidenceRequest(): JsonObject {
    val request = JsonObject()
    val fields = JsonArray()

    // Each filter object names a field, its type, a comparison mark and a value. These first two
    // restrict matches to cards whose is_in_trash and is_deleted flags are false.
    fields.add(JsonObject().apply {
        addProperty("value", false)
        addProperty("name", "is_in_trash")
        addProperty("type", "BOOLEAN")
        addProperty("compare_mark", "EQUALLY")
    })
    fields.add(JsonObject().apply {
        addProperty("value", false)
        addProperty("name", "is_deleted")
        addProperty("type", "BOOLEAN")
        addProperty("compare_mark", "EQUALLY")
    })
    // This filter matches against the stored "query" object at path last_name with ILIKE. The name
    // is passed as it is, with no wildcards added. If lastName is null, Gson's addProperty stores
    // a JSON null as the value.
    fields.add(JsonObject().apply {
        addProperty("value", query.lastName)
        addProperty("name", "query")
        addProperty("type", "JSONPATH")
        addProperty("compare_mark", "ILIKE")
        addProperty("path", "last_name")
    })
    // The same kind of filter is applied to first_name. With both name filters present, the search
    // targets cards whose last and first names both match.
    fields.add(JsonObject().apply {
        addProperty("value", query.firstName)
        addProperty("name", "query")
        addProperty("type", "JSONPATH")
        addProperty("compare_mark", "ILIKE")
        addProperty("path", "first_name")
    })

    // The server receives a single object whose "fields" array holds all four filters, in the
    // order they were added.
    request.add("fields", fields)
    return request
}
