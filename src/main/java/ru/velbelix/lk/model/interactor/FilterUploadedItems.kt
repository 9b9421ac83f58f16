package ru.velbelix.lk.model.interactor

import io.reactivex.Observable
import io.reactivex.ObservableSource

import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.entity.individual.attachments.TempAttachment

/**
 * Возвращает только те позиции, у которых есть файл (файл не null).
 *
 * @param items Набор позиций для фильтрации.
 */
private class FilterUploadedItems(private val items: List<TempAttachment>) : (List<IndividualAttachment>) -> ObservableSource<TempAttachment> {
    /**
     * The incoming list is ignored; output depends only on the items given at construction,
     * keeping those whose file is non-null.
     */
    override fun invoke(list: List<IndividualAttachment>) = Observable.fromIterable(items.filter { it.file != null })
}
