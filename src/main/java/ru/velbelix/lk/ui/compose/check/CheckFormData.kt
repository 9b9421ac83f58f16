/*
 * Holds the Compose state behind the person check form. setFields takes the server field list and
 * places each known field into one of seven block forms, giving it a fresh value state seeded from
 * the draft query; a block that receives no field stays null. title, blockAmount and allFields are
 * getters recomputed from the current blocks on each read. For example, title turns surname "A", a
 * blank name and patronymic "C" into "A C", and gives an empty string while identification is
 * null. setFields never touches the attachment and button states.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.text.SimpleDateFormat
import java.util.Locale
import ru.velbelix.lk.entity.client.AttachmentType
import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.client.FieldsList
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_APARTMENT
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_BIRTH
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_BUILDING
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_CITY
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_CORPS
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_COUNTRY
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_DISTRICT
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_DRIVER_LICENSE
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_DRIVER_LICENSE_CATEGORY
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_DRIVER_LICENSE_DATE
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_FIRST_NAME
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_FOREIGN_ACTIVITY
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_FOREIGN_DOC_FORM_NUMBER
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_FOREIGN_DOC_FORM_SERIES
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_FOREIGN_DOC_NUMBER
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_FOREIGN_DOC_SERIES
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_FOREIGN_TYPE_SERVICE
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_HOUSE
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_INN
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_KBM_DATE
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_KPP
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_LAST_NAME
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_MEDICAL_BOOK
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_NATIONALITY
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_PASSPORT
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_PASSPORT_DATE
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_PASSPORT_FOREIGN
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_PASSPORT_PHOTO
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_PATRONYM
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_PHONE
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_REGION
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_REGISTRATION_REGION
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_REQUEST_DATE
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_SNILS
import ru.velbelix.lk.entity.client.FieldsList.Companion.FIELD_STREET
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.entity.individual.attachments.TempAttachment

/**
 * Данные формы проверки физлица: блоки полей, вложения и кнопки документов.
 * The vehicle form keeps its data in [VehicleData].
 */
class CheckFormData {
    /**
     * Every block is null until setFields runs, and a later setFields sets it back to null when
     * none of its fields arrive, so readers must expect null at any time.
     */
    val identification: MutableState<IdentificationForm?> = mutableStateOf(null)
    val foreignerForm: MutableState<ForeignerForm?> = mutableStateOf(null)
    val address: MutableState<AddressForm?> = mutableStateOf(null)
    val region: MutableState<RegionForm?> = mutableStateOf(null)
    val driverLicense: MutableState<DriverLicenseForm?> = mutableStateOf(null)
    val medical: MutableState<MedicalForm?> = mutableStateOf(null)
    val requestInfo: MutableState<RequestInfoForm?> = mutableStateOf(null)

    /** Вложения, уже сохраненные на сервере */
    val passportAttachment: MutableState<IndividualAttachment?> = mutableStateOf(null)
    /**
     * One saved attachment per document kind. They start null and setFields never assigns them, so
     * reloading the fields keeps whatever was stored.
     */
    val driverLicenseAttachment: MutableState<IndividualAttachment?> = mutableStateOf(null)
    val personalDataAttachment: MutableState<IndividualAttachment?> = mutableStateOf(null)
    val fraudKillerAttachment: MutableState<IndividualAttachment?> = mutableStateOf(null)

    /** Выбранные файлы, пока они загружаются */
    val passportTempAttachment: MutableState<TempAttachment?> = mutableStateOf(null)
    /**
     * These are the upload-time counterparts of the saved attachments, one per kind; setFields
     * leaves them alone as well.
     */
    val driverLicenseTempAttachment: MutableState<TempAttachment?> = mutableStateOf(null)
    val personalDataTempAttachment: MutableState<TempAttachment?> = mutableStateOf(null)
    val fraudKillerTempAttachment: MutableState<TempAttachment?> = mutableStateOf(null)

    /** Типы вложений, для которых показываются кнопки загрузки; null прячет кнопку */
    val personalDataButton: MutableState<AttachmentType?> = mutableStateOf(null)
    val fraudKillerButton: MutableState<AttachmentType?> = mutableStateOf(null)

    /** Карточка, сохраненная последним черновиком */
    var virtualCard: IndividualCard? = null

    /** Поле скана паспорта; его значение не вводится, вместо него загружается файл */
    var passportPhotoField: Field? = null

    /** Фамилия, имя и отчество через пробел; пустые части пропускаются */
    val title: String
        get() = listOf(
            identification.value?.surnameField,
            identification.value?.nameField,
            identification.value?.patronymField
        ).mapNotNull { it?.value?.value?.takeIf { value -> value.isNotBlank() } }.joinToString(" ")

    /**
     * This order fixes the order of allFields, with identification first and foreignerForm last,
     * the same order setFields fills them in. Example: with identification and address present and
     * the rest null, blockAmount counts 2, so block headers show; with identification alone it is
     * 1.
     */
    private val forms: List<Form?>
        get() = listOf(
            identification.value,
            driverLicense.value,
            region.value,
            address.value,
            requestInfo.value,
            medical.value,
            foreignerForm.value
        )

    /** Число непустых блоков; заголовки блоков показываются, когда их больше одного */
    val blockAmount: Int
        get() = forms.count { it?.isNotEmpty() == true }

    /** Все вводимые поля формы */
    val allFields: List<Field>
        get() = forms.flatMap { it?.asList() ?: emptyList() }

    /**
     * Раскладывает поля с сервера по блокам формы. Значения берутся из черновика, если он есть;
     * блок без полей остается null.
     */
    fun setFields(fieldsList: FieldsList?, draft: Card?) {
        // A null fieldsList acts like an empty one: every lookup misses, so every block ends up
        // null and so does passportPhotoField.
        val fields: List<Field> = fieldsList?.fields ?: emptyList()
        // Without a draft the query is null, so each field found below starts with a null value.
        val query = draft?.query
        // Each field gets a fresh state holding the draft value, or null without a draft.
        fun field(name: String, value: String?): Field? =
            fields.find { it.name == name }?.also { it.value = mutableStateOf(value) }

        // The local field helper puts a new value state on the Field objects from fieldsList
        // itself, so a second setFields call drops typed values and restores the draft ones. A
        // name missing from the list gives null, and for a repeated name only the first match is
        // used. IdentificationForm receives its fields as constructor arguments, while the other
        // blocks are created empty and filled in apply. Each block is then replaced by null
        // through takeIf when its isNotEmpty is false.
        identification.value = IdentificationForm(
            surnameField = field(FIELD_LAST_NAME, query?.lastName),
            nameField = field(FIELD_FIRST_NAME, query?.firstName),
            patronymField = field(FIELD_PATRONYM, query?.patronymic),
            birthField = field(FIELD_BIRTH, query?.birth),
            passportField = field(FIELD_PASSPORT, query?.passport),
            passportDateField = field(FIELD_PASSPORT_DATE, query?.passportDate),
            foreignPassportNumberField = field(FIELD_PASSPORT_FOREIGN, query?.foreignerPassportNumber),
            innField = field(FIELD_INN, query?.inn),
            kppField = field(FIELD_KPP, query?.kpp),
            snilsField = field(FIELD_SNILS, query?.snils),
            phoneField = field(FIELD_PHONE, query?.phone),
            nationalityField = field(FIELD_NATIONALITY, query?.nationality),
        ).takeIf { it.isNotEmpty() }

        // The properties are set inside apply before takeIf runs, so isNotEmpty sees the assigned
        // fields rather than a bare form.
        driverLicense.value = DriverLicenseForm().apply {
            driverLicenseField = field(FIELD_DRIVER_LICENSE, query?.driverLicense)
            driverLicenseDateField = field(FIELD_DRIVER_LICENSE_DATE, query?.driverLicenseDate)
            docDriverCategoryField = field(FIELD_DRIVER_LICENSE_CATEGORY, query?.docDriverCategory)
            kbmDateField = field(FIELD_KBM_DATE, query?.kbmDate)
        }.takeIf { it.isNotEmpty() }

        region.value = RegionForm().apply {
            // region is assigned before the next line calls getRegionString on the same form.
            // toMutableList makes a new list, so later edits to this form's region leave the
            // draft's list unchanged; with no draft the list is empty.
            region = query?.region.orEmpty().toMutableList()
            // takeIf turns an empty region string into null, the same starting value that fields
            // get without a draft.
            regionField = field(FIELD_REGION, getRegionString().takeIf { it.isNotEmpty() })
        }.takeIf { it.isNotEmpty() }

        address.value = AddressForm().apply {
            // registrationRegion must be set before registrationRegionField reads its fullName two
            // lines below. Only the first entry of the draft's list is used; an empty or missing
            // list leaves registrationRegion null and that field's value null.
            registrationRegion = query?.registrationRegion?.firstOrNull()
            countryField = field(FIELD_COUNTRY, query?.country)
            registrationRegionField = field(FIELD_REGISTRATION_REGION, registrationRegion?.fullName)
            cityField = field(FIELD_CITY, query?.city)
            districtField = field(FIELD_DISTRICT, query?.district)
            streetField = field(FIELD_STREET, query?.street)
            houseField = field(FIELD_HOUSE, query?.house)
            corpsField = field(FIELD_CORPS, query?.corps)
            buildingField = field(FIELD_BUILDING, query?.building)
            apartmentField = field(FIELD_APARTMENT, query?.apartment)
        }.takeIf { it.isNotEmpty() }

        requestInfo.value = RequestInfoForm().apply {
            requestDateField = field(FIELD_REQUEST_DATE, query?.requestDate)
        }.takeIf { it.isNotEmpty() }

        medical.value = MedicalForm().apply {
            medicalBookField = field(FIELD_MEDICAL_BOOK, query?.medicalBook)
        }.takeIf { it.isNotEmpty() }

        // The foreign-document fields always start null, with or without a draft, because no query
        // value is passed for them.
        foreignerForm.value = ForeignerForm().apply {
            foreignTypeServiceField = field(FIELD_FOREIGN_TYPE_SERVICE, null)
            foreignDocSeriesField = field(FIELD_FOREIGN_DOC_SERIES, null)
            foreignDocNumberField = field(FIELD_FOREIGN_DOC_NUMBER, null)
            foreignDocFormSeriesField = field(FIELD_FOREIGN_DOC_FORM_SERIES, null)
            foreignDocFormNumberField = field(FIELD_FOREIGN_DOC_FORM_NUMBER, null)
            foreignActivityTypeField = field(FIELD_FOREIGN_ACTIVITY, null)
        }.takeIf { it.isNotEmpty() }

        // This is a plain lookup: the passport scan field keeps the value state it arrived with
        // and joins no block, so it is absent from allFields and blockAmount.
        passportPhotoField = fields.find { it.name == FIELD_PASSPORT_PHOTO }
    }

    /**
     * dateFormatter lives in the companion, so one instance is shared by every CheckFormData; its
     * dd.MM.yyyy pattern matches the layout DateVisualTransformation draws.
     */
    companion object {
        /** Формат дат во всех полях формы, например "05.03.2024" */
        val dateFormatter = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    }
}
