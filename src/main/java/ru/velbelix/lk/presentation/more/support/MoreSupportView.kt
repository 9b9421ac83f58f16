/*
 * Support screen contract with no commands; the presenter only navigates.
 */
package ru.velbelix.lk.presentation.more.support

import moxy.MvpView

interface MoreSupportView : MvpView {

}
