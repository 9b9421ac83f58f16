/*
 * Turns a card list into an Observable that emits each card in list order and completes at once
 * when the list is empty.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.velbelix.lk.entity.individual.IndividualCard

/**
 * Приведение списка к потоку элементов
 * */
internal object IndividualCardsToObservable :
    (List<IndividualCard>) -> ObservableSource<out IndividualCard> {

    override fun invoke(cards: List<IndividualCard>): ObservableSource<out IndividualCard> =
        Observable.fromIterable(cards)
}
