/*
 * The draft is captured once at construction, so every retry passes loadFields the same card, null
 * included.
 */
package ru.velbelix.lk.ui.compose.check

import ru.velbelix.lk.entity.client.Card

/**
 * Retry for loading fields: clears the error flag, then reloads the same draft card.
 */
internal class CheckFormActivityReloadFields(
    private val activity: CheckFormActivity,
    private val draft: Card?
) : Function0<Unit> {
    override fun invoke() {
        activity.run {
            activity.isInternetError.value = false
            activity.loadFields(draft)
        }
    }
}
