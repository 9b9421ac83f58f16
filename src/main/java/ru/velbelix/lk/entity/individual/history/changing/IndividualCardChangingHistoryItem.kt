/*
 * Turns one raw change-history entry, whose old and new values Gson leaves as untyped JSON, into
 * display strings. The field key picks how a value is decoded. Document fields take the uid of the
 * first list element, and region fields take its fullName. The trash flag becomes a fixed message,
 * and any other field is read as a plain string. The name getter maps the same key to a Russian
 * label. Every getter recomputes its result on each read from the mutable raw values.
 */
package ru.velbelix.lk.entity.individual.history.changing

import com.google.gson.annotations.SerializedName

/**
 * _newValue and _oldValue are typed Any? because their JSON shape depends on field: a list of
 * maps, a boolean or a string.
 */
data class IndividualCardChangingHistoryItem(
        val updatedAt: String,
        val field:String,
        val oper:String,
        @SerializedName("new_value")
        var _newValue:Any?,
        @SerializedName("old_value")
        var _oldValue:Any?,
        val title:String,
) {
    /**
     * These five keys mark the fields whose values the getters treat as a list of maps that carry
     * a uid.
     */
    private fun isDocument():Boolean{
        return field == "PermissionToPersonalData"
                || field == "PassportRF_MainUTurn"
                || field == "PassportRF_RegistrationPage"
                || field == "DrivingLicense_FrontSide_2011"
                || field == "DrivingLicense_Reverse_2014"
    }

    /**
     * Both keys decode through fullName, even though name gives them different labels.
     */
    private fun isRegion():Boolean{
        return field == "region" || field == "registration_region"
    }
    fun isTrashField():Boolean{
        return field == "is_in_trash"
    }
    fun isCountry():Boolean{
        return field == "country"
    }
    val newValue :String
        get() {

            return when {
                // For example, [{"uid":"a1"},{"uid":"b2"}] gives "a1". An empty list, a non-list
                // or a missing uid gives "". A first element that is not a map, or a uid that is
                // not a string, throws ClassCastException.
                isDocument() -> {
                    _newValue.let {
                        (((it as? List<*>)?.firstOrNull() as Map<*, *>?)?.get("uid") as String?).orEmpty()
                    }
                }
                // Follows the same path as the document case but reads fullName, so a region
                // change shows the region's full name.
                isRegion() -> {
                    _newValue.let {
                        (((it as? List<*>)?.firstOrNull() as Map<*, *>?)?.get("fullName") as String?).orEmpty()
                    }
                }
                isTrashField() ->{
                    _newValue.let {
                        // Only a Boolean true counts as deletion; false, null or any non-Boolean
                        // value gives the restore message.
                        if ((it as? Boolean) == true ){
                            "Карточка физлица удалена"

                        }else{
                            "Карточка физлица восстановлена"
                        }
                    }
                }
                else ->{
                    // The cast is unchecked: null becomes "", while a number or an object throws
                    // ClassCastException.
                    _newValue as String? ?: ""
                }
            }
        }

    /**
     * Mirrors newValue for document and region fields, with the same empty-string fallbacks.
     */
    val oldValue :String
        get() {

            return when {
                isDocument() -> {
                    _oldValue.let {
                        (((it as? List<*>)?.firstOrNull() as Map<*, *>?)?.get("uid") as String?).orEmpty()
                    }
                }
                isRegion() -> {
                    _oldValue.let {
                        (((it as? List<*>)?.firstOrNull() as Map<*, *>?)?.get("fullName") as String?).orEmpty()
                    }
                }
                else ->{
                    // The is_in_trash field also lands here, because this getter has no trash
                    // branch.
                    _oldValue as String? ?: ""
                }
            }
        }
    /**
     * Gives a Russian display label for the field key, and any unmapped key yields an empty
     * string.
     */
    val name :String
        get() {
            return when(this.field){
                "passport" ->"Серия и номер паспорта"
                "inn" ->"ИНН"
                "snils" ->"СНИЛС"
                "passport_date" ->"Дата выдачи паспорта"
                "nationality" ->"Гражданство"
                "birth" ->"Дата рождения"
                "phone" ->"Телефон"
                "PermissionToPersonalData" ->"Согласие на обработку ПД"
                "first_name" ->"Имя"
                "last_name" ->"Фамилия"
                "patronymic" ->"Отчество"
                "region" ->"Регионы"
                "PassportRF_MainUTurn" ->"Паспорт РФ(главный разворот)"
                "PassportRF_RegistrationPage" ->"Паспорт РФ (страница регистрации)"
                "medical_book" ->"Номер медкнижки"
                "district" ->"Район"
                "city" ->"Населённый пункт"
                "street" ->"Улица"
                "house" ->"Дом"
                "corps" ->"Корпус"
                "apartment" ->"Квартира"
                "driver_license" ->"Номер водительского удостоверения"
                "driver_license_category" ->"Категория ВУ"
                "driver_license_date" ->"Дата выдачи ВУ"
                "DrivingLicense_FrontSide_2011" ->"ВУ лицевая сторона"
                "DrivingLicense_Reverse_2014" ->"ВУ обратная сторона"
                "registration_region" ->"Регион прописки"
                "country" ->"Страна"
                "foreigner_activity_type" ->"Вид деятельности ИГ (ЛБГ)\n"
                "foreigner_document_number" ->"Номер документа (Патент/Разрешение на работу)"
                "foreigner_passport_number" ->"Номер паспорта ИГ (ЛБГ)"
                "foreigner_document_form_number" ->"Номер бланка документа (Патент/Разрешение на работу)"
                "foreigner_document_series" ->"Серия документа (Патент/Разрешение на работу)"
                "foreigner_document_form_series" ->"Серия бланка документа (Патент/Разрешение на работу)"
                else -> ""
            }
        }
}
