/*
 * Empty view state for personal data, so no commands are kept.
 */
package ru.velbelix.lk.presentation.more.personalData

import moxy.viewstate.MvpViewState

class `MorePersonalDataView$$State` : MvpViewState<MorePersonalDataView>(), MorePersonalDataView
