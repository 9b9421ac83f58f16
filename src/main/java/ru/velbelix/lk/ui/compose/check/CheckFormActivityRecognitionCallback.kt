package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState

import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType

/**
 *  Обратный вызов для обработки распознавания данных документа
 */
internal class CheckFormActivityRecognitionCallback(
    /** Состояние распознавания */
    private val isRecognized: MutableState<Boolean>,
    /** Активность */
    private val activity: CheckFormActivity,
    /** Данные поля */
    private val fieldData: MutableState<ImageFileData>,
) : (Boolean) -> Unit {

    /** Метод вызова функции */
    override fun invoke(
        success: Boolean,
    ) {
        // Отметка о результате распознавания
        isRecognized.value = success

        // Отметка о завершении обработки изображения
        activity.updateProcessingState(
            fileData = fieldData,
            isProcessing = false
        )
        // При успешном распознавании
        if (success) {
            // Если изображение не является сопроводительными документами, селфи пользователя с документом или изображением главного разворота паспорта для РФ
            if (fieldData.value.attachmentType != IndividualAttachmentType.AGREEMENT
                && fieldData.value.attachmentType != IndividualAttachmentType.PERSON_SELF_PHOTO
                && fieldData.value.fieldName != "PassportRF_MainUTurn"
            ) {
                // Уведомление об успешном распознавании
                activity.snackbar.value = true to
                        "Документы распознали.\nПроверьте данные на корректность"
            }
            // При неуспешном распознавании
        } else {
            // The default text is for a failed recognition; attachments that are only attached,
            // not recognised, get a different wording below.
            var message =
                "Не удалось распознать: ${fieldData.value.attachmentType.title()}"
            // Если изображение является сопроводительными документами или селфи пользователя с документом или изображением главного разворота паспорта для РФ
            if (fieldData.value.attachmentType == IndividualAttachmentType.AGREEMENT
                || fieldData.value.attachmentType == IndividualAttachmentType.PERSON_SELF_PHOTO
                || fieldData.value.fieldName == "PassportRF_MainUTurn"
            ) {
                // Agreements, selfies with the document and the main spread of the Russian
                // passport are not checked for recognised data. A failure here means the file was
                // not attached, so it is deleted and the field is reset to hold only its type and
                // field name. The draft is saved twice on this path: once when the deletion
                // succeeds and once at the end of this method, which may run before the deletion
                // completes.
                message =
                    "Не удалось прикрепить: ${fieldData.value.attachmentType.title()}"
                // Удаление вложения
                activity.viewModel.deleteAttachment(
                    // Тип вложения
                    type = fieldData.value.attachmentType,
                    // Обработка успешного удаления вложения
                    onSuccess = CheckFormActivityDeleteCallback(
                        activity = activity,
                    )
                )
                // Очистка данных поля
                fieldData.value = ImageFileData(
                    // Тип вложения
                    attachmentType = fieldData.value.attachmentType,
                    // Наименование поля
                    fieldName = fieldData.value.fieldName,
                )
            }
            // Уведомление о неуспешном распознавании
            activity.snackbar.value = false to message
        }
        // Сохранение черновика заявки
        activity.saveDraft()
    }

}
