package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.client.FieldType
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType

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
    val identificationForm = viewModel.personData.value.identification.value
    // Nothing is rendered unless the identification form provides a recognition button.
    if (identificationForm?.passportRecognitionButton != null) {
        // The field name is reapplied on every recomposition, so the file stays tied to the
        // current field.
        fileData.value.setFieldName(field?.name)
        // The wrapper is remembered so the same lambda is reused across recompositions. It always
        // passes the shared fileData and isRecognized states, so the parse result lands in the
        // states this field displays.
        val parseMethod: () -> Unit = remember(parseDocument, fileData, isRecognized) {
            { parseDocument(fileData, isRecognized) }
        }
        // Each picker wrapper ignores the state it is handed and always uses this field's
        // fileData. Deleting resets fileData to an empty PASSPORT_MAIN entry and clears
        // isRecognized, which offers recognition again.
        DocumentFileInput(
            fileData, "РАСПОЗНАТЬ ПАСПОРТ", "ПАСПОРТ",
            "Для распознавания загрузите главный разворот паспорта",
            "РАСПОЗНАТЬ",
            takePhoto = remember(takePhoto, fileData) { { _: MutableState<ImageFileData> -> takePhoto(fileData) } },
            chooseFromGallery = remember(chooseFromGallery, fileData) { { _: MutableState<ImageFileData> -> chooseFromGallery(fileData) } },
            chooseDocument = remember(chooseDocument, fileData) { { _: MutableState<ImageFileData> -> chooseDocument(fileData) } },
            // Recognition is offered only until the passport has been recognized
            parseDocument = if (!isRecognized.value) parseMethod else null,
            deleteAction = {
                viewModel.deleteAttachment(IndividualAttachmentType.PASSPORT_MAIN)
                fileData.value = ImageFileData(IndividualAttachmentType.PASSPORT_MAIN, field?.name)
                isRecognized.value = false
            },
            isProcessingPassport, isRecognized
        )
    }
}

@Composable
fun RegionField(
    viewModel: CheckFormViewModel,
    field: Field,
    selectRegion: ((String) -> Unit) -> Unit,
    saveDraft: () -> Unit
) {
    // Remembered without keys, so the region field state is read only once, at first composition.
    val fieldMutableState: MutableState<MutableState<String>?> = remember {
        mutableStateOf((viewModel.personData.value.region.value)?.regionField?.value)
    }

    // A blank value also clears the selected region. The draft is saved only when the field holds
    // a non-blank, valid value.
    val onValueChange: (String) -> Unit = { value ->
        fieldMutableState.value?.value = value
        (viewModel.personData.value.region.value)?.regionField?.value?.value = value
        if (value.isBlank()) (viewModel.personData.value.region.value)?.region?.clear()
        if (!field.value.value.isNullOrBlank() && field.isValid()) saveDraft()
    }

    // The region picker receives onValueChange and reports its choice through it.
    ClickableWrapper(onClick = remember(selectRegion, onValueChange) { { selectRegion(onValueChange) } }, content = {
        TextInput(
            modifier = Modifier,
            title = field.title,
            value = fieldMutableState.value?.value ?: "",
            length = field.options?.length,
            required = field.type == FieldType.REQUIRED,
            onValueChange = onValueChange,
            keyboardType = KeyboardType.Text,
            singleLine = true
        )
    })
}
