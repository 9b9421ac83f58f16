/*
 * Declares the screen contract that the attachments presenter drives, with the Moxy strategy for
 * replaying each call to a view that attaches later. Visibility toggles and the list use
 * AddToEndSingle, so only the last call of each kind is restored. The downloaded file and messages
 * use OneExecution and are delivered once.
 */
package ru.velbelix.lk.presentation.individual.detail.attachments

import java.io.File
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment

interface IndividualDetailAttachmentsView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showProgress(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showError(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showEmpty(isVisible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAttachmentList(items: List<IndividualAttachment>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDownloadedAttachment(file: File)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoadAttachmentProgress(isVisible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)
}
