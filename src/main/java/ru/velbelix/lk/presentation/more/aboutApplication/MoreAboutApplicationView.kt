/*
 * View contract with no commands, so the presenter pushes nothing to this screen.
 */
package ru.velbelix.lk.presentation.more.aboutApplication

import moxy.MvpView

interface MoreAboutApplicationView : MvpView
