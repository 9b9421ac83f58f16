/*
 * Presents an individual card's details, then loads the card's changing and recognizing histories
 * through IndividualInteractor and keeps the results for later clicks. The first attach and every
 * card change display the card and start both loads. Each load captures the current card and drops
 * its reply if the card has been swapped in the meantime. A history button is shown only when that
 * history is non-empty, and a click shows the kept list.
 */
package ru.velbelix.lk.presentation.individual.detail.info

import javax.inject.Inject

import moxy.InjectViewState

import ru.velbelix.lk.di.Individual
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.history.changing.IndividualCardChangingHistoryItem
import ru.velbelix.lk.entity.individual.history.recognizing.IndividualCardRecognizingHistory
import ru.velbelix.lk.model.interactor.IndividualInteractor
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.velbelix.lk.presentation._global.ErrorHandler

@InjectViewState
class IndividualDetailInfoPresenter @Inject constructor(
    @Individual private var individualCard: IndividualCard,
    private val individualInteractor: IndividualInteractor,
    private val errorHandler: ErrorHandler
) : BasePresenter<IndividualDetailInfoView>() {
    /**
     * These hold the last accepted load for the current card. They are empty until the first reply
     * arrives, so a click before then shows an empty list.
     */
    private val changingHistory = mutableListOf<IndividualCardChangingHistoryItem>()
    private val recognizingHistory = mutableListOf<IndividualCardRecognizingHistory>()

    override fun onFirstViewAttach() {
        viewState.showIndividualCard(individualCard)
        loadChangingHistory()
        loadRecognizingHistory()
    }

    fun onCardChanged(individualCard: IndividualCard) {
        this.individualCard = individualCard
        // Earlier subscriptions are not cancelled here; a slower reply for the previous card is
        // ignored by the loads.
        onFirstViewAttach()
    }

    fun onShowChangingHistoryClicked() {
        viewState.showChangingHistory(changingHistory)
    }

    fun onShowRecognizingHistoryClicked() {
        viewState.showRecognizingHistory(recognizingHistory)
    }

    private fun loadChangingHistory() {
        // Capturing the card lets the reply check identity later; card.id!! throws if the card has
        // no id.
        val card = individualCard
        connect(
            individualInteractor
                .getChangingHistory(card.id!!)
                .subscribe(
                    {
                        // Reference check: after onCardChanged(B), a late reply for card A fails
                        // here and leaves B's data untouched; errors still go to errorHandler.
                        if (card !== individualCard) return@subscribe
                        changingHistory.run {
                            // Clearing before addAll replaces the list rather than appending to
                            // it, so a repeated load of the same card yields no duplicates.
                            clear()
                            addAll(it)
                        }
                        viewState.showChangingHistoryButton(it.isNotEmpty())
                    },
                    { errorHandler.proceed(it) }
                )
        )
    }

    private fun loadRecognizingHistory() {
        val card = individualCard
        connect(
            individualInteractor
                .getRecognizingHistory(card.id!!)
                .subscribe(
                    {
                        if (card !== individualCard) return@subscribe
                        recognizingHistory.run {
                            clear()
                            addAll(it)
                        }

                        viewState.showRecognizingHistoryButton(it.isNotEmpty())
                    },
                    { errorHandler.proceed(it) }
                )
        )
    }
}
