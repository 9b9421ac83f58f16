/*
 * Offer view contract with no commands, because the presenter only navigates.
 */
package ru.velbelix.lk.presentation.more.offer

import moxy.MvpView

interface MoreOfferView : MvpView
