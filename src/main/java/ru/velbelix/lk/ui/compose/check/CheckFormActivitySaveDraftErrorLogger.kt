package ru.velbelix.lk.ui.compose.check

import timber.log.Timber

/**
 *  Логгирование ошибок сохранения черновика заявки
 */
internal object CheckFormActivitySaveDraftErrorLogger : (Throwable?) -> Unit {

    /** Метод вызова функции */
    override fun invoke(
        e: Throwable?,
    ) {
        // The error may be null; it is passed to the logger unchanged, and no error is raised back
        // to the caller.
        Timber.e(e)
    }

}
