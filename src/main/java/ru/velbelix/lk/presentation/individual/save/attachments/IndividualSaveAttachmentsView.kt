/*
 * Declares what the attachments screen can be told; each annotation chooses how that call is kept
 * for views that attach later.
 */
package ru.velbelix.lk.presentation.individual.save.attachments

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType
import ru.velbelix.lk.entity.individual.attachments.TempAttachment

interface IndividualSaveAttachmentsView : MvpView {

    /**
     * Only the latest list is kept and replayed, because each new call replaces the previous one.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showItems(items: List<TempAttachment>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSelectAttachment(type: IndividualAttachmentType)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setResult(attachments: List<TempAttachment>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)
}
