/*
 * Loads the attachments of one individual card through the interactor and drives the view's
 * progress, empty, error and list states. A load starts on first view attach, on retry and
 * whenever a new card arrives; each load first clears the empty and error flags, then shows
 * progress. A click on an item either opens the image screen or downloads a PDF, which has its own
 * progress indicator and error message path.
 */
package ru.velbelix.lk.presentation.individual.detail.attachments

import javax.inject.Inject
import moxy.InjectViewState
import ru.velbelix.lk.Screens
import ru.velbelix.lk.di.Individual
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.model.interactor.IndividualInteractor
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.velbelix.lk.presentation._global.ErrorHandler
import ru.terrakok.cicerone.Router

@InjectViewState
class IndividualDetailAttachmentsPresenter @Inject constructor(
        @Individual private var individualCard: IndividualCard,
        private val individualInteractor: IndividualInteractor,
        private val router: Router,
        private val errorHandler: ErrorHandler
) : BasePresenter<IndividualDetailAttachmentsView>() {
    override fun onFirstViewAttach() = loadAttachments()

    /**
     * The card is swapped before reloading because loadAttachments reads individualCard when it is
     * called.
     */
    fun onCardChanged(individualCard: IndividualCard) {
        this.individualCard = individualCard
        onFirstViewAttach()
    }

    fun onItemClicked(individualAttachment: IndividualAttachment) {
        // Items that are neither image nor PDF are ignored, and the image branch wins if both
        // flags are set.
        when {
            individualAttachment.isImage -> router.navigateTo(Screens.IndividualDetailAttachmentsImageScreen(individualAttachment))
            individualAttachment.isPdf -> downloadAttachment(individualAttachment)
        }
    }

    fun onRetryLoadClicked() = loadAttachments()

    fun goToSupport() = router.navigateTo(Screens.MoreSupportScreen)

    private fun loadAttachments() {
        individualInteractor.getAttachments(individualCard.id.toString())
                .doOnSubscribe {
                    viewState.showEmpty(false)
                    viewState.showError(false)
                    viewState.showProgress(true)
                }.doAfterTerminate { viewState.showProgress(false) }
                .subscribe({
                    if (it.isEmpty()) {
                        viewState.showEmpty(true)
                    } else {
                        // Active attachments first, deleted ones after; both newest first
                        val (deleted, active) = it.partition { item -> item.isDeleted }
                        val activeItems = active.sortedByDescending { item -> item.createdAt }
                        val deletedItems = deleted.sortedByDescending { item -> item.createdAt }
                        // Example: active items created at 5 and 9, plus a deleted one created at
                        // 7, give the order 9, 5, 7.
                        viewState.showAttachmentList(activeItems + deletedItems)
                    }
                }, {
                    // The error state is shown first, and the handler calls back with the text to
                    // display as a message.
                    viewState.showError(true)
                    errorHandler.proceed(it) { message -> viewState.showMessage(message) }
                })
                .connect()
    }

    /**
     * Download failures only show a message, so the list and its error state stay as they were.
     */
    private fun downloadAttachment(individualAttachment: IndividualAttachment) {
        individualInteractor.getAttachmentContent(individualAttachment)
                .doOnSubscribe { viewState.showLoadAttachmentProgress(true) }
                .doAfterTerminate { viewState.showLoadAttachmentProgress(false) }
                .subscribe({
                    viewState.showDownloadedAttachment(it)
                }, {
                    errorHandler.proceed(it) { message -> viewState.showMessage(message) }
                })
                .connect()
    }
}
