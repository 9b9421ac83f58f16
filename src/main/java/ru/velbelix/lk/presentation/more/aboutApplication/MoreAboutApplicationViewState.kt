/*
 * Empty view state: there is nothing to queue or replay for attached views.
 */
package ru.velbelix.lk.presentation.more.aboutApplication

import moxy.viewstate.MvpViewState

class `MoreAboutApplicationView$$State` : MvpViewState<MoreAboutApplicationView>(), MoreAboutApplicationView
