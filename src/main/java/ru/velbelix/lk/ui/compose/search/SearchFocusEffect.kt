/*
 * Requests input focus for whichever field the given focus requester is attached to.
 */
package ru.velbelix.lk.ui.compose.search

import androidx.compose.ui.focus.FocusRequester

internal fun requestSearchFocus(
    focusRequester: FocusRequester,
) {
    focusRequester.requestFocus()
}
