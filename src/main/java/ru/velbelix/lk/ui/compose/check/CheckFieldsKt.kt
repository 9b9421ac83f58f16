/*
 * Renders the driver licence part of a check form: a number input, a date input backed by a
 * Material date picker, and an optional photo upload and recognition block. Edits go into
 * remembered state holders and through them into the view model's personData, and saveDraft runs
 * once a field validates. The number input shares its error state with the caller through
 * fieldError, and it stores the last rejected raw input through previousValue and
 * changePreviousValue. Picking a file and running recognition are left to callbacks from the
 * caller, which all write into one remembered ImageFileData state.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager

import com.google.android.material.datepicker.MaterialDatePicker

import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.client.FieldType
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType
import ru.velbelix.lk.ui.compose.Colors

/**
 * Each of the three sections is drawn only when its source is present: field, fieldDate, or a
 * recognition button on the view model's driver licence data.
 */
@Composable
fun DriverLicenseField(
    viewModel: CheckFormViewModel,
    field: Field?,
    fieldDate: Field?,
    fieldError: MutableState<String?>,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    previousValue: String,
    changePreviousValue: (String) -> Unit,
    isProcessingDriverLicense: MutableState<Boolean>,
    supportFragmentManager: FragmentManager,
    hideKeyboard: () -> Unit,
    saveDraft: () -> Unit,
    takePhoto: (MutableState<ImageFileData>) -> Unit,
    chooseFromGallery: (MutableState<ImageFileData>) -> Unit,
    chooseDocument: (MutableState<ImageFileData>) -> Unit,
    parseDocument: (MutableState<ImageFileData>, MutableState<Boolean>) -> Unit
) {

    // The holder is read once, on first composition, because remember has no keys, so a later
    // replacement of the view model's driverLicense object is not seen here. Edits write through
    // .value?.value into both this holder's content and the view model's.
    val valueDriverLicenseField = remember {
        mutableStateOf((viewModel.personData.value).driverLicense.value?.driverLicenseField?.value)
    }
    val valueDriverLicenseDateField = remember {
        mutableStateOf((viewModel.personData.value).driverLicense.value?.driverLicenseDateField?.value)
    }
    // The flag is seeded from fieldError once, and the callbacks below keep it in step by setting
    // it every time they change fieldError.
    val isError = remember { mutableStateOf(fieldError.value != null) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        if (field != null) {

            Spacer(Modifier.height(8.dp))

            // Input is uppercased and cut to 10 characters before filtering, which matches the
            // maxLength fallback of 10 used when the field's options give no length. The field
            // then shows the filtered text, and the branches below compare that text with
            // previousValue to choose the error.
            TextInput(
                label = field.getTitle(),
                value = valueDriverLicenseField.value?.value ?: "",
                maxLength = field.options?.length ?: 10,
                isRequired = field.type == FieldType.REQUIRED,
                onValueChange = {

                    val oldText = it.uppercase().take(10)

                    // Only digits are kept in the first two and the last six characters;
                    // the third and fourth characters are kept as typed.
                    val text = oldText.take(2).replace(Field.regexNumber, "") +
                            (oldText.getOrNull(2) ?: "") +
                            (oldText.getOrNull(3) ?: "") +
                            oldText.drop(4).replace(Field.regexNumber, "")

                    valueDriverLicenseField.value?.value = text
                    viewModel.personData.value.driverLicense.value?.driverLicenseField?.value?.value = valueDriverLicenseField.value?.value

                    fieldError.value = if (previousValue.length == text.length && previousValue.isNotBlank()) {
                        // This branch runs when the filtered text grows back to the length of the
                        // rejected input. For example, "1A" is rejected and shown as "1", and then
                        // typing "2" gives "12", which has two characters like "1A". The stored
                        // raw input is cleared and the error goes away.
                        changePreviousValue("")
                        null
                    } else if (oldText != text) {
                        // For example, typing "1A" filters to "1", so the raw "1A" is kept as
                        // previousValue and the error message is shown.
                        changePreviousValue(oldText)
                        "Введите корректные данные ВУ"
                    } else if (previousValue.isBlank()) {
                        // An unchanged edit with no pending rejected input clears any error.
                        null
                    } else {
                        // An unchanged edit that does not reach the rejected length still shows
                        // the error once. Deleting "1" back to empty is one such edit. It clears
                        // previousValue, so the next clean edit takes the blank branch above and
                        // removes the error.
                        changePreviousValue("")
                        "Введите корректные данные ВУ"
                    }

                    isError.value = fieldError.value != null
                },
                focusRequester = focusRequester,
                focusRequesterNext = focusRequesterNext,
                keyboardType = KeyboardType.Text,
                visualTransformation = DocumentVisualTransformation(),
                onFocusLost = {
                    fieldError.value = field.validate()
                    isError.value = fieldError.value != null
                    if (field.isValid()) saveDraft()
                },
                onFocusGained = onFocusGained,
                isError = isError,
                modifier = Modifier
            )

            // The message shows under the input, aligned to the start, whenever fieldError is set,
            // whether by typing or by validation when focus is lost.
            if (fieldError.value != null) {
                Spacer(Modifier.height(8.dp))
                Text(
                    text = fieldError.value ?: "Введите корректное значение",
                    color = Colors.red,
                    style = MaterialTheme.typography.caption,
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 8.dp)
                )
            }
        }

        if (fieldDate != null) {

            Spacer(Modifier.height(8.dp))

            // Typed input and the picker callback share this handler, so both paths update the
            // local state, the view model and the draft in the same way.
            val onValueChange: (String) -> Unit = { newValue ->
                valueDriverLicenseDateField.value?.value = newValue
                viewModel.personData.value.driverLicense.value?.driverLicenseDateField?.value?.value = newValue
                if (fieldDate.isValid()) saveDraft()
            }

            // maxLength passes null when the field has no options, unlike the number input's
            // fallback of 10. Opening the picker hides the keyboard first. The picker is shown
            // through the fragment manager with its own toString() as tag, and the confirm
            // listener is added after show, which still catches the user's later confirmation.
            DateTextInput(
                label = fieldDate.getTitle(),
                value = valueDriverLicenseDateField.value?.value ?: "",
                maxLength = fieldDate.options?.length,
                isRequired = fieldDate.type == FieldType.REQUIRED,
                onValueChange = onValueChange,
                keyboardType = KeyboardType.Number,
                visualTransformation = DateVisualTransformation(),
                showDatePicker = {
                    hideKeyboard()

                    val datePicker = MaterialDatePicker.Builder
                        .datePicker()
                        .build()

                    datePicker.show(supportFragmentManager, datePicker.toString())

                    // The picker returns the selected date as epoch milliseconds.
                    datePicker.addOnPositiveButtonClickListener(DriverLicenseFieldDateCallback(onValueChange))
                }
            )
        }

        if (viewModel.personData.value.driverLicense.value?.driverRecognitionButton != null) {

            Spacer(Modifier.height(16.dp))

            // The file state starts from the temporary and the stored attachment.
            val documentAFile = remember {
                mutableStateOf(
                    ImageFileData.fromDriverLicense(
                        viewModel.personData.value.driverLicenseTempAttachment.value,
                        viewModel.personData.value.driverLicenseAttachment.value
                    )
                )
            }

            // Recognition counts as done when a stored attachment exists, so the recognize action
            // is offered only for a file that is not yet recognized.
            val documentARecognized = remember {
                mutableStateOf(viewModel.personData.value.driverLicenseAttachment.value != null)
            }

            // These lambdas are keyed on the callbacks and state holders, so they keep one
            // identity across recompositions and are rebuilt only when one of those changes.
            val parseDMethod = remember(parseDocument, documentAFile, documentARecognized) {
                {
                    parseDocument(documentAFile, documentARecognized)
                }
            }

            // The MutableState argument that DocumentFileInput passes is ignored, and the callback
            // gets this block's documentAFile instead, so results land in the state shown here.
            val takePhotoDMethod = remember(takePhoto, documentAFile) { { _: MutableState<ImageFileData> -> takePhoto(documentAFile) } }

            val chooseGalleryDMethod = remember(chooseFromGallery, documentAFile) { { _: MutableState<ImageFileData> -> chooseFromGallery(documentAFile) } }

            val chooseDocumentDMethod = remember(chooseDocument, documentAFile) { { _: MutableState<ImageFileData> -> chooseDocument(documentAFile) } }


            // Deleting removes the front-side attachment from the view model and resets the file
            // to an empty holder of that type. Clearing documentARecognized makes onRecognizeImage
            // non-null again on the next recomposition, so recognition can be run on a new file.
            DocumentFileInput(
                fileData = documentAFile,
                labelEmpty = "РАСПОЗНАТЬ ВУ",
                labelImage = "ВУ",
                labelRecognitionDescription = "Для распознавания загрузите лицевую сторону водительского удостоверения",
                labelRecognitionButton = "РАСПОЗНАТЬ",
                onTakePhoto = takePhotoDMethod,
                onChooseFromGallery = chooseGalleryDMethod,
                onOpenFile = chooseDocumentDMethod,
                onRecognizeImage = if (!documentARecognized.value) parseDMethod else null,
                onDeleteImage = {
                    viewModel.deleteAttachment(IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011)
                    documentAFile.value = ImageFileData(IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011)
                    documentARecognized.value = false
                },
                isProcessing = isProcessingDriverLicense,
                isRecognized = documentARecognized
            )
        }
    }
}
