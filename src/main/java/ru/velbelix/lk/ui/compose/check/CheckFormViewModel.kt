/*
 * Drives a check form for either a person or a vehicle, choosing the branch from checkType, which
 * setArticles or setDraft derives before anything else runs. getFields loads the field definitions
 * into fieldsList and pushes them into personData or vehicleData; for persons it also fills in
 * attachment buttons, recognition buttons and the draft's stored attachments. The vehicle methods
 * save a card, keep its id in vehicleCardId, fetch a short report that is cached in
 * vehicleData.query, then request the full report. The person methods upload attachments, apply
 * recognized data, save the card and start checking. Each subscription is held in one of three
 * disposable fields, and onCleared disposes all of them.
 */
package ru.velbelix.lk.ui.compose.check

import android.app.Activity
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.CarCardQuery
import ru.velbelix.lk.entity.car.checking.CarStartCheckingResponse
import ru.velbelix.lk.entity.client.Article
import ru.velbelix.lk.entity.client.AttachmentType
import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.entity.client.EntityType
import ru.velbelix.lk.entity.client.ErrorMessageDetails
import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.client.FieldType
import ru.velbelix.lk.entity.client.FieldsList
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.IndividualCardQuery
import ru.velbelix.lk.entity.individual.toRequest
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType
import ru.velbelix.lk.entity.individual.attachments.TempAttachment
import ru.velbelix.lk.entity.individual.checking.IndividualStartCheckingResponse
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.model.data.server.ServerError
import ru.velbelix.lk.model.interactor.CarInteractor
import ru.velbelix.lk.model.interactor.ClientInteractor
import ru.velbelix.lk.model.interactor.CommonInteractor
import ru.velbelix.lk.model.interactor.IndividualInteractor
import ru.velbelix.lk.model.interactor.UserInteractor
import ru.velbelix.lk.payment.ReportPayment
import ru.velbelix.lk.ui.car.save.InputType
import ru.velbelix.lk.ui.individual.save.Citizenship
import ru.velbelix.lk.util.humanReadableByteCountBin

/**
 * The interactors are injected. individualInteractor is internal rather than private, and the
 * helper steps built in prepareAttachment and applyRecognizedAttachments receive this view model.
 */
class CheckFormViewModel @Inject constructor(
    private val userInteractor: UserInteractor,
    private val commonInteractor: CommonInteractor,
    private val clientInteractor: ClientInteractor,
    private val carInteractor: CarInteractor,
    internal val individualInteractor: IndividualInteractor
) : ViewModel() {

    /**
     * Shared, mutable list of the selected articles. mergeArticles edits its elements in place,
     * and every save and loadFields call sends their uids, so changes here reach all later
     * requests.
     */
    private val articles = arrayListOf<Article>()
    /**
     * Replaces the list's content and derives checkType from the first article only. An empty
     * list, or a first article with no entityType, gives EntityType.ANY, which takes the person
     * branch in getFields.
     */
    fun setArticles(data: List<Article>) {
        articles.clear()
        articles.addAll(data)
        checkType = articles.firstOrNull()?.entityType ?: EntityType.ANY
    }

    /**
     * Selects the vehicle or person behaviour in getFields, isOsagoCheck and getCardUpdatedAt.
     * setArticles sets it, and setDraft then overrides it with the draft's own type.
     */
    var checkType: EntityType = EntityType.ANY
    /**
     * Each read starts a new getUser(false) request. Errors are turned into User.NULL, so
     * subscribers never get an error and must check for that value themselves.
     */
    val user: Single<User>
        get() = userInteractor.getUser(false)
            .onErrorReturnItem(User.NULL)

    /** Объединение статей articles с данными, полученными с сервера. */
    private fun mergeArticles(updatedArticles: List<Article>) {
        // Copies the server data onto each local article that has the same uid. When no server
        // article matches, every copied property is set to null, including name, so the next
        // getFields call sees a missing name and requests the articles again.
        for (article in articles) {
            val updatedArticle = updatedArticles.firstOrNull { it.uid == article.uid }
            article.name = updatedArticle?.name
            article.amount = updatedArticle?.amount
            article.fieldsHint = updatedArticle?.fieldsHint
            article.entityType = updatedArticle?.entityType
            article.blocks = updatedArticle?.blocks
        }
    }

    /**
     * Returns the loaded FieldsList and, as side effects, fills fieldsList, the form sections and
     * the related lists. Any error along either chain yields an empty FieldsList() instead of an
     * error, but side effects from steps that already ran stay in place.
     */
    fun getFields(draft: Card?): Single<FieldsList> {
        if (checkType == EntityType.VEHICLE) {
            // Article names come only from the server. Articles built by setDraft carry just a
            // uid, so after a draft is opened the list is always refreshed first.
            val getArticles = if (articles.any { it.name == null }) {
                // если названия статей неизвестны, то запрашиваем
                clientInteractor.getLoadedArticles()
                    .map { updatedArticles ->
                        mergeArticles(updatedArticles)
                        articles
                    }
            } else {
                // названия статей уже есть
                Single.just(articles)
            }

            // loadFields is given the articles field itself, not the value emitted upstream. It
            // therefore sees the merged names whichever branch ran.
            return getArticles
                .flatMap { clientInteractor.loadFields(articles) }
                .doOnSuccess {
                    // Wraps fields in a new ArrayList, so the stored list is never null and can be
                    // changed later without touching the server object.
                    it.fields = ArrayList(it.fields ?: emptyList())
                    fieldsList = it
                    // vehicleData.value is nullable, so the vehicle form is filled only when a
                    // VehicleData is present.
                    vehicleData.value?.setFields(fieldsList, draft)
                }
                .map {
                    // A vehicle check counts as OSAGO when any field name contains "osago".
                    // isOsagoCheck applies the same test to fieldsList.
                    it.fields?.any { field -> field.name?.contains("osago") == true } == true
                }
                .flatMap {
                    // The series list is requested only for OSAGO forms. Otherwise an empty list
                    // flows on and clears osagoSeriesList below.
                    if (it) clientInteractor.loadOsagoSeries()
                    else Single.just(emptyList())
                }
                .map {
                    // Replaces the series options with the loaded ones, minus nulls, and then
                    // emits fieldsList rather than the series list.
                    osagoSeriesList.clear()
                    osagoSeriesList.addAll(it.filterNotNull())
                    fieldsList
                }
                .onErrorReturnItem(FieldsList())
        }

        // check type is not VEHICLE
        val loadCommonInformation = commonInteractor.loadCommonInformationSingle()

        // For person checks the common information is always loaded first. When names are missing,
        // the articles are merged and the emission is mapped to true, so both branches emit a
        // value that the next step ignores.
        val getArticles = if (articles.any { it.name == null }) {
            // если названия статей неизвестны, то запрашиваем
            loadCommonInformation
                .flatMap { clientInteractor.getLoadedArticles() }
                .doOnSuccess { updatedArticles ->
                    mergeArticles(updatedArticles)
                }
                .flatMap { Single.just(true) }
        } else {
            // названия статей уже есть
            loadCommonInformation
        }

        return getArticles
            .flatMap {
                clientInteractor.loadFields(articles)
            }
            .doOnSuccess {
                // When the server sends an "address" field, the address parts it lacks are added
                // using the address field's options. region, corps, building and apartment use
                // FieldType.SUGGESTED, while city, street and house copy the address field's type.
                // Each presence check looks at the server's list it.fields, not at newFields.
                val newFields = ArrayList<Field>(it.fields ?: emptyList())
                val address = it.fields?.firstOrNull { field -> field.name == "address" }
                if (address != null) {
                    if (it.fields?.firstOrNull { field -> field.name == "region" } == null) {
                        newFields.add(Field("region", FieldType.SUGGESTED, address.options))
                    }
                    if (it.fields?.firstOrNull { field -> field.name == "city" } == null) {
                        newFields.add(Field("city", address.type, address.options))
                    }
                    if (it.fields?.firstOrNull { field -> field.name == "street" } == null) {
                        newFields.add(Field("street", address.type, address.options))
                    }
                    if (it.fields?.firstOrNull { field -> field.name == "house" } == null) {
                        newFields.add(Field("house", address.type, address.options))
                        newFields.add(Field("corps", FieldType.SUGGESTED, address.options))
                        newFields.add(Field("building", FieldType.SUGGESTED, address.options))
                        newFields.add(Field("apartment", FieldType.SUGGESTED, address.options))
                    }
                    if (it.fields?.firstOrNull { field -> field.name == "corps" } == null) {
                        newFields.add(Field("corps", FieldType.SUGGESTED, address.options))
                    }
                    if (it.fields?.firstOrNull { field -> field.name == "building" } == null) {
                        newFields.add(Field("building", FieldType.SUGGESTED, address.options))
                    }
                    if (it.fields?.firstOrNull { field -> field.name == "apartment" } == null) {
                        newFields.add(Field("apartment", FieldType.SUGGESTED, address.options))
                    }
                }
                // The extended list replaces the server's list before fieldsList is stored. Later
                // steps and isPersonDataValid therefore see the added fields.
                it.fields = newFields
                fieldsList = it

                // Fills the person form sections from the new definitions; draft, when non-null,
                // is passed along with them.
                personData.value.setFields(fieldsList, draft)
            }
            .flatMap {
                // The attachment types become the form's upload buttons. Only types with the exact
                // names below are used.
                clientInteractor.loadAttachmentTypes()
            }
            .map {
                // The consent button is the type named PermissionToPersonalData, or null when the
                // server has none.
                personData.value.personalDataButton.value = it.firstOrNull { button ->
                    button.name == "PermissionToPersonalData"
                }
                // The self photo button appears only when the fields include PersonSelfPhoto and
                // the server also lists a type with that name. Both conditions must hold, or the
                // button is null.
                val fraudKillerField = fieldsList.fields?.any {
                    field -> field.name == "PersonSelfPhoto"
                } == true
                personData.value.fraudKillerButton.value =
                    if (fraudKillerField)
                        it.firstOrNull { button -> button.name == "PersonSelfPhoto" }
                    else null
            }
            .flatMap {
                // Passport recognition is checked when either a passport or a first_name field
                // exists. Otherwise false is passed on without a request.
                val isPassport = fieldsList.fields?.firstOrNull { field -> field.name == "passport" } != null
                        || fieldsList.fields?.firstOrNull { field -> field.name == "first_name" } != null

                val passportRecognitionType =
                    if (isPassport) "PassportRF_MainUTurn"
                    else null

                if (passportRecognitionType != null)
                    clientInteractor.loadRecognitionAvailability(passportRecognitionType)
                else
                    Single.just(false)
            }
            .map {
                // The recognition button is attached only when the identification section exists.
                // When the server reports recognition available, a PassportRF_MainUTurn button is
                // built locally; otherwise the button is cleared to null.
                val value = personData.value.identification.value
                if (value != null) {
                    val button = if (it) AttachmentType().apply {
                        name = "PassportRF_MainUTurn"
                        title = IndividualAttachmentType.PASSPORT_MAIN.title()
                        entityType = EntityType.PERSON
                        enabled = true
                    } else null
                    value.passportRecognitionButton = button
                }
            }
            .flatMap {
                // The same availability check as for the passport, triggered by a driver_license
                // field.
                val isDriverLicense = fieldsList.fields?.firstOrNull { field -> field.name == "driver_license" } != null
                val driverLicenseRecognitionType = if (isDriverLicense) "DrivingLicense_FrontSide_2011" else null

                if (driverLicenseRecognitionType != null)
                    clientInteractor.loadRecognitionAvailability(driverLicenseRecognitionType)
                else
                    Single.just(false)
            }
            .map {
                // Works like the passport step, but targets the driver licence section and the
                // DrivingLicense_FrontSide_2011 type.
                val value = personData.value.driverLicense.value
                if (value != null) {
                    val button = if (it) AttachmentType().apply {
                        name = "DrivingLicense_FrontSide_2011"
                        title = IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011.title()
                        entityType = EntityType.PERSON
                        enabled = true
                    } else null
                    value.driverRecognitionButton = button
                }
            }
            .flatMap {
                // Without a draft an empty list flows on, and the next step then sets all four
                // stored attachments to null.
                if (draft != null) individualInteractor.getAttachments(draft.id.orEmpty())
                else Single.just(emptyList())
            }
            .map {
                // For each of the four types, the first attachment not marked deleted becomes the
                // stored attachment. Later uploads for that type replace it, and deletions clear
                // it.
                val passportAttachment = it.firstOrNull { attachment ->
                    attachment.type == IndividualAttachmentType.PASSPORT_MAIN
                            && attachment.isDeleted.not()
                }
                personData.value.passportAttachment.value = passportAttachment

                val licenseAttachment = it.firstOrNull { attachment ->
                    attachment.type == IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011
                            && attachment.isDeleted.not()
                }
                personData.value.driverLicenseAttachment.value = licenseAttachment

                val selfPhotoAttachment = it.firstOrNull { attachment ->
                    attachment.type == IndividualAttachmentType.PERSON_SELF_PHOTO
                            && attachment.isDeleted.not()
                }
                personData.value.fraudKillerAttachment.value = selfPhotoAttachment

                val agreementAttachment = it.firstOrNull { attachment ->
                    attachment.type == IndividualAttachmentType.AGREEMENT
                            && attachment.isDeleted.not()
                }
                personData.value.personalDataAttachment.value = agreementAttachment
            }
            .map {
                // Emits fieldsList rather than the attachment list, so both branches of getFields
                // end with the same kind of result.
                fieldsList
            }
            .onErrorReturnItem(FieldsList())
    }

    /**
     * Saves the vehicle draft. An OSAGO check with a non-blank osago string saves that string;
     * otherwise the typed input is saved, but only if it is valid. When neither applies, no
     * request is made.
     */
    fun saveVehicleDraft(): Single<CarCard> {
        if (isOsagoCheck()) {
            val osago = vehicleData.value?.osago
            if (!osago.isNullOrBlank()) {
                // The first save reuses the id of the virtual card, if one exists. After each
                // success the returned id is kept, so repeated saves update the same card rather
                // than creating new ones.
                if (vehicleCardId == null) {
                    vehicleCardId = vehicleData.value?.virtualCard?.id
                }
                return carInteractor.saveCardV2(
                    cardId = vehicleCardId,
                    articles = articles.mapNotNull { it.uid },
                    input = osago,
                    inputType = InputType.OSAGO
                )
                    .doOnSuccess {
                        vehicleCardId = it.id
                    }
            }
        }
        // A blank OSAGO value falls through to here. An OSAGO check whose generic input is also
        // invalid then gets the error value.
        if (vehicleData.value?.isInputValid == true) {
            val input = vehicleData.value?.input.orEmpty()
            val inputType = vehicleData.value?.inputType ?: InputType.BODY

            if (vehicleCardId == null) {
                vehicleCardId = vehicleData.value?.virtualCard?.id
            }
            return carInteractor.saveCardV2(
                cardId = vehicleCardId,
                articles = articles.mapNotNull { it.uid },
                input = input,
                inputType = inputType
            )
                .doOnSuccess {
                    vehicleCardId = it.id
                }
        }
        // Failure is reported as the CarCard.ERROR_VALUE sentinel, not as an error. Callers must
        // compare against it.
        return Single.just(CarCard.ERROR_VALUE)
    }

    /**
     * Set only by getFields. isOsagoCheck and isPersonDataValid read it, so both give empty-form
     * results until fields have loaded.
     */
    var fieldsList: FieldsList = FieldsList()
    /**
     * Id of the saved vehicle card. It is null until setDraft, a save or a report step fills it,
     * and every save passes it as cardId.
     */
    private var vehicleCardId: String? = null

    /**
     * Returns the cached short report when vehicleData.query is set. Otherwise it saves the card,
     * requests the search info, caches the result in vehicleData.query and returns it. Errors
     * never propagate; they become NOT_FOUND_VALUE or ERROR_VALUE.
     */
    fun getShortReport(): Single<CarCardQuery> {
        val query = vehicleData.value?.query
        return query
            ?.let { Single.just(query) }
            ?: run {
                // Invalid input returns ERROR_VALUE without any request. This return leaves
                // getShortReport itself, because run is inline.
                if (vehicleData.value?.isInputValid != true) return Single.just(CarCardQuery.ERROR_VALUE)

                val input = vehicleData.value?.input.orEmpty()
                val type = vehicleData.value?.inputType ?: InputType.BODY

                if (vehicleCardId == null) vehicleCardId = vehicleData.value?.virtualCard?.id
                carInteractor
                    .saveCardV2(
                        cardId = vehicleCardId,
                        articles = articles.mapNotNull { it.uid },
                        input = input,
                        inputType = type
                    )
                    .doOnSuccess { vehicleCardId = it.id }
                    .flatMap { carInteractor.getSearchInfo(it.id.orEmpty()) }
                    .doOnSuccess { vehicleData.value?.query = it }
                    .onErrorReturn {
                        // A 404 in either errorCode or httpStatusCode, or an errorType containing
                        // "ExternalServiceException" (case ignored), means not found. Example: a
                        // ServerError with httpStatusCode 404 and errorCode 0 gives
                        // NOT_FOUND_VALUE. Every other error, including ones that are not
                        // ServerError, gives ERROR_VALUE.
                        when {
                            it is ServerError && (it.errorCode == 404 || it.httpStatusCode == 404) -> {
                                CarCardQuery.NOT_FOUND_VALUE
                            }
                            it is ServerError && it.errorType?.contains("ExternalServiceException", true) == true -> {
                                CarCardQuery.NOT_FOUND_VALUE
                            }
                            else -> {
                                CarCardQuery.ERROR_VALUE
                            }
                        }
                    }
            }
    }

    /**
     * Drops the cached query, so the next getShortReport and getFullReport fetch it again.
     */
    fun clearShortReport() {
        vehicleData.value?.query = null
    }

    /**
     * Holds the one running full report chain. Both getFullReport and doGetFullReport dispose it
     * before starting a new chain, so only the latest request delivers callbacks.
     */
    private var carReportDisposable: Disposable? = null

    /**
     * Results and errors are delivered through callbacks rather than a returned stream. The path
     * depends on whether a short report query is already cached in vehicleData.
     */
    fun getFullReport(onReady: (Pair<CarCard?, CarStartCheckingResponse>) -> Unit, onError: (Throwable) -> Unit) {
        carReportDisposable?.dispose()

        // For OSAGO the series and number fields are joined with one space. Example: series "AB"
        // and number "123" give "AB 123".
        val osago = if (isOsagoCheck()) {
            val series = vehicleData.value?.osagoSeriesField?.value?.value
            val number = vehicleData.value?.osagoNumberField?.value?.value
            "$series $number"
        } else null
        // input is null for OSAGO checks, so each `input ?: osago` below picks the OSAGO string.
        // For other checks it always picks input.
        val input = if (isOsagoCheck()) null else vehicleData.value?.input.orEmpty()
        val type = if (isOsagoCheck()) InputType.OSAGO else (vehicleData.value?.inputType ?: InputType.BODY)
        // Starts from vehicleCardId or the virtual card id. The first save replaces it with the
        // returned card's id, and the later saveCardV2 call uses that value.
        var id = vehicleCardId ?: vehicleData.value?.virtualCard?.id

        carReportDisposable =
            when (vehicleData.value?.query) {
                // With no cached query: save the card and store it as virtualCard. OSAGO checks
                // take the query from that card; other checks fetch a short report and save the
                // card again with it. The report is then requested for vehicleData's virtualCard.
                // vehicleCardId is updated twice along the way: first from the query's cardId,
                // then from the saved card.
                null -> {
                    carInteractor.saveCardV2(
                        cardId = id,
                        articles = articles.mapNotNull { it.uid },
                        input = input ?: osago,
                        inputType = type
                    )
                        .doOnSuccess {
                            vehicleData.value?.virtualCard = it
                            id = it.id
                        }
                        .flatMap {
                            if (isOsagoCheck()) Single.just(it.query)
                            else carInteractor.getShortReport(vehicleData.value?.virtualCard,
                                articles = articles.mapNotNull { it.uid },
                                input = input ?: osago.orEmpty(),
                                inputType = type)
                        }
                        .doOnSuccess { vehicleCardId = it?.cardId }
                        .flatMap {
                            if (isOsagoCheck()) Single.just(vehicleData.value?.virtualCard)
                            else carInteractor.saveCardV2(cardId = id,
                                articles = articles.mapNotNull { it.uid },
                                input = input ?: osago,
                                inputType = type,
                                cardQuery = it
                            )
                        }
                        .map { it?.id }
                        .doOnSuccess { vehicleCardId = it }
                        .flatMap { carInteractor.getReportV2(vehicleData.value?.virtualCard) }
                }
                else -> {
                    // With a cached query, the card is saved once with that query, and the report
                    // is requested for the card just returned.
                    val savedQuery = vehicleData.value!!.query!!
                    Single.just(savedQuery)
                        .flatMap {
                            carInteractor.saveCardV2(cardId = id,
                                articles = articles.mapNotNull { it.uid },
                                input = input ?: osago,
                                inputType = type,
                                cardQuery = it)
                        }
                        .flatMap { carInteractor.getReportV2(it) }
                }
            }
                .subscribe(
                    {
                        onReady.invoke(it)
                    },
                    { throwable ->
                        if (throwable is ServerError && throwable.errorCode == 404) {
                            doGetFullReport(input ?: osago.orEmpty(), type, onReady, onError)
                        } else {
                            onError.invoke(throwable)
                        }
                    }
                )
    }

    /**
     * The fallback path: one save without a query, then the report for the returned card. No short
     * report step runs, and vehicleCardId is not updated here.
     */
    private fun doGetFullReport(input: String, type: InputType, onReady: (Pair<CarCard?, CarStartCheckingResponse>) -> Unit, onError: (Throwable) -> Unit) {
        carReportDisposable?.dispose()
        val id = vehicleCardId ?: vehicleData.value?.virtualCard?.id

        carReportDisposable = carInteractor.saveCardV2(
            cardId = id,
            articles = articles.mapNotNull { it.uid },
            input = input,
            inputType = type
        )
            .flatMap { carInteractor.getReportV2(it) }
            .subscribe({ onReady(it) }, { onError(it) })
    }

    /**
     * False when vehicleData holds no value.
     */
    fun isVehicleDataValid(): Boolean {
        return vehicleData.value?.isInputValid ?: false
    }

    /**
     * Formats the card's update time with a leading space, e.g. 14:05 gives " [14:05]". It returns
     * "" when no card exists for the current type, and always for EntityType.ANY.
     */
    fun getCardUpdatedAt(): String {
        return when {
            checkType == EntityType.PERSON && personData.value.virtualCard != null -> {
                personData.value.virtualCard!!.updatedAt.format(DateTimeFormatter.ofPattern(" [HH:mm]"))
            }
            checkType == EntityType.VEHICLE && vehicleData.value?.virtualCard != null -> {
                vehicleData.value!!.virtualCard!!.updatedAt.format(DateTimeFormatter.ofPattern(" [HH:mm]"))
            }
            else -> ""
        }
    }

    /**
     * Used only by saveIndividualCard, which disposes any earlier save before starting a new one.
     */
    private var individualCardDisposable: Disposable? = null

    /**
     * Compose state holding the person form. The code changes the sections inside CheckFormData
     * rather than replacing the whole object.
     */
    var personData = mutableStateOf(CheckFormData())
    /**
     * vehicleData.value is read with safe calls throughout, so every vehicle step quietly does
     * nothing when it is null.
     */
    var vehicleData = VehicleLiveData(VehicleData())
    /**
     * Options for the OSAGO series field, replaced on each vehicle getFields call.
     */
    var osagoSeriesList: ArrayList<String> = ArrayList()

    /**
     * Saves the person card with the current field values and attachments. Server errors reach
     * onFailure with their details; other failures reach it with null.
     */
    @Suppress("UNCHECKED_CAST")
    fun saveIndividualCard(onSuccess: (() -> Unit)? = null, onFailure: ((ErrorMessageDetails?) -> Unit)? = null) {
        // Cancels a save still in progress, so its callbacks never run after a newer save starts.
        individualCardDisposable?.dispose()
        // The request is built from the current form values by getQuery. The card returned by the
        // server replaces virtualCard, so later saves and reports use its id and parentId.
        individualCardDisposable = individualInteractor
            .saveCardV2(
                cardId = personData.value.virtualCard?.id,
                articles = articles.mapNotNull { it.uid },
                attachments = getAttachmentList(),
                request = getQuery().toRequest(
                    cardId = personData.value.virtualCard?.id,
                    parentId = personData.value.virtualCard?.parentId,
                    articles = articles.mapNotNull { it.uid }
                ) as Map<String, Any>
            )
            .doOnSuccess {
                personData.value.virtualCard = it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({
                onSuccess?.invoke()
            }, {
                SaveErrorHandler(onFailure).invoke(it)
            })
    }

    /**
     * Collects the stored (uploaded) attachments, leaving out the temporary ones. Missing types
     * are dropped, and the order is passport, licence, consent, self photo.
     */
    private fun getAttachmentList(): List<IndividualAttachment> {
        val passport = personData.value.passportAttachment.value
        val license = personData.value.driverLicenseAttachment.value
        val personalData = personData.value.personalDataAttachment.value
        val fraudKiller = personData.value.fraudKillerAttachment.value
        return listOfNotNull(
            passport,
            license,
            personalData,
            fraudKiller
        )
    }

    /**
     * Reads every form section into an IndividualCardQuery. A missing section leaves its values
     * null rather than failing.
     */
    private fun getQuery(): IndividualCardQuery {
        val identification = personData.value.identification.value
        val address = personData.value.address.value

        val phoneNumber = identification?.phoneField?.value?.value
        val city = address?.cityField?.value?.value
        val district = address?.districtField?.value?.value
        val street = address?.streetField?.value?.value
        val house = address?.houseField?.value?.value
        val corps = address?.corpsField?.value?.value
        val building = address?.buildingField?.value?.value
        val apartment = address?.apartmentField?.value?.value

        // Joins the non-blank parts with ", " and drops the last separator. Example: city "Kazan",
        // house "5" and corps "2" give "Kazan, 5, корп.2". When no part is set the string stays
        // empty.
        var addressString = ""
        if (city.isNullOrBlank().not()) addressString += "$city, "
        if (district.isNullOrBlank().not()) addressString += "$district, "
        if (street.isNullOrBlank().not()) addressString += "$street, "
        if (house.isNullOrBlank().not()) addressString += "$house, "
        if (corps.isNullOrBlank().not()) addressString += "корп.$corps, "
        if (building.isNullOrBlank().not()) addressString += "стр.$building, "
        if (apartment.isNullOrBlank().not()) addressString += "$apartment, "
        if (addressString.length > 2)
            addressString = addressString.substring(0, addressString.length - 2)

        val nameString = identification?.nameField?.value?.value
        val surname = identification?.surnameField?.value?.value
        val patronymic = identification?.patronymField?.value?.value
        val dateOfBirth = identification?.getBirthday()
        val passport = identification?.passportField?.value?.value
        val passportDate = identification?.passportDateField?.value?.value
        // Only an empty region becomes null; a blank one is kept as it is.
        val region = personData.value.region.value?.region?.takeIf { it.isNotEmpty() }
        val driverLicense = personData.value.driverLicense.value?.driverLicenseField?.value?.value
        val driverLicenseDate = personData.value.driverLicense.value?.driverLicenseDateField?.value?.value
        val driverCategory = personData.value.driverLicense.value?.docDriverCategoryField?.value?.value
        val kbmDate = personData.value.driverLicense.value?.kbmDateField?.value?.value
        val medicalCertificate = personData.value.medical.value?.medicalBookField?.value?.value
        val inn = identification?.innField?.value?.value
        val snils = identification?.snilsField?.value?.value

        // Blank input, or a lone "7", means no phone. Other numbers gain a leading 7 unless they
        // already start with one. Example: "912" gives "7912", while "7912" is kept unchanged.
        val phoneString = if (phoneNumber.isNullOrBlank() || phoneNumber == "7") null
        else if (phoneNumber.startsWith("7")) phoneNumber else "7$phoneNumber"

        // A filled passport means RF, and it wins when a foreign passport number is also filled. A
        // foreign passport number alone means FOREIGNER. With neither, citizenship is null.
        val citizenship =
            if (passport.isNullOrBlank().not()) Citizenship.RF
            else if (identification?.foreignPassportNumberField?.value?.value.isNullOrBlank().not()) Citizenship.FOREIGNER
            else null
        val registrationCountry = address?.countryField?.value?.value
        // The registration region is sent as a single-element list, or as null when it is absent.
        val registrationRegion = address?.registrationRegion?.let { listOf(it) }
        val requestDate = personData.value.requestInfo.value?.requestDateField?.value?.value
        val foreignTypeService = personData.value.foreignerForm.value?.foreignTypeService
        val foreignDocSeriesField = personData.value.foreignerForm.value?.foreignDocSeriesField?.value?.value
        val foreignDocNumberField = personData.value.foreignerForm.value?.foreignDocNumberField?.value?.value
        val foreignDocFormSeriesField = personData.value.foreignerForm.value?.foreignDocFormSeriesField?.value?.value
        val foreignDocFormNumberField = personData.value.foreignerForm.value?.foreignDocFormNumberField?.value?.value
        val foreignActivityTypeField = personData.value.foreignerForm.value?.foreignActivityTypeField?.value?.value
        val foreignPassportNumberField = identification?.foreignPassportNumberField?.value?.value
        // The arguments are positional, so their order must match IndividualCardQuery's
        // parameters.
        return IndividualCardQuery(
            nameString,
            surname,
            patronymic,
            dateOfBirth,
            passport,
            passportDate,
            region,
            driverLicense,
            driverLicenseDate,
            driverCategory,
            kbmDate,
            medicalCertificate,
            inn,
            snils,
            phoneString,
            citizenship,
            registrationCountry,
            registrationRegion,
            city,
            district,
            street,
            house,
            corps,
            building,
            apartment,
            requestDate,
            foreignTypeService,
            foreignDocSeriesField,
            foreignDocNumberField,
            foreignDocFormSeriesField,
            foreignDocFormNumberField,
            foreignActivityTypeField,
            foreignPassportNumberField,
            driverCategory,
            addressString
        )
    }

    /**
     * Created on first use, and shared by prepareAttachment, applyRecognizedAttachments and
     * deleteAttachment. Unlike the single-slot disposables, new work is added to it, so earlier
     * uploads keep running.
     */
    private var individualCompositeDisposable: CompositeDisposable? = null
    /**
     * Shows the picked file as a temporary attachment straight away. It then makes sure a card
     * exists, deletes the attachment previously stored for this type when recognition is optional,
     * and uploads the new file.
     */
    fun prepareAttachment(attachmentType: IndividualAttachmentType, file: File, isRecognitionMandatory: Boolean = true, callback: ((Boolean) -> Unit)) {
        // The picked file and the current time form a temporary attachment. The form shows it
        // while the upload runs.
        val attachment = TempAttachment(
            null,
            file,
            attachmentType,
            LocalDateTime.now(),
            null,
            false
        )
        // value is the attachment stored earlier for this type; the deletion and upload steps
        // receive it. For other types no temporary attachment is set and value is null.
        val value = when (attachmentType) {
            IndividualAttachmentType.PASSPORT_MAIN -> {
                personData.value.passportTempAttachment.value = attachment
                personData.value.passportAttachment.value
            }
            IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011 -> {
                personData.value.driverLicenseTempAttachment.value = attachment
                personData.value.driverLicenseAttachment.value
            }
            IndividualAttachmentType.AGREEMENT -> {
                personData.value.personalDataTempAttachment.value = attachment
                personData.value.personalDataAttachment.value
            }
            IndividualAttachmentType.PERSON_SELF_PHOTO -> {
                personData.value.fraudKillerTempAttachment.value = attachment
                personData.value.fraudKillerAttachment.value
            }
            else -> null
        }

        // Recreated only when null.
        if (individualCompositeDisposable == null) individualCompositeDisposable = CompositeDisposable()

        // The card is saved first, without a request, so that an id exists to attach the file to.
        // The returned card replaces virtualCard.
        individualCompositeDisposable?.add(
            individualInteractor
                .saveCardV2(
                    cardId = personData.value.virtualCard?.id,
                    articles = articles.mapNotNull { it.uid }
                )
                .doOnSuccess {
                    personData.value.virtualCard = it
                }
                // With optional recognition the image stored earlier for this type is deleted
                // before the upload; the card id is passed on to the upload step.
                .flatMap(AttachmentDeletionStep(value, isRecognitionMandatory, this))
                .flatMap(AttachmentUploader(value, isRecognitionMandatory, this, attachmentType, file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ uploaded ->
                    when (uploaded.type) {
                        // The uploaded attachment becomes the stored one for its type, which is
                        // what getAttachmentList and isPersonDataValid check. The temporary
                        // attachment is not cleared here.
                        IndividualAttachmentType.PASSPORT_MAIN -> {
                            personData.value.passportAttachment.value = uploaded
                        }
                        IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011 -> {
                            personData.value.driverLicenseAttachment.value = uploaded
                        }
                        IndividualAttachmentType.AGREEMENT -> {
                            personData.value.personalDataAttachment.value = uploaded
                        }
                        IndividualAttachmentType.PERSON_SELF_PHOTO -> {
                            personData.value.fraudKillerAttachment.value = uploaded
                        }
                        else -> {}
                    }
                    // Only after the upload succeeds is recognition applied; callback receives its
                    // outcome. A failure while saving, deleting or uploading sends false instead.
                    applyRecognizedAttachments(uploaded.type, callback)
                }, {
                    callback.invoke(false)
                })
        )
    }

    /**
     * Asks the server to apply recognized data to the card. For passport or driver licence
     * uploads, the card is then saved again and the recognized values fill the form's fields.
     */
    private fun applyRecognizedAttachments(type: IndividualAttachmentType?, callback: (Boolean) -> Unit) {
        // The card id comes from virtualCard, so this relies on prepareAttachment having stored
        // the saved card.
        if (individualCompositeDisposable == null) individualCompositeDisposable = CompositeDisposable()

        individualCompositeDisposable?.add(
            individualInteractor
                .applyRecognizedAttachments(cardId = personData.value.virtualCard?.id.orEmpty())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ recognized ->
                    if (type == IndividualAttachmentType.PASSPORT_MAIN
                        || type == IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011) {
                        // The re-saved card replaces virtualCard before
                        // ApplyRecognizedAttachmentsAction receives the recognition result. Errors
                        // from either request go to ApplyRecognizedAttachmentsErrorAction.
                        individualInteractor
                            .saveCardV2(
                                cardId = personData.value.virtualCard?.id,
                                articles = articles.mapNotNull { tempIt -> tempIt.uid }
                            )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe ({ card ->
                                personData.value.virtualCard = card
                                ApplyRecognizedAttachmentsAction(type, this, callback).invoke(recognized)
                            }, ApplyRecognizedAttachmentsErrorAction(callback))
                    } else {
                        // Consent and self photo uploads finish here with true, without a second
                        // save.
                        callback.invoke(true)
                    }
                }, ApplyRecognizedAttachmentsErrorAction(callback))
        )
    }

    /**
     * Clears the stored and temporary attachment for the type before contacting the server. When a
     * stored attachment exists it is deleted by its id. Otherwise the card's attachments are
     * fetched and the first one of that type is deleted; if there is none, an
     * IllegalStateException is raised. Errors are ignored and the cleared state is not restored.
     * onSuccess runs only after the server deletes.
     */
    fun deleteAttachment(type: IndividualAttachmentType, onSuccess: (() -> Unit)? = null) {
        val value = when (type) {
            IndividualAttachmentType.PASSPORT_MAIN -> personData.value.passportAttachment.value
            IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011 -> personData.value.driverLicenseAttachment.value
            IndividualAttachmentType.AGREEMENT -> personData.value.personalDataAttachment.value
            IndividualAttachmentType.PERSON_SELF_PHOTO -> personData.value.fraudKillerAttachment.value
            else -> null
        }

        when (type) {
            IndividualAttachmentType.PASSPORT_MAIN -> {
                personData.value.passportAttachment.value = null
                personData.value.passportTempAttachment.value = null
            }
            IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011 -> {
                personData.value.driverLicenseAttachment.value = null
                personData.value.driverLicenseTempAttachment.value = null
            }
            IndividualAttachmentType.AGREEMENT -> {
                personData.value.personalDataAttachment.value = null
                personData.value.personalDataTempAttachment.value = null
            }
            IndividualAttachmentType.PERSON_SELF_PHOTO -> {
                personData.value.fraudKillerAttachment.value = null
                personData.value.fraudKillerTempAttachment.value = null
            }
            else -> {}
        }

        if (individualCompositeDisposable == null) individualCompositeDisposable = CompositeDisposable()

        individualCompositeDisposable?.add(
            (
                    if (value == null) {
                        individualInteractor
                            .getAttachments(cardId = personData.value.virtualCard?.id.orEmpty())
                            .flatMap {
                                individualInteractor
                                    .deleteAttachmentSingle(cardId = personData.value.virtualCard?.id.orEmpty(),
                                        attachmentId = it.firstOrNull { tempIt -> tempIt.type == type }?.id
                                            ?: throw IllegalStateException("Вложения не существует"))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                            }
                    } else {
                        individualInteractor
                            .deleteAttachmentSingle(cardId = personData.value.virtualCard?.id.orEmpty(),
                                attachmentId = value.id)
                    }
                    )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({
                    onSuccess?.invoke()
                }, {
                })
        )
    }

    /**
     * Saves the card with the request derived from virtualCard plus "start_checking" set to true;
     * with no virtualCard the request is null. It then starts the check. The caller subscribes and
     * owns the subscription, which onCleared does not track.
     */
    @Suppress("UNCHECKED_CAST")
    fun getPersonReport(): Observable<Pair<IndividualCard, IndividualStartCheckingResponse>> {
        return individualInteractor
            .saveCardV2(
                cardId = personData.value.virtualCard?.id,
                articles = articles.mapNotNull { it.uid },
                attachments = getAttachmentList(),
                request = personData.value.virtualCard?.toRequest(
                    articles = articles.mapNotNull { it.uid })
                    ?.plus("start_checking" to true) as Map<String, Any>?
            )
            .doOnSuccess {
                personData.value.virtualCard = it
            }
            .flatMap { individualInteractor.startCheckingV2(it) }
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * First, every field must be valid. Then fieldsList.validation is read as alternatives split
     * by " || ", each a set of names joined by " && ", and the first alternative whose named
     * fields are all filled and valid makes the result true. Example: "passport && first_name ||
     * inn" with passport blank and inn filled gives true. When validation is null, the one part
     * lists no field names.
     */
    fun isPersonDataValid(): Boolean {
        val fields = personData.value.allFields
        fields.forEach {
            if (!it.isValid()) return false
        }

        val partsOfValidation = (fieldsList.validation ?: "").split(" || ")
        var isPartFailed = false
        partsOfValidation.forEach { potentialValidPart ->
            val validPart = potentialValidPart.split(" && ")
            val neededFields = fields.filter { field ->
                validPart.contains(field.name)
            }
            // часть условия не выполнена, если одно из её полей пустое или невалидное
            isPartFailed = neededFields.firstOrNull { field -> field.value.value.isNullOrBlank() } != null
                    || neededFields.any { field -> !field.isValid() }
            // An alternative that names PersonSelfPhoto or PassportRF_MainUTurn needs the matching
            // stored attachment. If it is missing, the whole check returns false, even when a
            // later alternative would pass.
            if (validPart.contains("PersonSelfPhoto")) {
                if (personData.value.fraudKillerAttachment.value == null) return false
            }
            if (validPart.contains("PassportRF_MainUTurn")) {
                if (personData.value.passportAttachment.value == null) return false
            }
            if (!isPartFailed) return true
        }
        // Reached only when the last alternative failed, so this returns false.
        return !isPartFailed
    }

    /**
     * Rebuilds articles from the draft's uids alone; their names stay null until getFields reloads
     * them. checkType is then taken from the draft, overriding the type derived from the first
     * article.
     */
    fun setDraft(draft: Card) {
        val articles = ArrayList<Article>()
        draft.metadata?.articleUids?.forEach { uid ->
            val article = Article()
            article.uid = uid
            articles.add(article)
        }
        setArticles(articles)

        checkType = draft.type
        when (checkType) {
            EntityType.PERSON -> {
                personData.value.virtualCard = draft.toPersonCard()
            }
            EntityType.VEHICLE -> {
                // Restoring the draft's id makes the next vehicle save update this card.
                vehicleCardId = draft.id
                vehicleData.value?.virtualCard = draft.toVehicleCard()
                // The draft's primary field picks the input type and restores the matching value.
                // Anything other than vin, grz or osago is treated as a body number.
                when (draft.query?.primaryField) {
                    "vin" -> {
                        vehicleData.value?.inputType = InputType.VIN
                        vehicleData.value?.input = draft.query?.vin
                    }
                    "grz" -> {
                        vehicleData.value?.inputType = InputType.GRZ
                        vehicleData.value?.input = draft.query?.grz
                    }
                    "osago" -> {
                        vehicleData.value?.inputType = InputType.OSAGO
                        vehicleData.value?.osagoSeriesField?.value?.value = draft.query?.osagoSeries
                        vehicleData.value?.osagoNumberField?.value?.value = draft.query?.osagoNumber

                        // A combined osago value overrides the separate fields, split at its first
                        // space. Example: "AB 12 3" gives series "AB" and number "12 3".
                        if (draft.query?.osago?.contains(" ") == true) {
                            vehicleData.value?.osagoSeriesField?.value?.value = draft.query?.osago?.substringBefore(" ")
                            vehicleData.value?.osagoNumberField?.value?.value = draft.query?.osago?.substringAfter(" ")
                        }
                    }
                    else -> {
                        vehicleData.value?.inputType = InputType.BODY
                        vehicleData.value?.input = draft.query?.body
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Empty means every person field is blank and the region is null or empty. Vehicle data is not
     * considered.
     */
    fun isDraftEmpty(): Boolean {
        return personData.value.allFields.all { it.value.value.isNullOrBlank() }
                && personData.value.region.value?.region?.isEmpty() != false
    }

    /**
     * Unknown uids and blank names both give null.
     */
    fun getArticleName(articleUid: String?): String? {
        val name = articles.firstOrNull { it.uid == articleUid }?.name
        return if (name.isNullOrBlank()) null else name
    }

    /**
     * Both null and zero give an empty string; any other size is formatted by
     * humanReadableByteCountBin.
     */
    fun getSizeString(size: Long? = null): String {
        return if (size == null || size == 0L) ""
        else size.humanReadableByteCountBin()
    }

    /**
     * "multiple" takes precedence over "borderline"; "unit" is returned when no field asks for
     * either.
     */
    fun getMultiRegionSelectionState(): String {
        val value = personData.value.allFields
        return if (value.any { it.options?.regionSelectionType == "multiple" }) "multiple"
                    else if (value.any { it.options?.regionSelectionType == "borderline" }) "borderline"
                    else "unit"
    }

    /**
     * Оплата отчета: onResult получает, оплачен ли отчет, onError — ошибку платежа.
     */
    fun payForReport(onResult: (Boolean) -> Unit, onError: (Throwable) -> Unit, activity: Activity, productId: String) {
        // Delegates everything to ReportPayment.pay; the view model keeps no payment state.
        ReportPayment.pay(activity, productId, onResult, onError)
    }

    /**
     * False until getFields has loaded fields containing an "osago" name. It also switches saving
     * and the full report to OSAGO input.
     */
    fun isOsagoCheck(): Boolean {
        return checkType == EntityType.VEHICLE
                && fieldsList.fields?.any { it.name?.contains("osago") == true } == true
    }

    /**
     * Disposes the three tracked subscriptions. Streams that callers subscribe to, such as user or
     * getPersonReport, are not disposed here.
     */
    override fun onCleared() {
        individualCardDisposable?.dispose()
        individualCompositeDisposable?.dispose()
        carReportDisposable?.dispose()
        super.onCleared()
    }

}
