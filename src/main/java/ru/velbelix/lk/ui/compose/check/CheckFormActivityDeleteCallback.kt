package ru.velbelix.lk.ui.compose.check

/**
 *  Обратный вызов для удаления вложения
 */
internal class CheckFormActivityDeleteCallback(
    /** Активность */
    private val activity: CheckFormActivity,
) : () -> Unit {

    /** Метод вызова функции */
    override fun invoke() {
        // Runs after the attachment is deleted, so the saved draft no longer holds the removed
        // file.
        activity.saveDraft()
    }

}
