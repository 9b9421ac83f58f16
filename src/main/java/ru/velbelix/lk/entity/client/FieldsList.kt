/*
 * Holds a list of form fields with a validation string. Its companion defines the name keys that
 * Field compares by exact, case-sensitive equality to choose each field's label, checks and
 * formatting.
 */
package ru.velbelix.lk.entity.client

class FieldsList {
    var fields: List<Field>? = null
    var validation: String? = null
    /**
     * Each constant must equal the name sent for its field. A key missing from Field's when
     * branches gets an empty title and no check beyond the required test.
     */
    companion object {
        const val FIELD_FIRST_NAME = "first_name"
        const val FIELD_LAST_NAME = "last_name"
        const val FIELD_PATRONYM = "patronymic"
        const val FIELD_PHONE = "phone"
        const val FIELD_REGION = "region"
        const val FIELD_REQUEST_DATE = "request_date"
        const val FIELD_BIRTH = "birth"
        const val FIELD_PASSPORT = "passport"
        /**
         * Unlike the other keys, this one has no branch in Field, so a field with this name gets
         * an empty title.
         */
        const val FIELD_PASSPORT_PHOTO = "PassportRF_MainUTurn"
        const val FIELD_REGISTRATION_REGION = "registration_region"
        const val FIELD_PASSPORT_DATE = "passport_date"
        const val FIELD_COUNTRY = "country"
        const val FIELD_CITY = "city"
        const val FIELD_STREET = "street"
        const val FIELD_DISTRICT = "district"
        const val FIELD_HOUSE = "house"
        const val FIELD_CORPS = "corps"
        const val FIELD_BUILDING = "building"
        const val FIELD_APARTMENT = "apartment"
        const val FIELD_INN = "inn"
        const val FIELD_KPP = "kpp"
        const val FIELD_SNILS = "snils"
        const val FIELD_NATIONALITY = "nationality"
        const val FIELD_MEDICAL_BOOK = "medical_book"
        const val FIELD_DRIVER_LICENSE = "driver_license"
        const val FIELD_DRIVER_LICENSE_CATEGORY = "driver_license_category"
        const val FIELD_DRIVER_LICENSE_DATE = "driver_license_date"
        const val FIELD_KBM_DATE = "kbm_date"
        const val FIELD_OSAGO_SERIES = "osago_series"
        const val FIELD_OSAGO_NUMBER = "osago_number"

        /**
         * Keys for a foreign citizen's document data. They have titles in Field but no format
         * checks, so only the required test applies to them.
         */
        const val FIELD_FOREIGN_DOC_SERIES = "foreigner_document_series"
        const val FIELD_FOREIGN_DOC_NUMBER = "foreigner_document_number"
        const val FIELD_FOREIGN_DOC_FORM_SERIES = "foreigner_document_form_series"
        const val FIELD_FOREIGN_DOC_FORM_NUMBER = "foreigner_document_form_number"
        const val FIELD_FOREIGN_TYPE_SERVICE = "foreigner_type_service"
        const val FIELD_FOREIGN_ACTIVITY = "foreigner_activity_type"
        const val FIELD_PASSPORT_FOREIGN = "foreigner_passport_number"
    }
}
