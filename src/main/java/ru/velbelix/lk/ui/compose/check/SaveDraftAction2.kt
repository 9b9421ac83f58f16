package ru.velbelix.lk.ui.compose.check

/**
 * Forwards each invocation to the activity's saveDraft and does nothing else.
 */
class SaveDraftAction2(private val activity: CheckFormActivity) : () -> Unit {

    override fun invoke() {
        activity.saveDraft()
    }

}
