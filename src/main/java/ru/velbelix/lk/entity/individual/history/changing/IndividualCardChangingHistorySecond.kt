/*
 * Holds one per-field change entry read by Gson: the changed field key, the operation, the old and
 * new values under snake_case JSON names, and a title. The old and new values are typed Any? so
 * they can hold any JSON value or be absent. isNeedShow decides from the field key alone whether
 * the entry should be displayed.
 */
package ru.velbelix.lk.entity.individual.history.changing

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IndividualCardChangingHistorySecond(
        val field: String,
        val oper: String,
        @SerializedName("new_value")
        val _newValue: Any?,
        @SerializedName("old_value")
        val _oldValue: Any?,
        val title: String
) : Serializable {

    /**
     * Keys are matched exactly and case-sensitively, so any key not in these groups, such as an
     * unknown or renamed field, returns false. The operation and the values play no part in the
     * decision.
     */
    fun isNeedShow(): Boolean = when (field) {
        "phone", "corps", "house", "apartment" -> true
        "last_name", "first_name", "patronymic" -> true
        "passport", "passport_date" -> true
        "inn", "snils", "birth" -> true
        "region", "district", "city", "street", "country" -> true
        "registration_region" -> true
        "driver_license", "driver_license_date" -> true
        "medical_book" -> true

        "foreigner_document_form_series", "foreigner_document_form_number", "foreigner_document_series", "foreigner_document_number",
        "foreigner_activity_type", "foreigner_passport_number", "nationality" -> true

        "driver_license_category" -> true

        "PassportRF_MainUTurn", "PassportRF_RegistrationPage",
        "PermissionToPersonalData",
        "is_in_trash",
        "DrivingLicense_FrontSide_2011", "DrivingLicense_Reverse_2014" -> true
        else -> false
    }

}
