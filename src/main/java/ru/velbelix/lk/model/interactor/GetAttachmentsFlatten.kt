/*
 * Turns a list of attachments into an observable that emits each one in list order and then
 * completes, so an empty list completes at once.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment

internal object GetAttachmentsFlatten : (List<IndividualAttachment>) -> ObservableSource<out IndividualAttachment> {

    override fun invoke(attachments: List<IndividualAttachment>): ObservableSource<out IndividualAttachment> = Observable.fromIterable(attachments)

}
