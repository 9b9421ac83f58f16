/*
 * Runs the screen that creates or edits an individual's card. It keeps the card's query fields, a
 * list of server attachments and a list of local temp attachments in step with the view. On first
 * attach, a card with a blank id is swapped for a new virtual card from the interactor; then the
 * server attachments are loaded and copied into the temp list. Pickers write into
 * individualCard.query and redraw through showContent, and attachment taps add or remove temp
 * entries. Saving validates the fields, checks coincidences for virtual cards, then saves the card
 * and uploads the attachments. Recognition saves and uploads, then rebuilds both attachment lists
 * from the reply.
 */
package ru.velbelix.lk.presentation.individual.save

import androidx.fragment.app.Fragment

import java.io.File

import javax.inject.Inject

import moxy.InjectViewState

import org.threeten.bp.LocalDateTime

import ru.velbelix.lk.Screens
import ru.velbelix.lk.di.Individual
import ru.velbelix.lk.entity.common.Country
import ru.velbelix.lk.entity.common.Region
import ru.velbelix.lk.entity.individual.ForeignerTypeService
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.IndividualCardQuery
import ru.velbelix.lk.entity.individual.toCoincidenceRequest
import ru.velbelix.lk.entity.individual.toRequest
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType
import ru.velbelix.lk.entity.individual.attachments.TempAttachment
import ru.velbelix.lk.entity.individual.group.IndividualGroup
import ru.velbelix.lk.model.interactor.IndividualInteractor
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.velbelix.lk.presentation._global.ErrorHandler
import ru.velbelix.lk.ui.individual.save.Citizenship
import ru.velbelix.lk.ui.individual.save.DATE
import ru.velbelix.lk.util.AnalyticsUtil
import ru.velbelix.lk.util.isValidDriverLicense
import ru.velbelix.lk.util.isValidInn
import ru.velbelix.lk.util.isValidPassport
import ru.velbelix.lk.util.isValidPhone
import ru.velbelix.lk.util.isValidSnils
import ru.velbelix.lk.util.normalizeDate
import ru.terrakok.cicerone.Router

/**
 * individualCard is a var because initialLoad can replace the injected instance, and every later
 * handler reads the current one. Each Rx chain ends with connect() from BasePresenter.
 */
@InjectViewState
class IndividualSavePresenter @Inject constructor(
    @Individual private var individualCard: IndividualCard,
    private val individualInteractor: IndividualInteractor,
    private val router: Router,
    private val errorHandler: ErrorHandler
) : BasePresenter<IndividualSaveView>() {

    /**
     * Server attachments as last returned by getAttachments or by recognition; within this class
     * the list is only cleared and refilled.
     */
    private val attachments = ArrayList<IndividualAttachment>()
    /**
     * Local view of attachments: entries with a file and no uid are new picks waiting to be sent,
     * and entries with a uid mirror server attachments.
     */
    private val tempAttachments = ArrayList<TempAttachment>()

    /**
     * Set only in initialLoad when the card had a blank id; it is forwarded to toRequest by both
     * save paths.
     */
    private var isCreating = false

    /**
     * Moxy calls this only for the first view attach, so a recreated view does not trigger a
     * second load.
     */
    override fun onFirstViewAttach() {
        initialLoad()
    }

    /**
     * Repeats the whole initial load, so a still-blank id requests a new virtual card again.
     */
    fun onRetryLoadClicked() {
        initialLoad()
    }

    fun goToSupport() {
        router.navigateTo(Screens.MoreSupportScreen)
    }

    /**
     * Passes the tempAttachments list to the attachments screen; the edited list comes back
     * through onAttachmentsUpdated.
     */
    fun onAttachmentClicked(target: Fragment) {
        AnalyticsUtil.logEvent("loaded_mob")
        router.navigateTo(Screens.IndividualSaveAttachmentsScreen(target, tempAttachments))
    }

    fun onSelectBirthClicked() {
        // The DATE tag tells the view which field the picked date belongs to; the current value
        // goes through normalizeDate first.
        viewState.showSelectDate(individualCard.query.birth.normalizeDate(), DATE.BIRTH)
    }

    /**
     * Clear handlers only null the query field; unlike the select handlers, no showContent call
     * follows.
     */
    fun onBirthClearClicked() {
        individualCard.query.birth = null
    }

    fun onSelectCitizenshipCountryClicked(target: Fragment) {
        // The current country is passed along, and the picked one arrives through
        // onCitizenshipCountrySelected.
        router.navigateTo(Screens.IndividualCountryScreen(target, individualCard.query.countryObject))
    }

    fun onCitizenshipCountryClearClicked() {
        individualCard.query.countryObject = null
    }

    /**
     * Selection handlers store the value and then redraw the whole card with showContent.
     */
    fun onCitizenshipCountrySelected(country: Country) {
        individualCard.query.countryObject = country

        viewState.showContent(individualCard)
    }

    fun onSelectPassportIssueDateClicked() {
        viewState.showSelectDate(individualCard.query.passportDate.normalizeDate(), DATE.PASSPORT)
    }

    fun onPassportIssueDateClearClicked() {
        individualCard.query.passportDate = null
    }

    fun onSelectDriverIssueDateClicked() {
        viewState.showSelectDate(individualCard.query.driverLicenseDate.normalizeDate(), DATE.DRIVER)
    }

    fun onDriverLicenseIssueDateClearClicked() {
        individualCard.query.driverLicenseDate = null
    }

    fun onSelectRegionSearchClicked(target: Fragment) {
        // The region screen gets 5 here and 4 for the registration picker, plus the first chosen
        // region, or null when the list is empty.
        router.navigateTo(Screens.IndividualRegionScreen(
            target,
            5,
            individualCard.query.region.firstOrNull()
        ))
    }

    /**
     * registrationRegion can be null, so both a null list and an empty list pass null as the
     * current choice.
     */
    fun onSelectRegionRegistrationClicked(target: Fragment) {
        router.navigateTo(Screens.IndividualRegionScreen(
            target,
            4,
            individualCard.query.registrationRegion?.firstOrNull()
        ))
    }

    fun onSelectServiceTypeClicked() {
        // The view opens the picker itself; the choice comes back through onServiceTypeSelected.
        viewState.showSelectServiceType()
    }

    fun onServiceTypeSelected(foreignerTypeService: ForeignerTypeService) {
        individualCard.query.foreignerTypeService = foreignerTypeService

        viewState.showContent(individualCard)
    }

    fun onDocumentServiceTypeClearClicked() {
        individualCard.query.foreignerTypeService = null
    }

    fun onSearchRegionSelected(region: Region) {
        // The query holds regions as a list, but this replaces any earlier choice with a single
        // region.
        individualCard.query.region = listOf(region)

        viewState.showContent(individualCard)
    }

    fun onSearchRegionClearClicked() {
        // Clears to an empty list rather than null, because the search picker reads region without
        // a null check.
        individualCard.query.region = emptyList()
    }

    fun onRegistrationRegionSelected(region: Region) {
        individualCard.query.registrationRegion = listOf(region)

        viewState.showContent(individualCard)
    }

    fun onRegistrationRegionClearClicked() {
        // After this, firstOrNull in onSelectRegionRegistrationClicked yields null, the same as
        // for a null list.
        individualCard.query.registrationRegion = emptyList()
    }

    fun onSelectGroupClicked() {
        // The whole card goes to the group picker; onGroupSelected then sets group on the card
        // itself, not on its query.
        viewState.showSelectIndividualGroup(individualCard)
    }

    fun onGroupSelected(individualGroup: IndividualGroup) {
        individualCard.group = individualGroup

        viewState.showContent(individualCard)
    }

    fun onCitizenshipChanged(citizenship: Citizenship) {
        // Only the attachment list is redrawn, because attachment handling depends on citizenship
        // (see onRecognizeClicked).
        individualCard.query.nationality = citizenship

        viewState.showAttachments(tempAttachments)
    }

    /**
     * Validation comes before analytics and any network call; on failure showFieldsErrors has
     * already run and nothing is sent. For example, valid fields on a card with isVirtual true go
     * to checkCoincidences, and with isVirtual false they go straight to createCard.
     */
    fun onSaveCardClicked(target: Fragment, citizenship: Citizenship) {
        if (fieldsHasError(citizenship)) {
            return
        }

        AnalyticsUtil.logEvent("save_person_mob")

        if (individualCard.isVirtual) {
            checkCoincidences(target, citizenship)
        } else {
            createCard(citizenship)
        }
    }

    /**
     * Called once the user accepts the coincidence list; it saves without checking again.
     */
    fun onCoincidenceApplied(citizenship: Citizenship) {
        createCard(citizenship)
    }

    /**
     * Only stops the progress, because checkCoincidences leaves it on when it opens the
     * coincidence screen.
     */
    fun onCoincidenceCancelled() {
        viewState.showSaveProgress(false)
    }

    /**
     * Progress is turned on at subscribe and is not turned off on success. An empty list continues
     * into createCard, whose terminate hook clears it. A non-empty list opens the coincidence
     * screen and waits for onCoincidenceApplied or onCoincidenceCancelled.
     */
    private fun checkCoincidences(target: Fragment, citizenship: Citizenship) {
        individualInteractor
            .getCoincidenceList(individualCard.toCoincidenceRequest())
            .doOnSubscribe { viewState.showSaveProgress(true) }
            .subscribe(
                { list ->
                    if (list.isEmpty()) {
                        createCard(citizenship)
                    } else {
                        router.navigateTo(Screens.IndividualCoincidenceScreen(target, list))
                    }
                },
                { err ->
                    viewState.showSaveProgress(false)
                    errorHandler.proceed(err) { message -> viewState.showMessage(message) }
                }
            )
            .connect()
    }

    /**
     * isVirtual is set to false on the result of copy() before the request is built. After the
     * card is saved, attachments and tempAttachments are uploaded under individualCard's id and
     * the saved card is passed on. A failure in either step reaches proceedIndividualSave, which
     * can flag the INN field or show a message.
     */
    private fun createCard(citizenship: Citizenship) {
        individualInteractor
            .saveCard(
                individualCard.copy().apply { isVirtual = false }
                    .toRequest(citizenship, isCreating = isCreating) as Map<String, Any>,
                attachments
            )
            .flatMap { card ->
                individualInteractor
                    .uploadAttachments(individualCard.id.toString(), attachments, tempAttachments)
                    .map { card }
            }
            .doOnSubscribe { viewState.showSaveProgress(true) }
            .doAfterTerminate { viewState.showSaveProgress(false) }
            .subscribe(
                { card ->
                    viewState.setResult(card)
                },
                { err ->
                    errorHandler.proceedIndividualSave(
                        err,
                        { viewState.showFieldsErrors(inn = it) },
                        { message -> viewState.showMessage(message) }
                    )
                }
            )
            .connect()
    }

    /**
     * Retries only the attachment fetch, not the virtual card creation.
     */
    fun onRetryLoadAttachments() {
        loadAttachmentList()
    }

    /**
     * The passport button toggles. With no PASSPORT_MAIN temp entry it asks the view to pick a
     * file; otherwise it drops the first such entry from the local list only, with no server call.
     */
    fun onPassportAttachmentClicked() {
        AnalyticsUtil.logEvent("loaded_passport_mob")
        if (!tempAttachments.any { it.type == IndividualAttachmentType.PASSPORT_MAIN }) {
            viewState.showSelectAttachment(IndividualAttachmentType.PASSPORT_MAIN)
        } else {
            val item = tempAttachments.first { it.type == IndividualAttachmentType.PASSPORT_MAIN }
            deleteAttachment(item)
        }
    }

    /**
     * Same toggle as the passport button, for DRIVER_LICENSE_FRONT_2011.
     */
    fun onDriverLicenseAttachmentClicked() {
        AnalyticsUtil.logEvent("loaded_driver_license_mob")
        if (!tempAttachments.any { it.type == IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011 }) {
            viewState.showSelectAttachment(IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011)
        } else {
            val item = tempAttachments.first { it.type == IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011 }
            deleteAttachment(item)
        }
    }

    /**
     * The chosen file is only queued in tempAttachments; createCard or onRecognizeClicked sends it
     * later.
     */
    fun onAttachmentSelected(individualAttachmentType: IndividualAttachmentType, file: File) {
        uploadAttachment(individualAttachmentType, file)
    }

    /**
     * First saves the card with only the recognized server attachments and the virtual flag, then
     * uploads and recognizes under the card's id. RF sends both lists whole. FOREIGNER removes
     * PASSPORT_MAIN and PASSPORT_REGISTRATION from both, so this call never sends a foreigner's
     * passport entries.
     */
    fun onRecognizeClicked(citizenship: Citizenship) {
        individualInteractor
            .saveCard(
                individualCard.toRequest(citizenship, individualCard.isVirtual, isCreating = isCreating) as Map<String, Any>,
                attachments.filter { it.isRecognized },
                individualCard.isVirtual
            )
            .flatMap {
                individualInteractor.uploadAttachmentsAndRecognize(
                    individualCard.id.toString(),
                    when (citizenship) {
                        Citizenship.RF -> attachments
                        Citizenship.FOREIGNER -> attachments
                            .filter { it.type != IndividualAttachmentType.PASSPORT_MAIN }
                            .filter { it.type != IndividualAttachmentType.PASSPORT_REGISTRATION }
                    },
                    when (citizenship) {
                        Citizenship.RF -> tempAttachments
                        Citizenship.FOREIGNER -> tempAttachments
                            .filter { it.type != IndividualAttachmentType.PASSPORT_MAIN }
                            .filter { it.type != IndividualAttachmentType.PASSPORT_REGISTRATION }
                    }
                )
            }
            .doOnSubscribe { viewState.showRecognizingProgress(true) }
            .doAfterTerminate { viewState.showRecognizingProgress(false) }
            .subscribe(
                { attachments ->
                    // Types of the attachments that were sent for recognition
                    val recognizableAttachments = tempAttachments
                        .filter { it.isRecognized == false || it.isRecognizable }
                        .map { it.type }
                    // Keeps returned attachments of those types that the server marked recognized
                    // but not correctly, and not deleted. Example: passport and licence sent,
                    // passport read wrongly, gives one entry here against two sent types.
                    val notRecognized = attachments
                        .filter { recognizableAttachments.contains(it.type) }
                        .filter {
                            it.isRecognized &&
                                    !it.isCorrectRecognized &&
                                    !it.isDeleted
                        }

                    if (notRecognized.isNotEmpty()) {
                        viewState.showNotRecognizedMessage(notRecognized)
                    }

                    // Applies the results when at least one sent type was not rejected. With 2
                    // sent and 1 rejected, 2 > 1, so applyRecognized runs; with 1 sent and 1
                    // rejected it does not.
                    if (recognizableAttachments.size > notRecognized.size) {
                        applyRecognized()
                    }

                    // The lambda parameter shadows the field, hence this.attachments; the server
                    // list becomes exactly the reply.
                    this.attachments.clear()
                    this.attachments.addAll(attachments)

                    // Rebuilds the temp entry for the first non-deleted passport page from the
                    // server copy, with no local file. An existing PASSPORT_MAIN temp entry is
                    // replaced at its index; otherwise a new one is appended.
                    attachments
                        .firstOrNull { it.type == IndividualAttachmentType.PASSPORT_MAIN && !it.isDeleted }
                        ?.let {
                            tempAttachments
                                .firstOrNull { it.type == IndividualAttachmentType.PASSPORT_MAIN }
                                ?.let { tempAttachment ->
                                    tempAttachments[tempAttachments.indexOf(tempAttachment)] = TempAttachment(
                                        uid = it.id,
                                        file = null,
                                        type = it.type,
                                        createdAt = null,
                                        individualAttachment = it,
                                        isRecognized = it.isRecognized
                                    )
                                } ?:
                                    tempAttachments.add(TempAttachment(
                                        uid = it.id,
                                        file = null,
                                        type = it.type,
                                        createdAt = null,
                                        individualAttachment = it,
                                        isRecognized = it.isRecognized
                                    ))
                        }
                    // Same rebuild for the driver licence front; temp entries of other types stay
                    // as they were.
                    attachments
                        .firstOrNull { it.type == IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011 && !it.isDeleted }
                        ?.let {
                            tempAttachments
                                .firstOrNull { it.type == IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011 }
                                ?.let { tempAttachment ->
                                    tempAttachments[tempAttachments.indexOf(tempAttachment)] = TempAttachment(
                                        uid = it.id,
                                        file = null,
                                        type = it.type,
                                        createdAt = null,
                                        individualAttachment = it,
                                        isRecognized = it.isRecognized
                                    )
                                } ?:
                                    tempAttachments.add(TempAttachment(
                                        uid = it.id,
                                        file = null,
                                        type = it.type,
                                        createdAt = null,
                                        individualAttachment = it,
                                        isRecognized = it.isRecognized
                                    ))
                        }

                    // Redraws after both rebuilds so the view shows the uid-backed entries.
                    viewState.showAttachments(tempAttachments)
                },
                { err ->
                    errorHandler.proceed(err) { message -> viewState.showMessage(message) }
                }
            )
            .connect()
    }

    /**
     * The list from the attachments screen becomes the whole local state; the view is given items
     * itself rather than the internal list.
     */
    fun onAttachmentsUpdated(items: List<TempAttachment>) {
        tempAttachments.clear()
        tempAttachments.addAll(items)
        viewState.showAttachments(items)
    }

    fun onBackPressed() {
        router.exit()
    }

    /**
     * Two paths: a blank id first creates a virtual card on the server, while a card with an id is
     * shown at once. Both then call initFields, showContent and loadAttachmentList.
     */
    private fun initialLoad() {
        if (individualCard.id.isNullOrBlank()) {
            // isCreating stays true for the rest of this presenter's life and is passed to
            // toRequest on every later save.
            isCreating = true
            // On success the new card replaces individualCard and gets a fresh
            // IndividualCardQuery, so no query values from the server card are kept.
            individualInteractor
                .createVirtualCard()
                .doOnSubscribe { viewState.showError(error = false) }
                .doOnSubscribe { viewState.showLoadProgress(isLoading = true) }
                .doAfterTerminate { viewState.showLoadProgress(isLoading = false) }
                .subscribe(
                    { createdCard ->
                        individualCard = createdCard.apply { query = IndividualCardQuery() }

                        viewState.initFields(individualCard)
                        viewState.showContent(individualCard)

                        loadAttachmentList()
                    },
                    { err ->
                        viewState.showError(error = true)
                        // The error state stays on until a retry, whose subscribe hook clears it.
                        errorHandler.proceed(err) { message -> viewState.showMessage(message) }
                    }
                )
                .connect()
        } else {
            viewState.initFields(individualCard)
            viewState.showContent(individualCard)

            loadAttachmentList()
        }
    }

    /**
     * Fetches by card id and replaces attachments. Non-deleted items are appended to
     * tempAttachments as entries with no file that carry the server id and recognition flag;
     * tempAttachments is not cleared first.
     */
    private fun loadAttachmentList() {
        individualInteractor
            .getAttachments(individualCard.id.toString())
            .doOnSubscribe { viewState.showLoadAttachmentProgress(isLoading = true) }
            .doOnSubscribe { viewState.showLoadAttachmentError(error = false) }
            .doAfterTerminate { viewState.showLoadAttachmentProgress(isLoading = false) }
            .subscribe(
                { items ->
                    attachments.clear()
                    attachments.addAll(items)

                    tempAttachments.addAll(attachments
                        .filter { !it.isDeleted }
                        .map { TempAttachment(
                            uid = it.id,
                            file = null,
                            type = it.type,
                            createdAt = null,
                            individualAttachment = it,
                            isRecognized = it.isRecognized
                        ) })

                    viewState.showAttachments(tempAttachments)
                },
                { err ->
                    viewState.showLoadAttachmentError(error = true)
                    errorHandler.proceed(err) { message -> viewState.showMessage(message) }
                }
            )
            .connect()
    }

    /**
     * A new local entry has no uid, no server attachment, createdAt set to now and isRecognized
     * false. The false flag puts its type into recognizableAttachments in onRecognizeClicked.
     */
    private fun uploadAttachment(individualAttachmentType: IndividualAttachmentType, file: File) {
        tempAttachments.add(TempAttachment(
            uid = null,
            file = file,
            type = individualAttachmentType,
            createdAt = LocalDateTime.now(),
            individualAttachment = null,
            isRecognized = false
        ))

        viewState.showAttachments(tempAttachments)
    }

    /**
     * Removes the entry by equality from the local list only.
     */
    private fun deleteAttachment(tempAttachment: TempAttachment) {
        tempAttachments.remove(tempAttachment)
        viewState.showAttachments(tempAttachments)
    }

    /**
     * Asks the server to apply recognized data to the card and shows what was applied; it is
     * called only from onRecognizeClicked's success branch.
     */
    private fun applyRecognized() {
        individualInteractor
            .applyRecognizedAttachments(individualCard.id.toString())
            .doOnSubscribe { viewState.showApplyRecognizingProgress(isLoading = true) }
            .doAfterTerminate { viewState.showApplyRecognizingProgress(isLoading = false) }
            .subscribe(
                { recognizeData -> viewState.showApplyingInfo(recognizeData) },
                { err -> errorHandler.proceed(err) { message -> viewState.showMessage(message) } }
            )
            .connect()
    }

    /**
     * The name fields must not be blank. Other fields are checked only when they are not null, so
     * null passes while an empty string goes to its validator. Example: blank lastName and invalid
     * phone send showFieldsErrors with lastName and phone true and the rest false, and the method
     * returns true.
     */
    private fun fieldsHasError(citizenship: Citizenship): Boolean {
        val lastName = individualCard.query.lastName
        val lastNameError = lastName.isNullOrBlank()
        val firstName = individualCard.query.firstName
        val firstNameError = firstName.isNullOrBlank()
        val phone = individualCard.query.phone
        val phoneError = phone != null && !phone.isValidPhone()
        val passport = individualCard.query.passport
        val passportError = passport != null && !passport.isValidPassport()
        val driverLicense = individualCard.query.driverLicense
        val driverLicenseError = driverLicense != null && !driverLicense.isValidDriverLicense()
        val snils = individualCard.query.snils
        val snilsError = snils != null && !snils.isValidSnils()
        val inn = individualCard.query.inn
        val innError = inn != null && !inn.isValidInn()

        // The passport rule applies only to RF, here and in the flag passed to showFieldsErrors. A
        // foreigner's invalid passport neither blocks saving nor is marked.
        val isError = lastNameError ||
                firstNameError ||
                phoneError ||
                (citizenship == Citizenship.RF && passportError) ||
                driverLicenseError ||
                snilsError ||
                innError

        if (isError) {
            viewState.showFieldsErrors(
                lastName = lastNameError,
                firstName = firstNameError,
                phone = phoneError,
                passport = citizenship == Citizenship.RF && passportError,
                driverLicense = driverLicenseError,
                snils = snilsError,
                inn = innError
            )

            return true
        }

        return false
    }

    /**
     * Like the other pickers, the camera screen is given target.
     */
    fun showCamera(target: Fragment) {
        router.navigateTo(Screens.CameraScreen(target))
    }
}
