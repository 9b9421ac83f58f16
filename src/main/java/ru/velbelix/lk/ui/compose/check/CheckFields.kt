/*
 * Renders the check form's inputs in Jetpack Compose, each bound to a part of the view model's
 * personData or vehicleData. Most fields remember, at first composition, the inner text holder
 * that the model path yields, show its text, and on every edit write the new text into that holder
 * and again through the current model path. Fields given a caller-owned fieldError set it from
 * Field.validate() when focus leaves and mirror it into a local error flag. Drafts go through the
 * caller's saveDraft, mostly only once the Field reports isValid(). Dates, regions, countries and
 * OSAGO series can also come from pickers that call the same change callback as typing.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import com.google.android.material.datepicker.MaterialDatePicker
import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.client.FieldType
import ru.velbelix.lk.entity.individual.ForeignerTypeService
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType
import ru.velbelix.lk.ui.compose.Colors

// Composables that render the last-name and first-name input fields,
// with their validation and error text.
@Composable
internal fun LastNameField(
    viewModel: CheckFormViewModel,
    field: Field,
    fieldError: MutableState<String?>,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    previousRawValue: String,
    changePreviousValue: (String) -> Unit,
    saveDraft: () -> Unit
) {
    // remember has no keys, so the surname holder found here at first composition stays bound even
    // if identification or surnameField is later replaced. The let wraps a holder that may be
    // null; in that case the input shows empty text and edits through value.value?.value do
    // nothing.
    val value = remember {
        viewModel
            .personData
            .value
            .identification
            .value
            ?.surnameField
            ?.value
            .let { mutableStateOf(it) }
    }

    // The error flag is seeded from fieldError only at first composition. After that it is set by
    // hand after each edit and each focus loss, so fieldError and this flag must always be updated
    // together.
    val hasError = remember { mutableStateOf(fieldError.value != null) }

    // TextInput gets the trimmed text, so characters stripped by regexName never stay in the box.
    // The input receives only the boolean flag; the message itself is emitted below by this
    // composable. The model is written with the value read back from the captured holder, so if
    // that holder was null the model path receives null.
    TextInput(
        modifier = Modifier,
        label = field.getTitle(),
        value = value.value?.value ?: "",
        isError = hasError,
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = { string ->
            // убираем символы, недопустимые в имени
            val trimmedValue = Field.regexName.replace(string,"")

            val previousRaw = Field.regexName.replace(previousRawValue, "")

            value.value?.value = trimmedValue
            (viewModel.personData.value as CheckFormData).identification.value?.surnameField?.value?.value = value.value?.value

            when (string) {
                // Nothing was stripped from the new text. The error clears only when the previous
                // raw text was itself clean or equals the new text. E.g. if the previous raw 'Abx'
                // lost its last character to regexName, a clean call with 'Abc' keeps the message;
                // the next clean call, now comparing against 'Abc', clears it.
                trimmedValue -> {
                    // The condition below reads the previousRawValue passed in at composition, not
                    // the value stored by this call.
                    changePreviousValue(string)
                    if (previousRawValue == previousRaw || previousRawValue == trimmedValue) {
                        // This also clears a message set earlier by focus-loss validation. If
                        // neither condition holds, fieldError keeps whatever it had.
                        fieldError.value = null
                    }
                }
                else -> {
                    // последний вводимый символ не прошел фильтр
                    if (previousRawValue != previousRaw) {
                        // regexName removed something from the new text. Both branches record the
                        // unfiltered text as the previous raw value and set the same restriction
                        // message, so the outcome does not depend on whether the earlier raw text
                        // was clean.
                        changePreviousValue(string)
                        // Replaces any focus-loss validation message with the character
                        // restriction message until a later clean edit clears it.
                        fieldError.value = "Вводить только: русские буквы, пробел, \"-\""
                    } else {
                        changePreviousValue(string)
                        fieldError.value = "Вводить только: русские буквы, пробел, \"-\""
                    }
                }
            }
            hasError.value = fieldError.value != null

        },
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onFocusGained = onFocusGained,
        onFocusLost = {
            fieldError.value = field.validate()
            hasError.value = fieldError.value != null

            if (field.isValid())
                saveDraft()
        }
    )
    // The spacer and caption are emitted as siblings after the input, so where they land depends
    // on the caller's container. The caption reads fieldError directly, so it appears and
    // disappears with the caller's state, independent of the local flag.
    if (fieldError.value != null) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = fieldError.value ?: "Введите корректное значение",
            modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
            color = Colors.red,
            style = MaterialTheme.typography.caption
        )
    }
}

/**
 * Same flow as the last-name input, bound to identification.nameField instead of surnameField. The
 * regexName filtering, the previous-raw bookkeeping, the error rules and the focus-loss save are
 * identical, so the two bodies differ only in the model path.
 */
@Composable
internal fun NameField(
    viewModel: CheckFormViewModel,
    field: Field,
    fieldError: MutableState<String?>,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    previousRawValue: String,
    changePreviousValue: (String) -> Unit,
    saveDraft: () -> Unit
) {
    // Holder captured from nameField at first composition and kept for as long as this composable
    // stays in composition, since remember has no keys.
    val value = remember {
        viewModel
            .personData
            .value
            .identification
            .value
            ?.nameField
            ?.value
            .let { mutableStateOf(it) }
    }

    // The local error flag is seeded once from fieldError. After that, each edit and each focus
    // loss reassigns it.
    val hasError = remember { mutableStateOf(fieldError.value != null) }

    // Writes go first to the captured holder, then through the current model path. The model
    // therefore receives the trimmed text even if nameField's holder was replaced after first
    // composition.
    TextInput(
        modifier = Modifier,
        label = field.getTitle(),
        value = value.value?.value ?: "",
        isError = hasError,
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = { string ->
            // убираем символы, недопустимые в имени
            val trimmedValue = Field.regexName.replace(string,"")
            val previousRaw = Field.regexName.replace(previousRawValue, "")

            value.value?.value = trimmedValue
            (viewModel.personData.value as CheckFormData).identification.value?.nameField?.value?.value = value.value?.value

            when (string) {
                // Clean edit. E.g. previous raw 'Ab' and new 'Abc' clears the error. A previous
                // raw text that had characters stripped keeps the message for one more clean edit.
                trimmedValue -> {
                    changePreviousValue(string)
                    if (previousRawValue == previousRaw || previousRawValue == trimmedValue) {
                        fieldError.value = null
                    }
                }
                else -> {
                    // последний вводимый символ не прошел фильтр
                    if (previousRawValue != previousRaw) {
                        // Stripped characters. The raw text is recorded and the restriction
                        // message replaces any other error, in either branch.
                        changePreviousValue(string)
                        fieldError.value = "Вводить только: русские буквы, пробел, \"-\""
                    } else  {
                        changePreviousValue(string)
                        fieldError.value = "Вводить только: русские буквы, пробел, \"-\""
                    }
                }
            }
            hasError.value = fieldError.value != null

        },
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onFocusGained = onFocusGained,
        onFocusLost = {
            fieldError.value = field.validate()
            hasError.value = fieldError.value != null

            if (field.isValid())
                saveDraft()
        }
    )
    // Shown whenever the caller's fieldError is non-null. The local flag only feeds TextInput's
    // isError argument.
    if (fieldError.value != null) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = fieldError.value ?: "Введите корректное значение",
            modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
            color = Colors.red,
            style = MaterialTheme.typography.caption
        )
    }
}

/**
 * Birth date input bound to identification.birthField. Unlike the name fields, it keeps no error
 * state and saves the draft after every change, typed or picked, with no validity check.
 */
@Composable
fun BirthField(
    viewModel: CheckFormViewModel,
    field: Field,
    supportFragmentManager: FragmentManager,
    hideKeyboard: () -> Unit,
    saveDraft: () -> Unit
) {
    // Both casts are checked only at run time. personData must hold a CheckFormData, and
    // identification must hold an IdentificationForm or null; otherwise a ClassCastException is
    // thrown during the first composition.
    val text = remember { mutableStateOf((viewModel.personData.value as CheckFormData).identification.value.let { it as IdentificationForm? }?.birthField?.value) }
    // Shared by typing and by the picker callback, so both paths update the holder and the model
    // and then save.
    fun changeValue(newText: String) {
        text.value?.value = newText
        (viewModel.personData.value as CheckFormData).identification.value.let { it as IdentificationForm? }?.birthField?.value?.value = newText
        // Runs on every keystroke as well as on every picked date; an incomplete date is saved
        // too.
        saveDraft()
    }

    // Each picker request builds a new MaterialDatePicker with no preset selection, so it does not
    // open at the current text. The positive-button listener is added after show(), which is
    // enough because show() only commits a fragment transaction and the dialog cannot be confirmed
    // before it appears. datePicker.toString() serves as a per-instance fragment tag, and
    // BirthFieldDateCallback forwards the choice to changeValue.
    DateTextInput(
        label = field.getTitle(),
        value = text.value?.value ?: "",
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = { changeValue(it) },
        keyboardType = KeyboardType.Number,
        visualTransformation = DateVisualTransformation(),
        showDatePicker = {
            hideKeyboard()
            val datePicker = MaterialDatePicker.Builder.datePicker().build()
            datePicker.show(supportFragmentManager, datePicker.toString())
            datePicker.addOnPositiveButtonClickListener(BirthFieldDateCallback { changeValue(it) })
        }
    )
}
/**
 * Patronymic input using the same regexName filtering and error rules as the name fields, split
 * into changeValue for edits and checkValue for focus loss. The label is the fixed Russian text
 * rather than field.getTitle().
 */
@Composable
fun PatronymField(
    viewModel: CheckFormViewModel,
    field: Field,
    fieldError: MutableState<String?>,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    previousRawValue: String,
    changePreviousValue: (String) -> Unit,
    saveDraft: () -> Unit
) {
    // Captured once, with the same casts as the birth field; a wrong personData or identification
    // type throws here.
    val text = remember { mutableStateOf((viewModel.personData.value as CheckFormData).identification.value.let { it as IdentificationForm? }?.patronymField?.value) }
    // Error flag seeded from fieldError at first composition only.
    val isError = remember { mutableStateOf(fieldError.value != null) }
    // Called for every edit. regexName matches are removed for display and storage, and the
    // unfiltered text becomes the previous raw value in every branch. fieldError is cleared, kept
    // or replaced by comparing the new raw text with the previous raw text.
    fun changeValue(newText: String) {
        // drop characters that are not allowed in a name
        val regex = Field.regexName
        // Visible text is the input minus everything regexName matches. E.g. when one character is
        // removed from a three-character input, two remain and the edit counts as rejected.
        val newVisibleText = regex.replace(newText, "")
        // Stripping the previous raw text the same way and comparing it with the original tells
        // whether the earlier edit had also been rejected.
        val previousVisibleText = regex.replace(previousRawValue, "")

        text.value?.value = newVisibleText
        (viewModel.personData.value as CheckFormData).identification.value.let { it as IdentificationForm? }?.patronymField?.value?.value = text.value?.value
        // No character was removed. The error clears only if the earlier raw text was clean or
        // equals the new text; otherwise a message from a rejected edit survives this one.
        if(newText == newVisibleText) {
            changePreviousValue(newText)
            if (previousRawValue == previousVisibleText || previousRawValue == newVisibleText) {
                fieldError.value = null
            }
        }
        else {
            // Something was removed. Both branches record the raw text and set the restriction
            // message, replacing any validation error.
            if (previousRawValue == previousVisibleText) {
                changePreviousValue(newText)
                fieldError.value = "Вводить только: русские буквы, пробел, \"-\""
            }
            else {
                changePreviousValue(newText)
                fieldError.value = "Вводить только: русские буквы, пробел, \"-\""
            }
        }
        // Keeps the input's error flag in step with fieldError after each edit.
        isError.value = fieldError.value != null
        return
    }

    // Runs on focus loss. The validate() result becomes the shown message, null when valid. The
    // draft is saved only when isValid() holds, so invalid text stays in the model but is not
    // saved from here.
    fun checkValue() {
        fieldError.value = field.validate()
        isError.value = fieldError.value != null
        if (field.isValid()) saveDraft()
    }

    // The input receives the filtered text and the local isError flag; onFocusGained is forwarded
    // unchanged.
    TextInput(
        modifier = Modifier,
        label = "Отчество",
        value = text.value?.value ?: "",
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = { changeValue(it) },
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onFocusLost = { checkValue() },
        onFocusGained = onFocusGained,
        isError = isError
    )
    if (fieldError.value != null) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = fieldError.value ?: "Введите корректное значение",
            modifier = Modifier
                .padding(start = 16.dp, bottom = 8.dp),
            color = Colors.red,
            style = MaterialTheme.typography.caption
        )
    }
}

// Lays out the passport number, passport date and foreign passport inputs together
// with the document recognition controls.
@Composable
fun PassportField(
    viewModel: CheckFormViewModel,
    field: Field?,
    fieldDate: Field?,
    fieldForeign: Field?,
    fieldError: MutableState<String?>,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    focusRequesterNext2: FocusRequester?,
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
    // Runs on every composition, not only the first. It tags the shared file holder with
    // passportField's name, which also replaces the name set on the fresh holder built from
    // field?.name when the image is deleted.
    fileData.value.fieldName = viewModel.personData.value.identification.value?.passportField?.name
    // Holders for the passport number and date, each captured once. Reads of identification here
    // go through personData without a cast, unlike the birth field.
    val passportStr = remember {
        mutableStateOf(viewModel.personData.value.identification.value?.passportField?.value)
    }
    val dateStr = remember {
        mutableStateOf(viewModel.personData.value.identification.value?.passportDateField?.value)
    }
    // Error flag for the passport number input only; the date and foreign inputs in this section
    // keep no error state.
    val isError = remember {
        mutableStateOf(fieldError.value != null)
    }
    // Children are right-aligned, which puts the recognition controls at the end. The error
    // caption realigns itself to the start.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
        modifier = Modifier
    ) {
        // The number block appears only when a number Field is passed. Inside the let, it is that
        // Field, and it is also what the focus-loss lambda validates.
        field?.let {
            Spacer(Modifier.height(8.dp))
            // The Russian-passport heading is drawn only when a foreign passport input will also
            // be shown below.
            if (fieldForeign != null)
                BlockLabel("Российский паспорт", top = 8)
            // maxLength falls back to 10 when the Field gives no options length. Because the cut
            // to 10 happens before stripping, if two of the first ten characters are stripped only
            // eight remain, and characters beyond the tenth are never pulled in.
            TextInput(
                modifier = Modifier,
                label = it.getTitle(),
                value = passportStr.value?.value ?: "",
                maxLength = it.options?.length ?: 10,
                isRequired = it.type == FieldType.REQUIRED,
                onValueChange = { inputText ->
                    // Keeps the first 10 characters and strips what regexNumber matches
                    passportStr.value?.value = inputText.take(10).replace(Field.regexNumber, "")
                    viewModel.personData.value.identification.value?.passportField?.value?.value =
                        passportStr.value?.value
                    if (it.isValid()) {
                        // Typing can only clear an error, and only once the Field is valid; new
                        // errors appear only on focus loss.
                        fieldError.value = null
                    }
                    isError.value = fieldError.value != null
                },
                visualTransformation = DocumentVisualTransformation(),
                onFocusLost = {
                    fieldError.value = it.validate()
                    isError.value = fieldError.value != null
                    if (it.isValid()) {
                        // Focus loss sets the validate() message and saves only a valid number.
                        saveDraft.invoke()
                    }
                },
                isError = isError,
                keyboardType = KeyboardType.Number,
                onFocusGained = onFocusGained,
                focusRequester = focusRequester,
                focusRequesterNext = focusRequesterNext
            )
            // Caption under the number input while fieldError is set. fieldError is the only error
            // state this section shares with the caller.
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
        // The date block appears only when a date Field is passed. onDateChanged is the single
        // path for typed and picked dates: it writes the holder and passportDateField, then saves
        // whenever the date Field is valid.
        fieldDate?.let {
            Spacer(Modifier.height(8.dp))
            val onDateChanged: (String) -> Unit = { s ->
                dateStr.value?.value = s
                viewModel.personData.value.identification.value?.passportDateField?.value?.value = s
                if (it.isValid()) {
                    saveDraft.invoke()
                }
            }
            // The picker is rebuilt on each request with no preset selection and tagged with its
            // own toString(). Its confirmed choice goes through PassportFieldDateChange into
            // onDateChanged, so a picked date follows the same save rule as a typed one.
            DateTextInput(
                label = it.getTitle(),
                value = dateStr.value?.value ?: "",
                maxLength = it.options?.length,
                isRequired = it.type == FieldType.REQUIRED,
                onValueChange = onDateChanged,
                keyboardType = KeyboardType.Number,
                visualTransformation = DateVisualTransformation(),
                showDatePicker = {
                    hideKeyboard.invoke()
                    val datePicker = MaterialDatePicker.Builder.datePicker().build()
                    datePicker.show(supportFragmentManager, datePicker.toString())
                    // The picker returns the selected day as epoch milliseconds
                    datePicker.addOnPositiveButtonClickListener(PassportFieldDateChange(onDateChanged))
                }
            )
        }
        // Recognition controls need a non-null passportRecognitionButton in the model and at least
        // one of the number or date Fields. With only the foreign Field present, they are not
        // shown.
        if (
            viewModel.personData.value.identification.value?.passportRecognitionButton != null &&
            (field != null || fieldDate != null)
        ) {
            Spacer(Modifier.height(16.dp))
            // Remembered against parseDocument, fileData and isRecognized, so the same lambda
            // instance is passed on recompositions until one of these changes. It hands the shared
            // file holder and the recognized flag to the caller's parser.
            val parseMethod = remember(parseDocument, fileData, isRecognized) { {
                    parseDocument.invoke(fileData, isRecognized)
                } }
            // All upload callbacks are bound to the shared fileData. onRecognizeImage becomes null
            // as soon as isRecognized is true. Deleting removes the PASSPORT_MAIN attachment
            // through the view model, replaces the holder with a fresh ImageFileData named after
            // field, and resets isRecognized so that recognition becomes available again.
            DocumentFileInput(
                fileData = fileData,
                labelEmpty = "РАСПОЗНАТЬ ПАСПОРТ",
                labelImage = "ПАСПОРТ",
                labelRecognitionDescription = "Для распознавания загрузите главный разворот паспорта",
                labelRecognitionButton = "РАСПОЗНАТЬ",
                onTakePhoto = remember(takePhoto, fileData) { {
                    // Each upload action passes the shared holder to the caller, so whatever the
                    // caller stores in it is what DocumentFileInput shows and what recognition
                    // later receives.
                    takePhoto.invoke(fileData)
                } },
                onChooseFromGallery = remember(chooseFromGallery, fileData) { {
                    chooseFromGallery.invoke(fileData)
                } },
                onOpenFile = remember(chooseDocument, fileData) { {
                    chooseDocument.invoke(fileData)
                } },
                onRecognizeImage = if (isRecognized.value == true) null else parseMethod,
                onDeleteImage = {
                    viewModel.deleteAttachment(IndividualAttachmentType.PASSPORT_MAIN)
                    fileData.value = ImageFileData(IndividualAttachmentType.PASSPORT_MAIN, field?.name)
                    isRecognized.value = false
                },
                isProcessing = isProcessingPassport,
                isRecognized = isRecognized
            )
        }
        // The foreign passport block appears only when its Field is passed. Its heading is drawn
        // only when the Russian number input is also present.
        fieldForeign?.let {
            Spacer(Modifier.height(8.dp))
            if (field != null) {
                BlockLabel("Паспорт иностранного гражданина", top = 8)
            }
            // Remembered inside the let, so the holder is created when the foreign Field first
            // appears and is dropped if that Field later becomes null.
            val foreignStr = remember {
                mutableStateOf(viewModel.personData.value.identification.value?.foreignPassportNumberField?.value)
            }
            // No filtering and no error display here. The input uses focusRequesterNext as its own
            // requester and focusRequesterNext2 as the next one, so focus moves here from the
            // passport number input, which names the same requester as its next.
            TextInput(
                modifier = Modifier,
                label = it.getTitle(),
                value = foreignStr.value?.value ?: "",
                maxLength = it.options?.length,
                isRequired = it.type == FieldType.REQUIRED,
                onValueChange = { inputText ->
                    foreignStr.value?.value = inputText
                    viewModel.personData.value.identification.value?.foreignPassportNumberField?.value?.value =
                        inputText
                },
                onFocusLost = {
                    if (it.isValid()) {
                        // Saves on focus loss only when the foreign Field is valid; typing alone
                        // never saves.
                        saveDraft.invoke()
                    }
                },
                keyboardType = KeyboardType.Text,
                onFocusGained = onFocusGained,
                focusRequester = focusRequesterNext,
                focusRequesterNext = focusRequesterNext2
            )
        }
    }
}

/**
 * Shows only the passport recognition controls, and only while the model has a
 * passportRecognitionButton; nothing is emitted otherwise.
 */
@Composable
fun PassportButtonField(
    viewModel: CheckFormViewModel,
    field: Field?,
    isProcessingPassport: MutableState<Boolean>,
    takePhoto: (MutableState<ImageFileData>) -> Unit,
    chooseFromGallery: (MutableState<ImageFileData>) -> Unit,
    chooseDocument: (MutableState<ImageFileData>) -> Unit,
    parseDocument: (MutableState<ImageFileData>, MutableState<Boolean>) -> Unit,
    fileData: MutableState<ImageFileData>,
    isRecognized: MutableState<Boolean>
) {
    // Read on every composition. A null identification skips the whole block, like a missing
    // button does.
    val identificationForm = viewModel.personData.value.identification.value
    if (identificationForm?.passportRecognitionButton != null) {
        // Tags the shared holder with the given field's name on every composition while the
        // controls are shown.
        fileData.value.fieldName = field?.name
        // Recognition callback kept stable while parseDocument, fileData and isRecognized stay the
        // same.
        val parseMethod: () -> Unit = remember(parseDocument, fileData, isRecognized) {
            { parseDocument(fileData, isRecognized) }
        }
        // The four label strings are the same ones the passport section passes by name. Each
        // upload callback ignores the holder argument it receives and always passes the captured
        // fileData. Deleting works as in the passport section: the PASSPORT_MAIN attachment is
        // removed, the holder is rebuilt with field?.name and isRecognized is reset.
        DocumentFileInput(
            fileData, "РАСПОЗНАТЬ ПАСПОРТ", "ПАСПОРТ",
            "Для распознавания загрузите главный разворот паспорта",
            "РАСПОЗНАТЬ",
            onTakePhoto = remember(takePhoto, fileData) { { _: MutableState<ImageFileData> -> takePhoto(fileData) } },
            onChooseFromGallery = remember(chooseFromGallery, fileData) { { _: MutableState<ImageFileData> -> chooseFromGallery(fileData) } },
            onOpenFile = remember(chooseDocument, fileData) { { _: MutableState<ImageFileData> -> chooseDocument(fileData) } },
            // Recognition is offered only until the passport has been recognized
            onRecognizeImage = if (!isRecognized.value) parseMethod else null,
            onDeleteImage = {
                viewModel.deleteAttachment(IndividualAttachmentType.PASSPORT_MAIN)
                fileData.value = ImageFileData(IndividualAttachmentType.PASSPORT_MAIN, field?.name)
                isRecognized.value = false
            },
            isProcessingPassport, isRecognized
        )
    }
}

/**
 * Region input filled through the caller's selectRegion. selectRegion receives onValueChange, so a
 * picked region takes the same path as typed text.
 */
@Composable
fun RegionField(
    viewModel: CheckFormViewModel,
    field: Field,
    selectRegion: ((String) -> Unit) -> Unit,
    saveDraft: () -> Unit
) {
    // The outer state is remembered once. The inner MutableState<String?> is the model's
    // regionField holder, or null when region data is absent; in that case the input stays empty,
    // though writes through the current model path in onValueChange still run.
    val fieldMutableState: MutableState<MutableState<String?>?> = remember {
        mutableStateOf((viewModel.personData.value.region.value)?.regionField?.value)
    }

    // Writes the holder and regionField, and calls clear() on region when the text is blank, so
    // blank text also empties region. The draft is saved only when field has a non-blank value and
    // is valid, so clearing the input is never saved from here.
    val onValueChange: (String) -> Unit = { value ->
        fieldMutableState.value?.value = value
        (viewModel.personData.value.region.value)?.regionField?.value?.value = value
        if (value.isBlank()) (viewModel.personData.value.region.value)?.region?.clear()
        if (!field.value.value.isNullOrBlank() && field.isValid()) saveDraft()
    }

    // A click on the wrapper opens the picker; that callback is remembered against selectRegion
    // and onValueChange. The inner input also gets onValueChange for direct edits.
    ClickableWrapper(onClick = remember(selectRegion, onValueChange) { { selectRegion(onValueChange) } }, content = {
        TextInput(
            modifier = Modifier,
            label = field.getTitle(),
            value = fieldMutableState.value?.value ?: "",
            maxLength = field.options?.length,
            isRequired = field.type == FieldType.REQUIRED,
            onValueChange = onValueChange,
            keyboardType = KeyboardType.Text
        )
    })
}

// Region input inside a clickable wrapper; keeps the entered value in sync with the form data.
@Composable
fun NewRegionField(
    viewModel: CheckFormViewModel,
    field: Field,
    regionsSelected: MutableState<Int>,
    selectRegion: (onValueChange: (String) -> Unit) -> Unit,
    saveDraft: () -> Unit,
    onValueChanged: () -> Unit
) {
    // Holder captured once from regionField and handed to NewRegionFieldContent. No TextInput is
    // emitted in this composable.
    val fieldValue = remember { mutableStateOf(viewModel.personData.value.region.value?.regionField?.value) }
    // Same write-and-clear steps as the plain region field, plus the caller's onValueChanged. That
    // call runs before the save check, so it fires even for blank or invalid values.
    val onValueChange: (String) -> Unit = { newValue: String ->
        fieldValue.value?.value = newValue
        viewModel.personData.value.region.value?.regionField?.value?.value = newValue
        if (newValue.isBlank())
            viewModel.personData.value.region.value?.region?.let { region ->
                region.clear()
            }
        onValueChanged()
        if (field.value.value.isNullOrBlank().not() && field.isValid())
            saveDraft()
    }
    // The picker receives onValueChange; the remembered lambda is rebuilt when selectRegion or
    // onValueChange changes.
    val onClick = remember(selectRegion, onValueChange) { {
        selectRegion(onValueChange)
    } }
    ClickableWrapper(onClick = onClick) {
        // 8dp top padding leaves room above the bordered box. The title follows with a white
        // rectangular background and 16dp horizontal padding, and its placement relative to the
        // box is decided by ClickableWrapper's layout.
        Box(modifier = Modifier.padding(top = 8.dp)) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(4.dp),
                border = BorderStroke(width = 1.dp, Colors.gray)
            ) {
                // NewRegionFieldContent returns a function that is called at once to emit the box
                // content, given the holder, the view model and the regionsSelected state.
                NewRegionFieldContent(fieldValue, viewModel, regionsSelected)()
            }
        }
        Text(
            text = field.getTitle(), modifier = Modifier
                .padding(horizontal = 16.dp)
                .background(Color.White, shape = RectangleShape),
            color = Colors.textCaption,
            style = MaterialTheme.typography.caption
        )
    }
}

// Registration region field: a read-only text input that opens the region picker on click.
@Composable fun RegistrationRegionField(viewModel: CheckFormViewModel, field: Field, selectRegion: ((String) -> Unit) -> Unit, saveDraft: () -> Unit) {
    // Holder captured once from address.registrationRegionField.
    val valueState = remember { mutableStateOf(viewModel.personData.value.address.value?.registrationRegionField?.value) }
    // Writes the holder, then, when address is non-null, stores the text and updates the
    // selection. The draft is saved only when field has a non-blank value and is valid.
    val changeValue: (String) -> Unit = {
        valueState.value?.value = it
        viewModel.personData.value.address.value?.run {
            registrationRegionField?.value?.value = it
            // Blank text drops the selected registration region object along with the text.
            if (it.isBlank()) registrationRegion = null
        }
        if (!field.value.value.isNullOrBlank() && field.isValid()) saveDraft()
    }
    // Unlike the other picker fields, this click lambda is not remembered, so a new one is created
    // on every composition.
    ClickableWrapper(onClick = { selectRegion(changeValue) }) {
        TextInput(
            modifier = Modifier,
            label = field.getTitle(),
            value = valueState.value?.value ?: "",
            isRequired = field.type == FieldType.REQUIRED,
            keyboardType = KeyboardType.Text,
            onValueChange = changeValue,
            maxLength = field.options?.length,
            isEnabled = false
        )
    }
}

/**
 * Date input for driverLicense.kbmDateField. Typed and picked values share onValueChange, which
 * saves whenever the Field is valid after the change.
 */
@Composable
fun KBMDateField(
    viewModel: CheckFormViewModel,
    field: Field,
    supportFragmentManager: FragmentManager,
    hideKeyboard: () -> Unit,
    saveDraft: () -> Unit
) {
    // Requires personData to be a CheckFormData, otherwise the cast throws; the holder is captured
    // once.
    val state = remember {
        mutableStateOf((viewModel.personData.value as CheckFormData).driverLicense.value?.kbmDateField?.value)
    }
    val onValueChange: (String) -> Unit = { newValue ->
        state.value?.value = newValue
        (viewModel.personData.value as CheckFormData).driverLicense.value?.kbmDateField?.value?.value = newValue
        if (field.isValid()) saveDraft()
    }

    // Each picker request builds a new MaterialDatePicker on the caller's FragmentManager, tagged
    // with its own toString(). The positive-button listener added after show() forwards the choice
    // through KbmDateFieldDateCallback to onValueChange.
    DateTextInput(
        label = field.getTitle(),
        value = state.value?.value ?: "",
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = onValueChange,
        keyboardType = KeyboardType.Number,
        visualTransformation = DateVisualTransformation(),
        showDatePicker = {
            hideKeyboard()
            val picker = MaterialDatePicker.Builder.datePicker().build()
            picker.show(supportFragmentManager, picker.toString())
            picker.addOnPositiveButtonClickListener(KbmDateFieldDateCallback(onValueChange))
        }
    )
}

/**
 * Same structure as the KBM date field, bound to requestInfo.requestDateField, with picker results
 * forwarded through RequestDateFieldDateChange.
 */
@Composable
fun RequestDateField(
    viewModel: CheckFormViewModel,
    field: Field,
    supportFragmentManager: FragmentManager,
    hideKeyboard: () -> Unit,
    saveDraft: () -> Unit
) {
    val state = remember {
        mutableStateOf((viewModel.personData.value as CheckFormData).requestInfo.value?.requestDateField?.value)
    }
    // Saves after any change that leaves the Field valid, whether typed or picked; no error
    // message is kept for this field.
    val onValueChange: (String) -> Unit = { newValue ->
        state.value?.value = newValue
        (viewModel.personData.value as CheckFormData).requestInfo.value?.requestDateField?.value?.value = newValue
        if (field.isValid()) saveDraft()
    }

    DateTextInput(
        label = field.getTitle(),
        value = state.value?.value ?: "",
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = onValueChange,
        keyboardType = KeyboardType.Number,
        visualTransformation = DateVisualTransformation(),
        showDatePicker = {
            hideKeyboard()
            val picker = MaterialDatePicker.Builder.datePicker().build()
            picker.show(supportFragmentManager, picker.toString())
            picker.addOnPositiveButtonClickListener(RequestDateFieldDateChange(onValueChange))
        }
    )
}

/**
 * Free-text input for medical.medicalBookField with no filtering or error state. The draft is
 * saved on focus loss when the Field is valid.
 */
@Composable
fun MedicalBookField(
    viewModel: CheckFormViewModel,
    field: Field,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    // The cast to CheckFormData throws if personData holds another type. The holder is captured
    // once.
    val state =
        remember { mutableStateOf((viewModel.personData.value as CheckFormData).medical.value?.medicalBookField?.value) }
    TextInput(
        modifier = Modifier,
        label = field.getTitle(),
        value = state.value?.value ?: "",
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = {
            state.value?.value = it
            (viewModel.personData.value as CheckFormData).medical.value?.medicalBookField?.value?.value = it
        },
        onFocusLost = { if (field.isValid()) saveDraft() },
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onFocusGained = onFocusGained
    )
}

/**
 * INN input whose edits are cut and stripped before storage. While typing, errors are recomputed
 * only at the boundaries handled in onValueChange; on focus loss they are always recomputed.
 */
@Composable
fun INNField(
    viewModel: CheckFormViewModel,
    field: Field,
    fieldError: MutableState<String?>,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    // Holder captured once from identification.innField.
    val fieldValue = remember {
        mutableStateOf((viewModel.personData.value as CheckFormData).identification.value?.innField?.value)
    }
    val isError = remember {
        mutableStateOf(fieldError.value != null)
    }

    // maxLength falls back to 12, and that fallback is also the expected length in the checks
    // below, since Elvis binds tighter than == and <. Blank text or text of exactly the expected
    // length is validated at once through the model's innField, and a null identification yields
    // null, which clears the error.
    TextInput(
        modifier = Modifier,
        label = field.getTitle(),
        value = fieldValue.value?.value ?: "",
        maxLength = field.options?.length ?: 12,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = { value ->
            // Keep at most 12 characters and strip everything matched by the number regex
            var fieldValueStr = value.take(12)
            fieldValueStr = Field.regexNumber.replace(fieldValueStr, "")

            fieldValue.value?.value = fieldValueStr
            (viewModel.personData.value as CheckFormData).identification.value?.innField?.value?.value = fieldValue.value?.value

            fieldError.value = if (fieldValueStr.isBlank()) {
                (viewModel.personData.value as CheckFormData).identification.value?.innField?.validate()
            } else if (fieldValueStr.length == field.options?.length ?: 12) {
                (viewModel.personData.value as CheckFormData).identification.value?.innField?.validate()
            } else if (fieldValueStr.length < field.options?.length ?: 12) {
                // Cleaned text shorter than the expected length. An existing error is kept and no
                // new one is raised, so partial input is not flagged while typing. E.g. with
                // length 12, five characters and no prior error give null.
                if (fieldError.value != null) {
                    fieldError.value
                } else {
                    null
                }
            } else {
                // Cleaned text longer than the expected length, which can happen when options give
                // a length under 12. The error is cleared here and left to focus loss; e.g. with
                // length 10, an 11-character value ends up with no message.
                null
            }
            isError.value = fieldError.value != null
        },
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        keyboardType = KeyboardType.Number,
        onFocusLost = {
            fieldError.value = field.validate()
            isError.value = fieldError.value != null
            if (field.isValid()) {
                // Focus loss validates the field parameter rather than the model's innField, and
                // saves only when it is valid.
                saveDraft()
            }
        },
        onFocusGained = onFocusGained,
        isError = isError
    )
    if (fieldError.value != null) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = fieldError.value
                ?: "Введите корректное значение",
            modifier = Modifier.padding(
                start = 16.dp,
                top = 0.dp,
                end = 0.dp,
                bottom = 8.dp
            ),
            color = Colors.red,
            style = MaterialTheme.typography.caption
        )
    }
}

/**
 * KPP input with no filtering of the typed text; maxLength falls back to 9. Typing clears an error
 * once the Field is valid, and focus loss sets the validate() message and saves only a valid
 * value.
 */
@Composable
fun KPPField(
    viewModel: CheckFormViewModel,
    field: Field,
    fieldError: MutableState<String?>,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    // Holder captured once, with a CheckFormData cast that throws for any other personData type.
    val fieldValue = remember {
        mutableStateOf((viewModel.personData.value as CheckFormData).identification.value?.kppField?.value)
    }
    val isError = remember {
        mutableStateOf(fieldError.value != null)
    }

    TextInput(
        modifier = Modifier,
        label = field.getTitle(),
        value = fieldValue.value?.value ?: "",
        maxLength = field.options?.length ?: 9,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = { value ->
            fieldValue.value?.value = value
            (viewModel.personData.value as CheckFormData).identification.value?.kppField?.value?.value = fieldValue.value?.value

            if (field.isValid()) {
                // Edits can only clear; an invalid value keeps the previous message, whatever it
                // was.
                fieldError.value = null
            }
            isError.value = fieldError.value != null
        },
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        keyboardType = KeyboardType.Number,
        onFocusLost = {
            fieldError.value = field.validate()
            isError.value = fieldError.value != null
            if (field.isValid()) {
                saveDraft()
            }
        },
        onFocusGained = onFocusGained,
        isError = isError
    )
    if (fieldError.value != null) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = fieldError.value
                ?: "Введите корректное значение",
            modifier = Modifier.padding(
                start = 16.dp,
                top = 0.dp,
                end = 0.dp,
                bottom = 8.dp
            ),
            color = Colors.red,
            style = MaterialTheme.typography.caption
        )
    }
}

// This part of the file holds the SNILS and phone number input fields of the check form.
// Each field keeps its text and error state, formats the input, validates it on focus loss,
// and shows the error message below the input when there is one.
@Composable
fun SnilsField(
    viewModel: CheckFormViewModel,
    field: Field,
    fieldError: MutableState<String?>,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    // Holder captured once from identification.snilsField; reads go through personData without a
    // cast.
    val fieldValue = remember { mutableStateOf(viewModel.personData.value.identification.value?.snilsField?.value) }
    val isError = remember { mutableStateOf(fieldError.value != null) }
    // maxLength falls back to 11. SnilsVisualTransformation changes only the display, while the
    // stored text is the cut and stripped value.
    TextInput(
        modifier = Modifier,
        label = field.getTitle(),
        value = fieldValue.value?.value ?: "",
        maxLength = field.options?.length ?: 11,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = { changedValue ->
            val formattedValue = changedValue.take(11).replace(Field.regexNumber, "")
            fieldValue.value?.value = formattedValue
            viewModel.personData.value.identification.value?.snilsField?.value?.value = fieldValue.value?.value

            fieldError.value = when {
                // Blank text is validated right away through the model's snilsField, so clearing
                // the input can show a message while typing.
                formattedValue.isBlank() -> viewModel.personData.value.identification.value
                    ?.snilsField?.validate()
                // Full length reached, so the value is validated immediately. E.g. with no options
                // length, the 11th kept character triggers validate().
                formattedValue.length == (field.options?.length ?: 11) -> viewModel.personData.value.identification.value
                    ?.snilsField?.validate()
                // Shorter text that is already in error keeps its message until the text is blank,
                // reaches full length or loses focus. With no prior error, or when the text is
                // longer than an options length below 11, the error becomes null.
                formattedValue.length < (field.options?.length ?: 11) && fieldError.value != null -> fieldError.value
                else -> null
            }
            isError.value = fieldError.value != null
        },
        keyboardType = KeyboardType.Number,
        visualTransformation = SnilsVisualTransformation(),
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        onFocusLost = {
            fieldError.value = field.validate()
            isError.value = fieldError.value != null
            if (field.isValid()) {
                // Saved on focus loss only when field passes isValid().
                saveDraft.invoke()
            }
        },
        onFocusGained = onFocusGained,
        isError = isError,
    )

    if (fieldError.value != null) {
        Spacer(modifier = Modifier.height(height = 8.dp))
        Text(
            text = fieldError.value ?: "Введите корректное значение",
            modifier = Modifier.padding(start = 16.dp, end = 0.dp, top = 0.dp, bottom = 8.dp),
            color = Colors.red,
            style = MaterialTheme.typography.caption
        )
    }
}

// This part of the file holds the SNILS and phone number input fields of the check form.
// Each field keeps its text and error state, formats the input, validates it on focus loss,
// and shows the error message below the input when there is one.
@Composable
fun PhoneField(
    viewModel: CheckFormViewModel,
    field: Field,
    fieldError: MutableState<String?>,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    // Holder captured once from identification.phoneField.
    val fieldValue = remember { mutableStateOf(viewModel.personData.value.identification.value?.phoneField?.value) }
    val isError = remember { mutableStateOf(fieldError.value != null) }
    // No maxLength is passed, so length is bounded only by the formatting in onValueChange. Text
    // with any other leading character keeps its first 10 characters. PhoneVisualTransformation
    // affects only what is displayed.
    TextInput(
        modifier = Modifier,
        label = field.getTitle(),
        value = fieldValue.value?.value ?: "",
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = { changedValue ->
            val cleared = changedValue.replace(Field.regexNumber, "")
            val formattedValue = when {
                // A lone 7 is stored as empty text.
                cleared == "7" -> ""
                // Text starting with 7 keeps its last 10 characters: '79161234567' becomes
                // '9161234567', while a shorter '7916' is kept whole because takeLast returns the
                // entire string.
                cleared.startsWith("7") -> cleared.takeLast(10)
                // The same rule applies to a leading 8: '89161234567' becomes '9161234567', and a
                // lone '8' stays '8'.
                cleared.startsWith("8") -> cleared.takeLast(10)
                else -> cleared.take(10)
            }
            fieldValue.value?.value = formattedValue
            viewModel.personData.value.identification.value?.phoneField?.value?.value = fieldValue.value?.value

            if (field.isValid()) {
                // Typing clears an error only once the Field is valid; new messages come only from
                // focus loss.
                fieldError.value = null
            }
            isError.value = fieldError.value != null
        },
        keyboardType = KeyboardType.Number,
        visualTransformation = PhoneVisualTransformation(),
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        onFocusLost = {
            fieldError.value = field.validate()
            isError.value = fieldError.value != null
            if (field.isValid()) {
                // Focus loss sets the validate() message and saves only a valid number.
                saveDraft.invoke()
            }
        },
        onFocusGained = onFocusGained,
        isError = isError
    )

    if (fieldError.value != null) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = fieldError.value ?: "Введите корректное значение",
            modifier = Modifier.padding(start = 16.dp, end = 0.dp, top = 0.dp, bottom = 8.dp),
            color = Colors.red,
            style = MaterialTheme.typography.caption
        )
    }
}

// Composables for the country, city and district address fields, which keep
// their text in a remembered state and save the draft when the field is valid.
@Composable
fun CountryField(
	viewModel: CheckFormViewModel,
	field: Field,
	selectCountry: ((String) -> Unit) -> Unit,
	saveDraft: () -> Unit
) {
	// Holder captured once from address.countryField.
	val countryValueState = remember {
		mutableStateOf(viewModel.personData.value.address.value?.countryField?.value)
	}

	// Shared by the country picker and the input. It writes the holder and the model, then saves
	// only when field's own value is non-blank and valid, so an empty choice is not saved.
	val onValueChange: (String) -> Unit = { newValue: String ->
		countryValueState.value?.value = newValue
		viewModel.personData.value.address.value?.countryField?.value?.value = newValue
		val value = field.value.value
		if (!value.isNullOrBlank() && field.isValid()) {
			saveDraft()
		}
	}

	// Clicking the field opens the country picker, which reports the choice back through onValueChange.
	val onCountryFieldClick = remember(selectCountry, onValueChange) {
		{ selectCountry(onValueChange) }
	}

	// The remembered click callback opens the picker; the inner input has isEnabled set to false.
	ClickableWrapper(onCountryFieldClick) {
		TextInput(
			modifier = Modifier,
			label = field.getTitle(),
			value = countryValueState.value?.value ?: "",
			maxLength = field.options?.length,
			isRequired = field.type == FieldType.REQUIRED,
			onValueChange = onValueChange,
			keyboardType = KeyboardType.Text,
			isEnabled = false,
		)
	}
}

/**
 * Free-text city input. Edits go to the holder and address.cityField, and only focus loss can
 * save, when the Field is valid.
 */
@Composable
fun CityField(
	viewModel: CheckFormViewModel,
	field: Field,
	focusRequester: FocusRequester?,
	focusRequesterNext: FocusRequester?,
	onFocusGained: (() -> Unit)? = null,
	saveDraft: () -> Unit
) {
	// If address or cityField is null at first composition, the holder is null and the input shows
	// empty text; typed characters are not stored while address stays null.
	val valueState = remember {
		mutableStateOf(viewModel.personData.value.address.value?.cityField?.value)
	}

	TextInput(
		modifier = Modifier,
		label = field.getTitle(),
		value = valueState.value?.value ?: "",
		maxLength = field.options?.length,
		isRequired = field.type == FieldType.REQUIRED,
		onValueChange = {
			valueState.value?.value = it
			viewModel.personData.value.address.value?.cityField?.value?.value = it
		},
		focusRequester = focusRequester,
		focusRequesterNext = focusRequesterNext,
		keyboardType = KeyboardType.Text,
		onFocusLost = {
			if (field.isValid()) {
				saveDraft()
			}
		},
		onFocusGained = onFocusGained
	)
}

/**
 * Same pattern as the city input, bound to address.districtField.
 */
@Composable
fun DistrictField(
	viewModel: CheckFormViewModel,
	field: Field,
	focusRequester: FocusRequester?,
	focusRequesterNext: FocusRequester?,
	onFocusGained: (() -> Unit)? = null,
	saveDraft: () -> Unit
) {
	// Holder captured once; a null address leaves the input empty.
	val valueState = remember {
		mutableStateOf(viewModel.personData.value.address.value?.districtField?.value)
	}

	TextInput(
		modifier = Modifier,
		label = field.getTitle(),
		value = valueState.value?.value ?: "",
		maxLength = field.options?.length,
		isRequired = field.type == FieldType.REQUIRED,
		onValueChange = {
			valueState.value?.value = it
			viewModel.personData.value.address.value?.districtField?.value?.value = it
		},
		focusRequester = focusRequester,
		focusRequesterNext = focusRequesterNext,
		keyboardType = KeyboardType.Text,
		onFocusLost = {
			if (field.isValid()) {
				saveDraft()
			}
		},
		onFocusGained = onFocusGained
	)
}

// Street, house and corps text inputs of the check form; each one mirrors its value into the address model.
@Composable
fun StreetField(
    viewModel: CheckFormViewModel,
    field: Field,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit,
) {
    // Holder captured once from address.streetField; a null address leaves the input empty and
    // edits unstored.
    val fieldValue = remember {
        mutableStateOf(viewModel.personData.value.address.value?.streetField?.value)
    }
    // Edits are stored unfiltered; saving happens only on focus loss with a valid Field, never
    // while typing.
    TextInput(
        modifier = Modifier,
        label = field.getTitle(),
        value = fieldValue.value?.value ?: "",
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = {
            fieldValue.value?.value = it
            viewModel.personData.value.address.value?.streetField?.value?.value = it
        },
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onFocusLost = { if (field.isValid()) saveDraft() },
        onFocusGained = onFocusGained
    )
}

/**
 * Same pattern as the street input, bound to address.houseField.
 */
@Composable
fun HouseField(
    viewModel: CheckFormViewModel,
    field: Field,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit,
) {
    val fieldValue = remember {
        mutableStateOf(viewModel.personData.value.address.value?.houseField?.value)
    }
    TextInput(
        modifier = Modifier,
        label = field.getTitle(),
        value = fieldValue.value?.value ?: "",
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = {
            fieldValue.value?.value = it
            viewModel.personData.value.address.value?.houseField?.value?.value = it
        },
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onFocusLost = { if (field.isValid()) saveDraft() },
        onFocusGained = onFocusGained
    )
}

/**
 * Same pattern as the street input, bound to address.corpsField.
 */
@Composable
fun CorpsField(
    viewModel: CheckFormViewModel,
    field: Field,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    val fieldValue = remember {
        mutableStateOf(viewModel.personData.value.address.value?.corpsField?.value)
    }
    TextInput(
        modifier = Modifier,
        label = field.getTitle(),
        value = fieldValue.value?.value ?: "",
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = {
            fieldValue.value?.value = it
            viewModel.personData.value.address.value?.corpsField?.value?.value = it
        },
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onFocusLost = { if (field.isValid()) saveDraft() },
        onFocusGained = onFocusGained
    )
}

// Text input bound to the building value of the address form; the draft is saved
// once the entered value is valid.
@Composable
fun BuildingField(
    viewModel: CheckFormViewModel,
    field: Field,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    // Holder captured once from address.buildingField; a null address leaves it null.
    val inputValue = remember {
        mutableStateOf(
            viewModel.personData.value.address.value
                ?.buildingField
                ?.value
        )
    }
    // Edits are stored unfiltered, first in the captured holder and then through the current
    // address path.
    TextInput(
        Modifier,
        label = field.getTitle(),
        value = inputValue.value?.value ?: "",
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = {
            inputValue.value?.value = it
            viewModel.personData.value.address
                .value
                ?.buildingField
                ?.value
                ?.value = it
        },
        keyboardType = KeyboardType.Text,
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        onFocusGained = onFocusGained,
        onFocusLost = {
            if (field.isValid()) {
                // Saves when focus leaves the field, and only when the field passes validation;
                // an invalid value is never saved here.
                saveDraft()
            }
        }
    )
}

// Text input bound to the apartment value of the address form; the draft is saved
// once the entered value is valid.
@Composable
fun ApartmentField(
    viewModel: CheckFormViewModel,
    field: Field,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    // Holder captured once from address.apartmentField; a null address leaves it null.
    val inputValue = remember {
        mutableStateOf(
            viewModel.personData.value.address.value
                ?.apartmentField
                ?.value
        )
    }
    // Same flow as the building input: unfiltered edits go to both the holder and the model.
    TextInput(
        Modifier,
        label = field.getTitle(),
        value = inputValue.value?.value ?: "",
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = {
            inputValue.value?.value = it
            viewModel.personData.value.address
                .value
                ?.apartmentField
                ?.value
                ?.value = it
        },
        keyboardType = KeyboardType.Text,
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        onFocusGained = onFocusGained,
        onFocusLost = {
            if (field.isValid()) {
                // Runs only on focus loss with a valid Field.
                saveDraft()
            }
        }
    )
}

/**
 * Lets the user pick one of two foreign service types from a dropdown; the input only displays the
 * chosen title.
 */
@Composable
fun ForeignTypeServiceField(
	viewModel: CheckFormViewModel,
	field: Field,
	saveDraft: () -> Unit,
) {
	// Unlike the other fields, this holds a title string, not the model's holder. It starts as the
	// current service type's title, or empty when the foreigner form or the type is missing, and
	// is not re-read from the model after first composition.
	val textState = remember { mutableStateOf(viewModel.personData.value.foreignerForm.value?.foreignTypeService?.getTitle() ?: "") }
	
	// Dropdown visibility: set true by a click on the wrapper and false on dismissal; it is also
	// handed to both selection handlers.
	val dropdownExpanded = remember { mutableStateOf(false) }
	
	// The input itself is not editable; tapping it opens the list of service types
	ClickableWrapper(
		onClick = {
			dropdownExpanded.value = true
		}
	) {
		// The required flag is passed by position in its own slot after named arguments. Edits go
		// to ForeignTypeServiceValueSetter, which receives the same text state.
		TextInput(
			modifier = Modifier,
			label = field.getTitle(),
			value = textState.value,
			maxLength = field.options?.length,
			field.type == FieldType.REQUIRED,
			onValueChange = ForeignTypeServiceValueSetter(textState),
			keyboardType = KeyboardType.Text,
			isEnabled = false
		)
	}
	
	// Each item hands the text state, the view model, the expanded flag, the Field and saveDraft
	// to its selection handler. Item labels come from ForeignerTypeService titles, the same source
	// as the initial text.
	DropdownMenu(
		expanded = dropdownExpanded.value,
		onDismissRequest = { dropdownExpanded.value = false }
	) {
		// If foreignerForm is null, the chosen title still shows but nothing is stored in the
		// form. A draft is saved only when the field passes validation, so an invalid choice is
		// not persisted.
		DropdownMenuItem(
			onClick = ForeignerPatentSelected(textState, viewModel, dropdownExpanded, field, saveDraft),
			content = {
				Text(text = ForeignerTypeService.PATENT.getTitle())
			}
		)
		DropdownMenuItem(
			onClick = ForeignerAgreementSelected(textState, viewModel, dropdownExpanded, field, saveDraft),
			content = {
				Text(text = ForeignerTypeService.AGREEMENT.getTitle())
			}
		)
	}
}

/**
 * Free-text input bound to foreignerForm.foreignDocSeriesField, saved on focus loss when valid.
 */
@Composable
fun ForeignDocSeriesField(
	viewModel: CheckFormViewModel,
	field: Field,
	focusRequester: FocusRequester?,
	focusRequesterNext: FocusRequester?,
	onFocusGained: (() -> Unit)? = null,
	saveDraft: () -> Unit,
) {
	// Holder captured once; a missing foreigner form leaves it null, the input empty and edits
	// unstored.
	val textState = remember { mutableStateOf(viewModel.personData.value.foreignerForm.value?.foreignDocSeriesField?.value) }
	
	TextInput(
		modifier = Modifier,
		label = field.getTitle(),
		value = textState.value?.value ?: "",
		maxLength = field.options?.length,
		field.type == FieldType.REQUIRED,
		onValueChange = {
			textState.value?.value = it
			viewModel.personData.value.foreignerForm.value?.foreignDocSeriesField?.value?.value = it
		},
		focusRequester = focusRequester,
		focusRequesterNext = focusRequesterNext,
		keyboardType = KeyboardType.Text,
		onFocusGained = onFocusGained,
		onFocusLost = {
			if (field.isValid()) {
				saveDraft()
			}
		}
	)
}

// Foreign document text fields that are bound to the person data held by the view model.
@Composable
fun ForeignDocNumberField(
    viewModel: CheckFormViewModel,
    field: Field,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    // Delegated with by, so the name stands for the remembered inner holder itself. Assigning its
    // value writes into that holder, not into the remembered state. The CheckFormData cast throws
    // for any other personData type.
    val foreignDocNumberField by remember {
        mutableStateOf(
            (viewModel.personData.value as CheckFormData).foreignerForm.value?.foreignDocNumberField?.value
        )
    }
    TextInput(
        Modifier,
        field.getTitle(),
        foreignDocNumberField?.value ?: "",
        field.options?.length,
        field.type == FieldType.REQUIRED,
        {
            // The first write does nothing if the holder was null at first composition, the second
            // if the foreigner form is null now.
            foreignDocNumberField?.value = it
            (viewModel.personData.value as CheckFormData).foreignerForm.value?.foreignDocNumberField?.value?.value =
                it
        },
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onFocusLost = { if (field.isValid()) saveDraft() },
        onFocusGained = onFocusGained
    )
}

/**
 * Same pattern as the document number input, bound to foreignDocFormSeriesField.
 */
@Composable
fun ForeignDocFormSeriesField(
    viewModel: CheckFormViewModel,
    field: Field,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    // Delegated holder, captured once, as in the document number input.
    val foreignDocFormSeriesField by remember {
        mutableStateOf(
            (viewModel.personData.value as CheckFormData).foreignerForm.value?.foreignDocFormSeriesField?.value
        )
    }
    TextInput(
        Modifier,
        field.getTitle(),
        foreignDocFormSeriesField?.value ?: "",
        field.options?.length,
        field.type == FieldType.REQUIRED,
        {
            foreignDocFormSeriesField?.value = it
            (viewModel.personData.value as CheckFormData).foreignerForm.value?.foreignDocFormSeriesField?.value?.value =
                it
        },
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onFocusLost = { if (field.isValid()) saveDraft() },
        onFocusGained = onFocusGained
    )
}

/**
 * Same pattern as the document number input, bound to foreignDocFormNumberField.
 */
@Composable
fun ForeignDocFormNumberField(
    viewModel: CheckFormViewModel,
    field: Field,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    // Delegated holder, captured once; null when the foreigner form or field is missing.
    val foreignDocFormNumberField by remember {
        mutableStateOf(
            (viewModel.personData.value as CheckFormData).foreignerForm.value?.foreignDocFormNumberField?.value
        )
    }
    TextInput(
        Modifier,
        field.getTitle(),
        foreignDocFormNumberField?.value ?: "",
        field.options?.length,
        field.type == FieldType.REQUIRED,
        {
            foreignDocFormNumberField?.value = it
            (viewModel.personData.value as CheckFormData).foreignerForm.value?.foreignDocFormNumberField?.value?.value =
                it
        },
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onFocusLost = { if (field.isValid()) saveDraft() },
        onFocusGained = onFocusGained
    )
}

// Two composables that render a text input bound to a foreign-activity-type
// or driver-category field of the form.
@Composable
internal fun ForeignActivityTypeField(
    viewModel: CheckFormViewModel,
    field: Field,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    // Holder captured once; orEmpty shows empty text for a null holder or a null value.
    val valueState = remember {
        mutableStateOf(viewModel.personData.value.foreignerForm.value?.foreignActivityTypeField?.value)
    }
    // Edits go unfiltered to the holder and to foreignerForm; focus loss saves only a valid value.
    TextInput(
        modifier = Modifier,
        label = field.getTitle(),
        value = valueState.value?.value.orEmpty(),
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = {
            valueState.value?.value = it
            viewModel.personData.value.foreignerForm.value?.foreignActivityTypeField?.value?.value =
                it
        },
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onFocusGained = onFocusGained,
        onFocusLost = { if (field.isValid()) saveDraft() },
    )
}

/**
 * Same pattern as the activity-type input, bound to driverLicense.docDriverCategoryField.
 */
@Composable
internal fun DocDriverCategoryField(
    viewModel: CheckFormViewModel,
    field: Field,
    focusRequester: FocusRequester?,
    focusRequesterNext: FocusRequester?,
    onFocusGained: (() -> Unit)? = null,
    saveDraft: () -> Unit
) {
    val valueState = remember {
        mutableStateOf(viewModel.personData.value.driverLicense.value?.docDriverCategoryField?.value)
    }
    TextInput(
        modifier = Modifier,
        label = field.getTitle(),
        value = valueState.value?.value.orEmpty(),
        maxLength = field.options?.length,
        isRequired = field.type == FieldType.REQUIRED,
        onValueChange = {
            valueState.value?.value = it
            viewModel.personData.value.driverLicense.value?.docDriverCategoryField?.value?.value =
                it
        },
        focusRequester = focusRequester,
        focusRequesterNext = focusRequesterNext,
        keyboardType = KeyboardType.Text,
        onFocusGained = onFocusGained,
        onFocusLost = { if (field.isValid()) saveDraft() },
    )
}

// OSAGO series input: can be typed or chosen from a picker; edits are mirrored into the vehicle data.
@Composable
fun OsagoSeriesField(
    viewModel: CheckFormViewModel,
    field: Field,
    saveDraft: () -> Unit,
    showOsagoSeries: ((String) -> Unit) -> Unit,
    onValueChanged: () -> Unit
) {
    // Reads vehicleData rather than personData. The holder is captured once and is null when
    // vehicle data or the series field is missing.
    val fieldValue = remember { mutableStateOf(viewModel.vehicleData.value?.osagoSeriesField?.value) }
    // Stores the new series and notifies the caller. It does not save the draft; only focus loss
    // does, when the Field is valid.
    val onValueChange: (String) -> Unit = { newValue ->
        fieldValue.value?.value = newValue
        viewModel.vehicleData.value?.osagoSeriesField?.value?.value = newValue
        onValueChanged()
    }
    // The wrapper and the dropdown icon both open showOsagoSeries with onValueChange, each through
    // its own remembered lambda.
    ClickableWrapper(remember(showOsagoSeries, onValueChange) { { showOsagoSeries(onValueChange) } }) {
        Box(contentAlignment = Alignment.CenterEnd) {
            // The label falls back to a fixed text when getTitle() is blank. isEnabled is false,
            // so values come through showOsagoSeries's callback.
            TextInput(
                Modifier,
                field.getTitle().takeIf { it.isNotBlank() } ?: "Серия полиса",
                fieldValue.value?.value ?: "",
                field.options?.length,
                field.type == FieldType.REQUIRED,
                onValueChange,
                keyboardType = KeyboardType.Text,
                onFocusLost = {
                    if (field.isValid()) {
                        saveDraft()
                    }
                },
                isEnabled = false
            )
            // The icon button has 8dp top padding, and its icon has no content description.
            IconButton(
                onClick = remember(showOsagoSeries, onValueChange) { { showOsagoSeries(onValueChange) } },
                modifier = Modifier.padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp)
            ) {
                Icon(Icons.Filled.ArrowDropDown, contentDescription = null)
            }
        }
    }
}

// OSAGO number input: keeps digits only and mirrors edits into the vehicle data.
@Composable
fun OsagoNumberField(
    viewModel: CheckFormViewModel,
    field: Field,
    saveDraft: () -> Unit,
    onValueChanged: () -> Unit
) {
    // Holder captured once from vehicleData; null when vehicle data or the number field is
    // missing.
    val fieldValue = remember { mutableStateOf(viewModel.vehicleData.value?.osagoNumberField?.value) }
    // maxLength falls back to 10, and the label falls back to a fixed text when getTitle() is
    // blank.
    TextInput(
        Modifier,
        field.getTitle().takeIf { it.isNotBlank() } ?: "Номер полиса",
        fieldValue.value?.value ?: "",
        field.options?.length ?: 10,
        field.type == FieldType.REQUIRED,
        {
            // The cut to 10 comes before stripping, so stripped characters shorten the result and
            // later ones are not pulled in. E.g. if one of the first ten is stripped, nine remain.
            fieldValue.value?.value = Field.regexNumber.replace(it.take(10), "")
            // The model receives the cleaned text read back from the holder; if the holder is null
            // this writes null through the model path.
            viewModel.vehicleData.value?.osagoNumberField?.value?.value = fieldValue.value?.value
            // The caller is notified after every edit, before any validation and regardless of
            // validity.
            onValueChanged()
        },
        keyboardType = KeyboardType.Number,
        onFocusLost = {
            if (field.isValid()) {
                saveDraft()
            }
        }
    )
}
