package ru.velbelix.lk.model.interactor

import io.reactivex.Observable
import io.reactivex.ObservableSource

import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.entity.individual.attachments.TempAttachment

/**
 * Возвращает только те позиции, которые нуждаются в распознавании.
 *
 * @param items Набор позиций для фильтрации.
 */
private class FilterRecognizableItems(private val items: List<TempAttachment>) : (List<IndividualAttachment>) -> ObservableSource<TempAttachment> {
    /**
     * The server list is ignored; emits constructor items with isRecognizable set, so an empty
     * result completes without emitting.
     */
    override fun invoke(list: List<IndividualAttachment>) = Observable.fromIterable(items.filter { it.isRecognizable })
}
