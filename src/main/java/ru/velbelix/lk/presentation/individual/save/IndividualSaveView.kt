/*
 * Defines what a presenter can ask the screen for editing and saving an IndividualCard to do: show
 * loading and errors, open pickers, flag invalid fields, manage attachments and apply recognized
 * data. Each method carries a Moxy strategy that decides how the call is kept for views that
 * attach later. AddToEndSingleStrategy keeps only the latest call of that command, so state such
 * as progress flags is restored after the view is recreated. OneExecutionStateStrategy delivers a
 * call once, so dialogs, messages and results are not shown a second time.
 * IndividualSaveView$$State relays every call through these rules.
 */
package ru.velbelix.lk.presentation.individual.save

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType
import ru.velbelix.lk.entity.individual.attachments.IndividualRecognizedData
import ru.velbelix.lk.entity.individual.attachments.TempAttachment
import ru.velbelix.lk.ui.individual.save.DATE

interface IndividualSaveView : MvpView {

    /**
     * initFields and showContent both take a card but are separate commands, so the last call of
     * each is kept and replayed independently.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun initFields(individualCard: IndividualCard)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showContent(individualCard: IndividualCard)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showLoadProgress(isLoading: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showError(error: Boolean)

    /**
     * One-time because a date picker replayed on reattach would open again; date may be null when
     * the field has no value yet.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showSelectDate(date: String?, type: DATE)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showSelectServiceType()

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showSelectIndividualGroup(individualCard: IndividualCard)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showSaveProgress(isVisible: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showLoadAttachmentProgress(isLoading: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showLoadAttachmentError(error: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showAttachments(items: List<TempAttachment>)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showSelectAttachment(individualAttachmentType: IndividualAttachmentType)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showUploadAttachmentProgress(isVisible: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showDeleteAttachmentProgress(isVisible: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showRecognizingProgress(isVisible: Boolean)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showNotRecognizedMessage(items: List<IndividualAttachment>)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showApplyRecognizingProgress(isLoading: Boolean)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showApplyingInfo(recognizedData: IndividualRecognizedData)

    /**
     * Every flag defaults to false, so a caller that names only the failing fields reports every
     * other field as valid; the defaults apply only to calls made through this interface type.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showFieldsErrors(
        lastName: Boolean = false,
        firstName: Boolean = false,
        phone: Boolean = false,
        passport: Boolean = false,
        driverLicense: Boolean = false,
        snils: Boolean = false,
        inn: Boolean = false
    )

    /**
     * One-time so that the saved card is handed back once, not again each time a view reattaches.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun setResult(individualCard: IndividualCard)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showMessage(message: String)

}
