/*
 * Empty view state for the offer screen, so it queues nothing.
 */
package ru.velbelix.lk.presentation.more.offer

import moxy.viewstate.MvpViewState

class `MoreOfferView$$State` : MvpViewState<MoreOfferView>(), MoreOfferView
