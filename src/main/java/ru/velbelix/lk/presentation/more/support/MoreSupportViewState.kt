/*
 * View state for the support screen; it has no commands to queue.
 */
package ru.velbelix.lk.presentation.more.support

import moxy.viewstate.MvpViewState

class `MoreSupportView$$State` : MvpViewState<MoreSupportView>(), MoreSupportView {

}
