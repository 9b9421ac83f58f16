/*
 * Personal-data view contract, which declares no commands for the presenter.
 */
package ru.velbelix.lk.presentation.more.personalData

import moxy.MvpView

interface MorePersonalDataView : MvpView
