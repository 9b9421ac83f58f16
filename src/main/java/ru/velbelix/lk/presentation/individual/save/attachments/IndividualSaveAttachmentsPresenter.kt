/*
 * Keeps an editable list of temporary attachments and lets the user toggle one slot for each
 * document type. A slot click either removes the attachment of that type or asks the view to pick
 * one. A picked file comes back through onAttachmentSelected and is appended with the current
 * time. Every change pushes the whole list to the view again. On back, the list is handed to the
 * view as the result before the router leaves the screen.
 */
package ru.velbelix.lk.presentation.individual.save.attachments

import androidx.fragment.app.Fragment
import java.io.File
import javax.inject.Inject
import moxy.InjectViewState
import org.threeten.bp.LocalDateTime
import ru.velbelix.lk.Screens
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType
import ru.velbelix.lk.entity.individual.attachments.TempAttachment
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.terrakok.cicerone.Router

/**
 * The injected list is changed in place by add and remove, so any other holder of the same
 * instance sees these edits.
 */
@InjectViewState
class IndividualSaveAttachmentsPresenter @Inject constructor(
    private val attachments: MutableList<TempAttachment>,
    private val router: Router
) : BasePresenter<IndividualSaveAttachmentsView>() {

    override fun onFirstViewAttach() {
        viewState.showItems(attachments)
    }

    // Clicking a slot that already holds an attachment removes it, otherwise asks to pick one
    fun onAgreementClicked() {
        // find returns the first match, so if two attachments share a type, one click removes only
        // the first of them.
        attachments.find { it.type == IndividualAttachmentType.AGREEMENT }
            ?.run { deleteAttachment(this) }
            ?: viewState.showSelectAttachment(IndividualAttachmentType.AGREEMENT)
    }

    fun onPassportMainClicked() {
        attachments.find { it.type == IndividualAttachmentType.PASSPORT_MAIN }
            ?.run { deleteAttachment(this) }
            ?: viewState.showSelectAttachment(IndividualAttachmentType.PASSPORT_MAIN)
    }

    fun onPassportRegistrationClicked() {
        attachments.find { it.type == IndividualAttachmentType.PASSPORT_REGISTRATION }
            ?.run { deleteAttachment(this) }
            ?: viewState.showSelectAttachment(IndividualAttachmentType.PASSPORT_REGISTRATION)
    }

    fun onDriverFrontClicked() {
        attachments.find { it.type == IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011 }
            ?.run { deleteAttachment(this) }
            ?: viewState.showSelectAttachment(IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011)
    }

    fun onDriverRearClicked() {
        attachments.find { it.type == IndividualAttachmentType.DRIVER_LICENSE_REAR_2014 }
            ?.run { deleteAttachment(this) }
            ?: viewState.showSelectAttachment(IndividualAttachmentType.DRIVER_LICENSE_REAR_2014)
    }

    fun onAttachmentSelected(individualAttachmentType: IndividualAttachmentType, file: File) {
        uploadAttachment(individualAttachmentType, file)
    }

    fun onBackPressed() {
        // Sent before exit so the result is delivered while the screen is still the current one.
        viewState.setResult(attachments)
        router.exit()
    }

    fun showCamera(target: Fragment) {
        router.navigateTo(Screens.CameraScreen(target))
    }

    private fun uploadAttachment(individualAttachmentType: IndividualAttachmentType, file: File) {
        // The entry is appended without checking for an existing attachment of the same type; the
        // first constructor argument is null and the timestamp is taken at this moment.
        attachments.add(TempAttachment(null, file, individualAttachmentType, LocalDateTime.now()))
        viewState.showItems(attachments)
    }

    /**
     * remove drops the first element equal to the one found, which is the same entry find
     * returned.
     */
    private fun deleteAttachment(individualAttachment: TempAttachment) {
        attachments.remove(individualAttachment)
        viewState.showItems(attachments)
    }
}
