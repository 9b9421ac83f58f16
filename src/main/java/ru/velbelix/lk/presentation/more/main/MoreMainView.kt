/*
 * Command-free view contract, because the More menu presenter only navigates.
 */
package ru.velbelix.lk.presentation.more.main

import moxy.MvpView

interface MoreMainView : MvpView
