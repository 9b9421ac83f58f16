/*
 * Drops the saved card and only fires the optional success callback, if set.
 */
package ru.velbelix.lk.ui.compose.check

import ru.velbelix.lk.entity.individual.IndividualCard

internal class SaveSuccessHandler(
    private val onSuccess: (() -> Unit)?,
) : (IndividualCard) -> Unit {
    override fun invoke(card: IndividualCard) {
        onSuccess?.invoke()
    }
}
