/*
 * View state with no commands, so nothing is queued or replayed.
 */
package ru.velbelix.lk.presentation.more.main

import moxy.viewstate.MvpViewState

class `MoreMainView$$State` : MvpViewState<MoreMainView>(), MoreMainView
