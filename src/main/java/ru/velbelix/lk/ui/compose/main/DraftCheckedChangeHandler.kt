/*
 * Binds one draft and its checkbox state to a shared checked-change callback, so a plain (Boolean)
 * -> Unit listener can report that draft.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.runtime.MutableState
import ru.velbelix.lk.entity.client.Card

internal class DraftCheckedChangeHandler(
    private val onCheckedChange: (Boolean, MutableState<Boolean>, Card) -> Unit,
    private val checkState: MutableState<Boolean>,
    private val draft: Card,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) = onCheckedChange(checked, checkState, draft)
}
