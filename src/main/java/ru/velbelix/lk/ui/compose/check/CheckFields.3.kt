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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Lays out the passport number, passport date and foreign passport inputs together
// with the document recognition controls.
@Composable
fun PassportField(
    viewModel: CheckFormViewModel,
    field: Field?,
    fieldDate: Field?,
    fieldForeign: Field?,
    fieldError: MutableState<String?>,
    focusRequester: FocusRequester,
    focusRequesterNext: FocusRequester,
    focusRequesterNext2: FocusRequester,
    onFocusGained: (() -> Unit)? = null,
    isProcessingPassport: MutableState<Boolean>,
    supportFragmentManager: FragmentManager,
    hideKeyboard: () -> Unit,
    saveDraft: () -> Unit,
    takePhoto: (MutableState<ImageFileData>) -> Unit,
    chooseFromGallery: (MutableState<ImageFileData>) -> Unit,
    chooseDocument: (MutableState<ImageFileData>) -> Unit,
    parseDocument: (MutableState<ImageFileData>, MutableState<Boolean>) -> Unit,
    fileData: MutableState<ImageFileData>,
    isRecognized: MutableState<Boolean>
) {
    // Runs on every recomposition so the attached passport image is always tagged with the current
    // passport field name, even if the identification data is replaced.
    fileData.value.fieldName = viewModel.personData.value.identification.value?.passportField?.name
    // Keyed on nothing, so the value is read from the view model once per entry into composition;
    // later replacements of passportField are not picked up here.
    val passportStr = remember {
        mutableStateOf(viewModel.personData.value.identification.value?.passportField?.value)
    }
    val dateStr = remember {
        mutableStateOf(viewModel.personData.value.identification.value?.passportDateField?.value)
    }
    // Seeded once from fieldError; the handlers below keep it in step by hand after each change to
    // fieldError.
    val isError = remember {
        mutableStateOf(fieldError.value != null)
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
        modifier = Modifier
    ) {
        field?.let {
            Spacer(Modifier.height(8.dp))
            // The heading is needed only when both Russian and foreign passport blocks are shown,
            // to tell them apart.
            if (fieldForeign != null)
                BlockLabel("Российский паспорт", topPadding = 8)
            TextInput(
                modifier = Modifier,
                title = it.title,
                text = passportStr.value?.value ?: "",
                maxLength = it.options?.length ?: 10,
                required = it.type == FieldType.REQUIRED,
                onValueChanged = { inputText ->
                    // Keeps the first 10 characters and strips what regexNumber matches
                    passportStr.value?.value = inputText.take(10).replace(Field.regexNumber, "")
                    viewModel.personData.value.identification.value?.passportField?.value?.value =
                        passportStr.value?.value
                    if (it.isValid()) {
                        // Typing can clear an error but never raises one; new errors only appear
                        // on focus loss, so the user is not flagged mid-entry.
                        fieldError.value = null
                    }
                    isError.value = fieldError.value != null
                },
                visualTransformation = DocumentVisualTransformation(),
                onFocusLost = {
                    fieldError.value = it.validate()
                    isError.value = fieldError.value != null
                    if (it.isValid()) {
                        // Drafts are saved only from a valid number, so a partial or invalid value
                        // never reaches the draft.
                        saveDraft.invoke()
                    }
                },
                isError = isError,
                keyboardType = KeyboardType.Number,
                onFocusGained = onFocusGained,
                currentFocusRequester = focusRequester,
                nextFocusRequester = focusRequesterNext
            )
            if (fieldError.value != null) {
                Spacer(Modifier.height(8.dp))
                Text(
                    text = fieldError.value ?: "Введите корректное значение",
                    style = MaterialTheme.typography.caption,
                    color = Colors.red,
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(start = 16.dp, bottom = 8.dp)
                )
            }
        }
        fieldDate?.let {
            Spacer(Modifier.height(8.dp))
            // Shared by manual typing and the date picker so both paths update local state, the
            // view model and the draft the same way.
            val onDateChanged: (String) -> Unit = { s ->
                dateStr.value?.value = s
                viewModel.personData.value.identification.value?.passportDateField?.value?.value = s
                if (it.isValid()) {
                    saveDraft.invoke()
                }
            }
            DateTextInput(
                title = it.title,
                text = dateStr.value?.value ?: "",
                maxLength = it.options?.length,
                required = it.type == FieldType.REQUIRED,
                onValueChanged = onDateChanged,
                keyboardType = KeyboardType.Number,
                visualTransformation = DateVisualTransformation(),
                onClick = {
                    hideKeyboard.invoke()
                    val datePicker = MaterialDatePicker.Builder.datePicker().build()
                    datePicker.show(supportFragmentManager, datePicker.toString())
                    // The picker returns the selected day as epoch milliseconds
                    datePicker.addOnPositiveButtonClickListener { selection ->
                        onDateChanged.invoke(
                            SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(Date(selection))
                        )
                    }
                }
            )
        }
        // Recognition is offered only when the server sent a recognition button and at least one
        // Russian passport field is shown; a foreign passport alone gets no recognition block.
        if (
            viewModel.personData.value.identification.value?.passportRecognitionButton != null &&
            (field != null || fieldDate != null)
        ) {
            Spacer(Modifier.height(16.dp))
            // Keyed on the callbacks and state holders so the lambda keeps its identity across
            // recompositions and does not force DocumentFileInput to recompose.
            val parseMethod = remember(parseDocument, fileData, isRecognized) { {
                    parseDocument.invoke(fileData, isRecognized)
                } }
            DocumentFileInput(
                fileData = fileData,
                title = "РАСПОЗНАТЬ ПАСПОРТ",
                documentTitle = "ПАСПОРТ",
                description = "Для распознавания загрузите главный разворот паспорта",
                buttonTitle = "РАСПОЗНАТЬ",
                takePhoto = remember(takePhoto, fileData) { {
                    // Each action receives the same fileData holder, so a photo, gallery pick or
                    // document all fill the slot that recognition and deletion act on.
                    takePhoto.invoke(fileData)
                } },
                chooseFromGallery = remember(chooseFromGallery, fileData) { {
                    chooseFromGallery.invoke(fileData)
                } },
                chooseDocument = remember(chooseDocument, fileData) { {
                    chooseDocument.invoke(fileData)
                } },
                parseDocument = if (isRecognized.value == true) null else parseMethod,
                deleteDocument = {
                    viewModel.deleteAttachment(IndividualAttachmentType.PASSPORT_MAIN)
                    fileData.value = ImageFileData(IndividualAttachmentType.PASSPORT_MAIN, field?.name)
                    isRecognized.value = false
                },
                isProcessing = isProcessingPassport,
                isRecognized = isRecognized
            )
        }
        fieldForeign?.let {
            Spacer(Modifier.height(8.dp))
            // Mirrors the heading on the Russian block; with a single passport type no heading is
            // drawn.
            if (field != null) {
                BlockLabel("Паспорт иностранного гражданина", topPadding = 8)
            }
            // Remembered inside the let block, so if fieldForeign turns null and back the text is
            // reloaded from the view model.
            val foreignStr = remember {
                mutableStateOf(viewModel.personData.value.identification.value?.foreignPassportNumberField?.value)
            }
            // Takes focusRequesterNext as its own requester, so focus moves from the passport
            // number to the foreign number and then on to focusRequesterNext2.
            TextInput(
                modifier = Modifier,
                title = it.title,
                text = foreignStr.value?.value ?: "",
                maxLength = it.options?.length,
                required = it.type == FieldType.REQUIRED,
                onValueChanged = { inputText ->
                    foreignStr.value?.value = inputText
                    viewModel.personData.value.identification.value?.foreignPassportNumberField?.value?.value =
                        inputText
                },
                onFocusLost = {
                    if (it.isValid()) {
                        // There is no error display for the foreign number; an invalid value is
                        // simply not saved to the draft.
                        saveDraft.invoke()
                    }
                },
                keyboardType = KeyboardType.Text,
                onFocusGained = onFocusGained,
                currentFocusRequester = focusRequesterNext,
                nextFocusRequester = focusRequesterNext2
            )
        }
    }
}
