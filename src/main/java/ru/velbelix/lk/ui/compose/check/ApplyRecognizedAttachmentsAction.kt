/*
 * Copies data recognized from an individual's attachment into the person fields of the check
 * form's view model, then reports success through the callback. For surname, first name,
 * patronymic and birth, the attachment type decides how a field is updated: the main passport page
 * overwrites it, and any other type only fills it when blank. For passport, foreign passport and
 * driver license fields, the decision is per field, by whether its name appears in
 * replacingFields. All reads and writes go through nullable holder chains, so a null holder turns
 * that write into a no-op. ApplyRecognizedAttachmentsErrorAction is the failure counterpart and
 * reports false.
 */
package ru.velbelix.lk.ui.compose.check

import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType
import ru.velbelix.lk.entity.individual.attachments.IndividualRecognizedData

/**
 * Holds the attachment type, the view model whose person data is changed in place, and the
 * callback. Because it is a Function1, it can be passed wherever an (IndividualRecognizedData) ->
 * Unit is expected.
 */
internal class ApplyRecognizedAttachmentsAction(
    private val type: IndividualAttachmentType,
    private val viewModel: CheckFormViewModel,
    private val callback: (Boolean) -> Unit
) : Function1<IndividualRecognizedData, Unit> {
    /**
     * Fields are handled one after another in a fixed order with no rollback. If a write throws
     * partway, the earlier fields stay changed and the callback is never called.
     */
    override fun invoke(it: IndividualRecognizedData) {
        // The main passport page overwrites personal fields; other documents only fill empty ones
        if (type != IndividualAttachmentType.PASSPORT_MAIN) {
            // In fill mode the current surname counts as empty when its holder chain is null or
            // its text is blank. For example, if the current value is blank and the recognized one
            // is "X", the result is "X". A current "Y" is kept, and a recognized "  " changes
            // nothing.
            if (viewModel.personData.value.identification.value?.surnameField?.value?.value.isNullOrBlank()) {
                it.afterApplyRecognizedWithReplace.lastName?.takeIf { value -> value.isNotBlank() }?.let { value ->
                    viewModel.personData.value.identification.value?.surnameField?.value?.value =
                        value
                }
            }
        } else {
            // Overwrite mode writes the recognized value unchanged, so a null or blank recognized
            // surname clears the form field.
            viewModel.personData.value.identification.value?.surnameField?.value?.value =
                it.afterApplyRecognizedWithReplace.lastName
        }
        if (type != IndividualAttachmentType.PASSPORT_MAIN) {
            // The first name follows the same fill-if-empty rule as the surname.
            if (viewModel.personData.value.identification.value?.nameField?.value?.value.isNullOrBlank()) {
                it.afterApplyRecognizedWithReplace.firstName?.takeIf { value -> value.isNotBlank() }?.let { value ->
                    viewModel.personData.value.identification.value?.nameField?.value?.value =
                        value
                }
            }
        } else {
            // A null recognized first name clears the field here as well.
            viewModel.personData.value.identification.value?.nameField?.value?.value =
                it.afterApplyRecognizedWithReplace.firstName
        }
        if (type != IndividualAttachmentType.PASSPORT_MAIN) {
            // The patronymic follows the same fill-if-empty rule.
            if (viewModel.personData.value.identification.value?.patronymField?.value?.value.isNullOrBlank()) {
                it.afterApplyRecognizedWithReplace.patronymic?.takeIf { value -> value.isNotBlank() }?.let { value ->
                    viewModel.personData.value.identification.value?.patronymField?.value?.value =
                        value
                }
            }
        } else {
            viewModel.personData.value.identification.value?.patronymField?.value?.value =
                it.afterApplyRecognizedWithReplace.patronymic
        }
        if (type != IndividualAttachmentType.PASSPORT_MAIN) {
            // Birth is handled as a plain string and is copied without any parsing or format
            // check.
            if (viewModel.personData.value.identification.value?.birthField?.value?.value.isNullOrBlank()) {
                it.afterApplyRecognizedWithReplace.birth?.takeIf { value -> value.isNotBlank() }?.let { value ->
                    viewModel.personData.value.identification.value?.birthField?.value?.value =
                        value
                }
            }
        } else {
            viewModel.personData.value.identification.value?.birthField?.value?.value =
                it.afterApplyRecognizedWithReplace.birth
        }

        // Fields listed in replacingFields are overwritten; the rest are only filled when empty
        if (it.replacingFields.find { field -> field.name == "passport" } == null) {
            // Only the presence of an entry named "passport" in replacingFields matters. Order and
            // duplicates make no difference because find stops at the first match. Without that
            // entry, the passport number is filled only when the field is empty.
            if (viewModel.personData.value.identification.value?.passportField?.value?.value.isNullOrBlank()) {
                it.afterApplyRecognizedWithReplace.passport?.takeIf { value -> value.isNotBlank() }?.let { value ->
                    viewModel.personData.value.identification.value?.passportField?.value?.value =
                        value
                }
            }
        } else {
            // When the field is listed as replacing, the recognized passport number replaces the
            // current one even if it is null, whatever the attachment type.
            viewModel.personData.value.identification.value?.passportField?.value?.value =
                it.afterApplyRecognizedWithReplace.passport
        }
        // The name must equal "passport_date" exactly, case included. Any other spelling falls
        // back to fill-if-empty.
        if (it.replacingFields.find { field -> field.name == "passport_date" } == null) {
            if (viewModel.personData.value.identification.value?.passportDateField?.value?.value.isNullOrBlank()) {
                it.afterApplyRecognizedWithReplace.passportDate?.takeIf { value -> value.isNotBlank() }?.let { value ->
                    viewModel.personData.value.identification.value?.passportDateField?.value?.value =
                        value
                }
            }
        } else {
            viewModel.personData.value.identification.value?.passportDateField?.value?.value =
                it.afterApplyRecognizedWithReplace.passportDate
        }
        // The lookup key "foreigner_passport_number" differs from the property name
        // foreignPassportNumberField. Only the key decides the mode.
        if (it.replacingFields.find { field -> field.name == "foreigner_passport_number" } == null) {
            if (viewModel.personData.value.identification.value?.foreignPassportNumberField?.value?.value.isNullOrBlank()) {
                it.afterApplyRecognizedWithReplace.foreignerPassportNumber?.takeIf { value -> value.isNotBlank() }?.let { value ->
                    viewModel.personData.value.identification.value?.foreignPassportNumberField?.value?.value =
                        value
                }
            }
        } else {
            viewModel.personData.value.identification.value?.foreignPassportNumberField?.value?.value =
                it.afterApplyRecognizedWithReplace.foreignerPassportNumber
        }

        // Driver license fields sit under the driverLicense holder rather than identification. A
        // null driverLicense therefore skips all three of these writes, while the identification
        // fields above still apply.
        if (it.replacingFields.find { field -> field.name == "driver_license" } == null) {
            if (viewModel.personData.value.driverLicense.value?.driverLicenseField?.value?.value.isNullOrBlank()) {
                it.afterApplyRecognizedWithReplace.driverLicense?.takeIf { value -> value.isNotBlank() }?.let { value ->
                    viewModel.personData.value.driverLicense.value?.driverLicenseField?.value?.value =
                        value
                }
            }
        } else {
            viewModel.personData.value.driverLicense.value?.driverLicenseField?.value?.value =
                it.afterApplyRecognizedWithReplace.driverLicense
        }
        if (it.replacingFields.find { field -> field.name == "driver_license_date" } == null) {
            if (viewModel.personData.value.driverLicense.value?.driverLicenseDateField?.value?.value.isNullOrBlank()) {
                it.afterApplyRecognizedWithReplace.driverLicenseDate?.takeIf { value -> value.isNotBlank() }?.let { value ->
                    viewModel.personData.value.driverLicense.value?.driverLicenseDateField?.value?.value =
                        value
                }
            }
        } else {
            viewModel.personData.value.driverLicense.value?.driverLicenseDateField?.value?.value =
                it.afterApplyRecognizedWithReplace.driverLicenseDate
        }
        // The category is a single string and is copied whole.
        if (it.replacingFields.find { field -> field.name == "driver_license_category" } == null) {
            if (viewModel.personData.value.driverLicense.value?.docDriverCategoryField?.value?.value.isNullOrBlank()) {
                it.afterApplyRecognizedWithReplace.driverLicenseCategory?.takeIf { value -> value.isNotBlank() }?.let { value ->
                    viewModel.personData.value.driverLicense.value?.docDriverCategoryField?.value?.value =
                        value
                }
            }
        } else {
            viewModel.personData.value.driverLicense.value?.docDriverCategoryField?.value?.value =
                it.afterApplyRecognizedWithReplace.driverLicenseCategory
        }
        // Reports true once all ten fields have been processed, even if every write was skipped
        // because of null holders or empty recognition.
        callback.invoke(true)
    }
}
