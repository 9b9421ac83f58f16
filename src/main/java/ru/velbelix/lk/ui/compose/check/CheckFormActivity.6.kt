package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.util.AnalyticsUtil
import ru.velbelix.lk.util.hideKeyboard

// This excerpt holds the personal data screen of the check form: the field sections,
// the document inputs, the snackbar and the next button. Members it uses that live
// in other parts of the class:
//   private fun parseDocument(fieldData: MutableState<ImageFileData>, isRecognized: MutableState<Boolean>, isRecognitionMandatory: Boolean)
//   private fun selectRegion()
//   private fun selectCountry()
//   private fun selectRegistrationRegion()
//   private fun takePhoto(fileData: MutableState<ImageFileData>)
//   private fun chooseFromGallery(fileData: MutableState<ImageFileData>)
//   private fun chooseDocument(fileData: MutableState<ImageFileData>)
//   fun saveDraft()
class CheckFormActivity : BaseActivity() {

    companion object

    lateinit var user: User
    lateinit var viewModel: CheckFormViewModel
    lateinit var stage: MutableState<Int>

    /**
     * This holds the running snackbar countdown so that a later composition can dispose it before
     * starting another.
     */
    private var disposableSnackbar: Disposable? = null
    /**
     * A null value hides the snackbar, and a non-null value shows its text until the countdown
     * clears it.
     */
    lateinit var snackbar: MutableState<Pair<Boolean, String>?>

    /**
     * These loading flags are passed to the document inputs and shown as progress while a file for
     * that document is being handled.
     */
    private lateinit var isProcessingPassport: MutableState<Boolean>
    private lateinit var isProcessingDriverLicense: MutableState<Boolean>
    private lateinit var isProcessingAgreement: MutableState<Boolean>
    private lateinit var isProcessingFraudKiller: MutableState<Boolean>

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun CheckPersonForm(stage: MutableState<Int>) {
        val coroutineScope = rememberCoroutineScope()
        val bringIntoView = remember { BringIntoViewRequester() }
        val isMainButtonLoading = remember { mutableStateOf(false) }

        val personDataState = viewModel.personData
        // Validity is recomputed on every recomposition from the view model. The "Далее" button's
        // enabled state reads this same MutableState.
        isInputValid.value = viewModel.isPersonDataValid()

        Box(Modifier.fillMaxSize()) {
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp, vertical = 0.dp /* основной скролл */)
                    .verticalScroll(rememberScrollState())
            ) {
                Spacer(Modifier.height(16.dp))
                // Each focus requester exists only when its field is present; otherwise it is
                // null. A field handed a null "next" requester has no forward focus target. The
                // chain below runs surname → name → patronym → INN → KPP → SNILS → phone →
                // passport → driver licence → category → city → … → medical book → foreign
                // documents, and back to surname.
                val lastnameFocusRequester = if (personDataState.value.identification.value?.surnameField != null) remember { FocusRequester() } else null
                val nameFocusRequester = if (personDataState.value.identification.value?.nameField != null) remember { FocusRequester() } else null
                val patronymFocusRequester = if (personDataState.value.identification.value?.patronymField != null) remember { FocusRequester() } else null
                val passportFocusRequester = if (personDataState.value.identification.value?.passportField != null) remember { FocusRequester() } else null
                // This requester belongs to the foreign passport number inside the passport
                // section. It is not part of the forward chain of any other field.
                val foreignPassportField = if (personDataState.value.identification.value?.foreignPassportNumberField != null) remember { FocusRequester() } else null
                val innFocusRequester = if (personDataState.value.identification.value?.innField != null) remember { FocusRequester() } else null
                val kppFocusRequester = if (personDataState.value.identification.value?.kppField != null) remember { FocusRequester() } else null
                val snilsFocusRequester = if (personDataState.value.identification.value?.snilsField != null) remember { FocusRequester() } else null
                val phoneFocusRequester = if (personDataState.value.identification.value?.phoneField != null) remember { FocusRequester() } else null
                val driverLicenseFocusRequester = if (personDataState.value.driverLicense.value?.driverLicenseField != null) remember { FocusRequester() } else null
                val docDriverCategoryFocusRequester = if (personDataState.value.driverLicense.value?.docDriverCategoryField != null) remember { FocusRequester() } else null
                val cityFocusRequester = if (personDataState.value.address.value?.cityField != null) remember { FocusRequester() } else null
                val districtFocusRequester = if (personDataState.value.address.value?.districtField != null) remember { FocusRequester() } else null
                val streetFocusRequester = if (personDataState.value.address.value?.streetField != null) remember { FocusRequester() } else null
                val houseFocusRequester = if (personDataState.value.address.value?.houseField != null) remember { FocusRequester() } else null
                val corpsFocusRequester = if (personDataState.value.address.value?.corpsField != null) remember { FocusRequester() } else null
                val buildingFocusRequester = if (personDataState.value.address.value?.buildingField != null) remember { FocusRequester() } else null
                val apartmentFocusRequester = if (personDataState.value.address.value?.apartmentField != null) remember { FocusRequester() } else null
                val medicalBookFocusRequester = if (personDataState.value.medical.value?.medicalBookField != null) remember { FocusRequester() } else null
                val foreignDocSeriesFocusRequester = if (personDataState.value.foreignerForm.value?.foreignDocSeriesField != null) remember { FocusRequester() } else null
                val foreignDocNumberFocusRequester = if (personDataState.value.foreignerForm.value?.foreignDocNumberField != null) remember { FocusRequester() } else null
                val foreignDocFormSeriesFocusRequester = if (personDataState.value.foreignerForm.value?.foreignDocFormSeriesField != null) remember { FocusRequester() } else null
                val foreignDocFormNumberFocusRequester = if (personDataState.value.foreignerForm.value?.foreignDocFormNumberField != null) remember { FocusRequester() } else null
                val foreignActivityTypeFocusRequester = if (personDataState.value.foreignerForm.value?.foreignActivityTypeField != null) remember { FocusRequester() } else null

                // One file block is shared by the passport button under the surname, the passport
                // section and the passport scan input below. A photo picked in any of them shows
                // up in all three, and a delete in any of them clears all three.
                val passportFileBlock = remember { mutableStateOf(ImageFileData.fromPassport(
                    personDataState.value.passportTempAttachment.value,
                    "PassportRF_MainUTurn",
                    personDataState.value.passportAttachment.value
                )) }
                // This starts as recognized when a saved passport attachment already exists. After
                // that it is set only by parseDocument and by the scan input's delete action.
                val isPassportRecognized = remember { mutableStateOf(personDataState.value.passportAttachment.value != null) }

                Column {
                    // blockAmount is read once per composition and shared by every section title
                    // check below.
                    val blockAmount = personDataState.value.blockAmount
                    //0 - personal
                    if (personDataState.value.identification.value?.isNotEmpty() == true) {
                        // Section titles are drawn only when the form has more than one block. The
                        // first title has a top offset of 0 and every later title has 24, so the
                        // first block sits flush under the top spacer.
                        if (blockAmount > 1) {
                            BlockLabel(personDataState.value.identification.value?.blockTitle() ?: "", 0)
                        }
                        if (personDataState.value.identification.value?.surnameField != null) {
                            Spacer(Modifier.height(8.dp))
                            LastNameField(
                                viewModel,
                                personDataState.value.identification.value?.surnameField!!, fieldErrorLastName,
                                lastnameFocusRequester, nameFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } }, prevLastName,
                                { prevLastName = it }, { saveDraft() }
                            )
                            // The passport button under the surname appears only when the form has
                            // neither passport number fields nor a separate passport scan field.
                            // This keeps the upload from appearing twice.
                            if (personDataState.value.identification.value?.passportField == null && personDataState.value.passportPhotoField == null) {
                                Spacer(Modifier.height(16.dp))
                                PassportButtonField(
                                    viewModel, personDataState.value.identification.value?.surnameField, isProcessingPassport,
                                    { takePhoto(it) }, { chooseFromGallery(it) }, { chooseDocument(it) },
                                    { data, isRecognized -> parseDocument(data, isRecognized, true) },
                                    passportFileBlock, isPassportRecognized
                                )
                            }
                        }
                        if (personDataState.value.identification.value?.nameField != null) {
                            Spacer(Modifier.height(8.dp))
                            NameField(
                                viewModel,
                                personDataState.value.identification.value?.nameField!!, fieldErrorName,
                                nameFocusRequester, patronymFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } }, prevName,
                                { prevName = it }, { saveDraft() }
                            )
                        }
                        if (personDataState.value.identification.value?.patronymField != null) {
                            Spacer(Modifier.height(8.dp))
                            PatronymField(
                                viewModel,
                                personDataState.value.identification.value?.patronymField!!, fieldErrorPatronym,
                                patronymFocusRequester, innFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } }, prevPatronym,
                                { prevPatronym = it }, { saveDraft() }
                            )
                        }
                        if (personDataState.value.identification.value?.birthField != null) {
                            Spacer(Modifier.height(8.dp))
                            BirthField(
                                viewModel,
                                personDataState.value.identification.value?.birthField!!,
                                supportFragmentManager,
                                { hideKeyboard(this@CheckFormActivity) },
                                { saveDraft() }
                            )
                        }
                        if (personDataState.value.identification.value?.innField != null) {
                            Spacer(Modifier.height(8.dp))
                            INNField(
                                viewModel,
                                personDataState.value.identification.value?.innField!!, fieldErrorINN,
                                innFocusRequester, kppFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } }, { saveDraft() }
                            )
                        }
                        if (personDataState.value.identification.value?.kppField != null) {
                            Spacer(Modifier.height(8.dp))
                            KPPField(
                                viewModel,
                                personDataState.value.identification.value?.kppField!!, fieldErrorKPP,
                                kppFocusRequester, snilsFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } }, { saveDraft() }
                            )
                        }
                        if (personDataState.value.identification.value?.snilsField != null) {
                            Spacer(Modifier.height(8.dp))
                            SnilsField(
                                viewModel,
                                personDataState.value.identification.value?.snilsField!!, fieldErrorSNILS,
                                snilsFocusRequester, phoneFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } }, { saveDraft() }
                            )
                        }
                        if (personDataState.value.identification.value?.phoneField != null) {
                            Spacer(Modifier.height(8.dp))
                            PhoneField(
                                viewModel,
                                personDataState.value.identification.value?.phoneField!!, fieldErrorPhone,
                                phoneFocusRequester, passportFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } }, { saveDraft() }
                            )
                        }
                    }
                    //1 - passport
                    if (personDataState.value.identification.value?.passportField != null
                        || personDataState.value.identification.value?.passportDateField != null
                        || personDataState.value.identification.value?.foreignPassportNumberField != null) {

                        PassportField(
                            viewModel,
                            personDataState.value.identification.value?.passportField,
                            personDataState.value.identification.value?.passportDateField,
                            personDataState.value.identification.value?.foreignPassportNumberField, fieldErrorPassport,
                            passportFocusRequester, foreignPassportField, driverLicenseFocusRequester,
                            { coroutineScope.launch { bringIntoView.bringIntoView() } }, isProcessingPassport,
                            supportFragmentManager, { hideKeyboard(this@CheckFormActivity) }, { saveDraft() },
                            { takePhoto(it) }, { chooseFromGallery(it) }, { chooseDocument(it) },
                            { data, isRecognized -> parseDocument(data, isRecognized, true) },
                            passportFileBlock, isPassportRecognized
                        )
                    }
                    //2 - driverLicense
                    if (personDataState.value.driverLicense.value?.isNotEmpty() == true) {
                        if (blockAmount > 1) {
                            BlockLabel(personDataState.value.driverLicense.value?.blockTitle() ?: "", 24)
                        }
                        // The licence block is drawn when either the number or the date field is
                        // present. Both are passed as nullable.
                        if (personDataState.value.driverLicense.value?.driverLicenseField != null
                            || personDataState.value.driverLicense.value?.driverLicenseDateField != null) {
                            DriverLicenseField(
                                viewModel,
                                personDataState.value.driverLicense.value?.driverLicenseField,
                                personDataState.value.driverLicense.value?.driverLicenseDateField, fieldErrorDriverLicense,
                                driverLicenseFocusRequester, docDriverCategoryFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } }, prevDL,
                                { prevDL = it }, isProcessingDriverLicense, supportFragmentManager,
                                { hideKeyboard(this@CheckFormActivity) }, { saveDraft() },
                                { takePhoto(it) }, { chooseFromGallery(it) }, { chooseDocument(it) },
                                { data, isRecognized -> parseDocument(data, isRecognized, true) },
                            )
                        }
                        if (personDataState.value.driverLicense.value?.kbmDateField != null) {
                            Spacer(Modifier.height(8.dp))
                            KBMDateField(
                                viewModel,
                                personDataState.value.driverLicense.value?.kbmDateField!!,
                                supportFragmentManager,
                                { hideKeyboard(this@CheckFormActivity) },
                                { saveDraft() }
                            )
                        }
                        if (personDataState.value.driverLicense.value?.docDriverCategoryField != null) {
                            Spacer(Modifier.height(8.dp))
                            DocDriverCategoryField(
                                viewModel,
                                personDataState.value.driverLicense.value?.docDriverCategoryField!!,
                                docDriverCategoryFocusRequester,
                                cityFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } },
                                { saveDraft() }
                            )
                        }
                    }
                    //3 - region
                    if (personDataState.value.region.value?.isNotEmpty() == true) {
                        if (blockAmount > 1) {
                            BlockLabel(personDataState.value.region.value?.blockTitle() ?: "", 24)
                        }
                        if (personDataState.value.region.value?.regionField != null) {
                            // The region count is remembered across recompositions and is not
                            // re-read on its own. The last callback of NewRegionField refreshes it
                            // from the view model after the region list changes.
                            val regionCount = remember { mutableStateOf(
                                (viewModel.personData.value.region.value?.region ?: listOf()).count()
                            ) }
                            Spacer(Modifier.height(8.dp))
                            NewRegionField(
                                viewModel,
                                personDataState.value.region.value?.regionField!!, regionCount,
                                { activeFieldCallback = it; selectRegion() }, { saveDraft() },
                                { regionCount.value = (viewModel.personData.value.region.value?.region ?: listOf()).count() }
                            )
                        }
                    }
                    //4 - address
                    if (personDataState.value.address.value?.isNotEmpty() == true) {
                        if (blockAmount > 1) {
                            BlockLabel(personDataState.value.address.value?.blockTitle() ?: "", 24)
                        }
                        if (personDataState.value.address.value?.countryField != null) {
                            Spacer(Modifier.height(8.dp))
                            CountryField(
                                viewModel,
                                personDataState.value.address.value?.countryField!!,
                                { activeFieldCallback = it; selectCountry() }, { saveDraft() }
                            )
                        }
                        if (personDataState.value.address.value?.registrationRegionField != null) {
                            Spacer(Modifier.height(8.dp))
                            RegistrationRegionField(
                                viewModel,
                                personDataState.value.address.value?.registrationRegionField!!,
                                { activeFieldCallback = it; selectRegistrationRegion() }, { saveDraft() }
                            )
                        }
                        if (personDataState.value.address.value?.cityField != null) {
                            Spacer(Modifier.height(8.dp))
                            CityField(
                                viewModel,
                                personDataState.value.address.value?.cityField!!,
                                cityFocusRequester, districtFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } }, { saveDraft() }
                            )
                        }
                        if (personDataState.value.address.value?.districtField != null) {
                            Spacer(Modifier.height(8.dp))
                            DistrictField(
                                viewModel,
                                personDataState.value.address.value?.districtField!!,
                                districtFocusRequester, streetFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } }, { saveDraft() }
                            )
                        }
                        if (personDataState.value.address.value?.streetField != null) {
                            Spacer(Modifier.height(8.dp))
                            StreetField(
                                viewModel,
                                personDataState.value.address.value?.streetField!!,
                                streetFocusRequester, houseFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } }, { saveDraft() }
                            )
                        }
                        if (personDataState.value.address.value?.houseField != null) {
                            Spacer(Modifier.height(8.dp))
                            HouseField(
                                viewModel,
                                personDataState.value.address.value?.houseField!!,
                                houseFocusRequester, corpsFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } }, { saveDraft() }
                            )
                        }
                        if (personDataState.value.address.value?.corpsField != null) {
                            Spacer(Modifier.height(8.dp))
                            CorpsField(
                                viewModel,
                                personDataState.value.address.value?.corpsField!!,
                                corpsFocusRequester, buildingFocusRequester ?: apartmentFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } }, { saveDraft() }
                            )
                        }
                        if (personDataState.value.address.value?.buildingField != null) {
                            Spacer(Modifier.height(8.dp))
                            BuildingField(
                                viewModel,
                                personDataState.value.address.value?.buildingField!!,
                                buildingFocusRequester, apartmentFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } }, { saveDraft() }
                            )
                        }
                        if (personDataState.value.address.value?.apartmentField != null) {
                            Spacer(Modifier.height(8.dp))
                            ApartmentField(
                                viewModel,
                                personDataState.value.address.value?.apartmentField!!,
                                apartmentFocusRequester, medicalBookFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } }, { saveDraft() }
                            )
                        }
                    }
                    //5 - request info
                    if (personDataState.value.requestInfo.value?.isNotEmpty() == true) {
                        if (blockAmount > 1) {
                            BlockLabel(personDataState.value.requestInfo.value?.blockTitle() ?: "", 24)
                        }
                        if (personDataState.value.requestInfo.value?.requestDateField != null) {
                            Spacer(Modifier.height(8.dp))
                            RequestDateField(
                                viewModel,
                                personDataState.value.requestInfo.value?.requestDateField!!,
                                supportFragmentManager,
                                { hideKeyboard(this@CheckFormActivity) },
                                { saveDraft() }
                            )
                        }
                    }
                    //6 - medical book
                    if (personDataState.value.medical.value?.isNotEmpty() == true) {
                        if (blockAmount > 1) {
                            BlockLabel(personDataState.value.medical.value?.blockTitle() ?: "", 24)
                        }
                        if (personDataState.value.medical.value?.medicalBookField != null) {
                            Spacer(Modifier.height(8.dp))
                            MedicalBookField(
                                viewModel,
                                personDataState.value.medical.value?.medicalBookField!!,
                                medicalBookFocusRequester, foreignDocSeriesFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } }, { saveDraft() }
                            )
                        }
                    }
                    //7 - foreigner form
                    if (personDataState.value.foreignerForm.value?.isNotEmpty() == true) {
                        if (blockAmount > 1) {
                            BlockLabel(personDataState.value.foreignerForm.value?.blockTitle() ?: "", 24)
                        }
                        if (personDataState.value.foreignerForm.value?.foreignTypeServiceField != null) {
                            Spacer(Modifier.height(8.dp))
                            ForeignTypeServiceField(
                                viewModel,
                                personDataState.value.foreignerForm.value?.foreignTypeServiceField!!,
                                { saveDraft() }
                            )
                        }
                        if (personDataState.value.foreignerForm.value?.foreignDocSeriesField != null) {
                            Spacer(Modifier.height(8.dp))
                            ForeignDocSeriesField(
                                viewModel,
                                personDataState.value.foreignerForm.value?.foreignDocSeriesField!!,
                                foreignDocSeriesFocusRequester, foreignDocNumberFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } }, { saveDraft() }
                            )
                        }
                        if (personDataState.value.foreignerForm.value?.foreignDocNumberField != null) {
                            Spacer(Modifier.height(8.dp))
                            ForeignDocNumberField(
                                viewModel,
                                personDataState.value.foreignerForm.value?.foreignDocNumberField!!,
                                foreignDocNumberFocusRequester, foreignDocFormSeriesFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } }, { saveDraft() }
                            )
                        }
                        if (personDataState.value.foreignerForm.value?.foreignDocFormSeriesField != null) {
                            Spacer(Modifier.height(8.dp))
                            ForeignDocFormSeriesField(
                                viewModel,
                                personDataState.value.foreignerForm.value?.foreignDocFormSeriesField!!,
                                foreignDocFormSeriesFocusRequester, foreignDocFormNumberFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } }, { saveDraft() }
                            )
                        }
                        if (personDataState.value.foreignerForm.value?.foreignDocFormNumberField != null) {
                            Spacer(Modifier.height(8.dp))
                            ForeignDocFormNumberField(
                                viewModel,
                                personDataState.value.foreignerForm.value?.foreignDocFormNumberField!!,
                                foreignDocFormNumberFocusRequester, foreignActivityTypeFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } }, { saveDraft() }
                            )
                        }
                        if (personDataState.value.foreignerForm.value?.foreignActivityTypeField != null) {
                            Spacer(Modifier.height(8.dp))
                            ForeignActivityTypeField(
                                viewModel,
                                personDataState.value.foreignerForm.value?.foreignActivityTypeField!!,
                                foreignActivityTypeFocusRequester, lastnameFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } }, { saveDraft() }
                            )
                        }
                    }
                }
                Spacer(Modifier.weight(1f))
                Spacer(Modifier.height(16.dp))
                if (viewModel.personData.value.fraudKillerButton.value != null) {
                    // The file block is seeded once, from the temporary attachment and the saved
                    // one. Later changes come only from the pick and delete callbacks.
                    val fraudKillerFileData = remember {
                        mutableStateOf(
                            ImageFileData.fromFraudKiller(
                                viewModel.personData.value.fraudKillerTempAttachment.value,
                                viewModel.personData.value.fraudKillerAttachment.value
                            )
                        )
                    }
                    // Recognition is never run for this photo here, so the flag starts false and
                    // stays false in this code.
                    val isFraudKillerRecognized = remember {
                        mutableStateOf(false)
                    }

                    DocumentFileInput(
                        fileData = fraudKillerFileData,
                        header = "ДОБАВИТЬ ФОТО ФИЗЛИЦА *",
                        fileName = "ФОТО ФИЗЛИЦА *",
                        description = "",
                        "",
                        onTakePhotoClick = { takePhoto(fraudKillerFileData) },
                        onChooseFromGalleryClick = { chooseFromGallery(fraudKillerFileData) },
                        onFileClick = { chooseDocument(fraudKillerFileData) },
                        null,
                        onDeleteFileClick = {
                            viewModel.deleteAttachment(IndividualAttachmentType.PERSON_SELF_PHOTO, {
                                // The draft is saved from the deletion callback of
                                // deleteAttachment, after the view model has handled the removal.
                                saveDraft()
                            })
                            fraudKillerFileData.value = ImageFileData(IndividualAttachmentType.PERSON_SELF_PHOTO)
                        },
                        isLoading = isProcessingFraudKiller,
                        isRecognized = isFraudKillerRecognized,
                        5
                    )
                }
                // This scan input is shown only when the form has a separate passport photo field.
                // In that case the button under the surname is hidden.
                if (personDataState.value.passportPhotoField != null) {
                    DocumentFileInput(
                        fileData = passportFileBlock,
                        header = "ДОБАВИТЬ СКАН ПАСПОРТА *",
                        fileName = "СКАН ПАСПОРТА *",
                        description = "Загрузите главный разворот паспорта",
                        "",
                        onTakePhotoClick = { takePhoto(passportFileBlock) },
                        onChooseFromGalleryClick = { chooseFromGallery(passportFileBlock) },
                        onFileClick = { chooseDocument(passportFileBlock) },
                        null,
                        onDeleteFileClick = {
                            viewModel.deleteAttachment(IndividualAttachmentType.PASSPORT_MAIN, {
                                saveDraft()
                            })
                            passportFileBlock.value = ImageFileData(
                                IndividualAttachmentType.PASSPORT_MAIN,
                                viewModel.personData.value.passportPhotoField?.name
                            )
                            isPassportRecognized.value = false
                        },
                        isLoading = isProcessingPassport,
                        isRecognized = isPassportRecognized
                    )
                }
                if (viewModel.personData.value.personalDataButton.value != null) {
                    val personalDataFileData = remember {
                        mutableStateOf(
                            ImageFileData.fromPersonalAgreement(
                                viewModel.personData.value.personalDataTempAttachment.value,
                                viewModel.personData.value.personalDataAttachment.value
                            )
                        )
                    }
                    // As with the person photo, nothing in this screen sets the agreement as
                    // recognized.
                    val isAgreementRecognized = remember {
                        mutableStateOf(false)
                    }
                    DocumentFileInput(
                        fileData = personalDataFileData,
                        header = "СОГЛАСИЕ НА ОБРАБОТКУ ПД",
                        fileName = "СОГЛАСИЕ НА ОБРАБОТКУ ПД",
                        description = "",
                        "",
                        onTakePhotoClick = { takePhoto(personalDataFileData) },
                        onChooseFromGalleryClick = { chooseFromGallery(personalDataFileData) },
                        onFileClick = { chooseDocument(personalDataFileData) },
                        null,
                        onDeleteFileClick = {
                            viewModel.deleteAttachment(IndividualAttachmentType.AGREEMENT, {
                                saveDraft()
                            })
                            personalDataFileData.value = ImageFileData(IndividualAttachmentType.AGREEMENT)
                        },
                        isLoading = isProcessingAgreement,
                        isRecognized = isAgreementRecognized
                    )
                }
                // The bottom space leaves room for the snackbar and button column that overlays
                // the end of the scroll.
                Spacer(Modifier.height(72.dp))
            }
            // This column is drawn over the scrolling content, aligned to the bottom of the Box.
            Column(
                Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomCenter)) {
                // The snackbar is visible while the state is non-null. Only the text in the pair's
                // second value is shown here.
                if (snackbar.value != null) {
                    // The countdown starts at 3 and is remembered, so a recomposition does not
                    // reset it.
                    val snackTo = remember { mutableStateOf(3) }
                    // Any earlier subscription is disposed before a new one is made, so only one
                    // countdown runs at a time.
                    disposableSnackbar?.dispose()
                    // Counts the snackbar down once per second and hides it when the count runs out
                    disposableSnackbar = Single.just(snackTo.value).delay(1, TimeUnit.SECONDS)
                        .repeatUntil(remember(snackTo) { { snackTo.value <= 0 } })
                        .doOnComplete { snackbar.value = null }
                        .subscribe(remember(snackTo) { { _: Int -> snackTo.value = snackTo.value - 1 } })
                    Snackbar(
                        elevation = 4.dp,
                        backgroundColor = Colors.purpleDark,
                        content = { Text(text = snackbar.value?.second ?: "", color = Color.White) }
                    )
                    Spacer(Modifier.height(16.dp))
                }
                // The event is logged from the composable body, so it fires on every composition
                // of this column, not on button clicks.
                AnalyticsUtil.logEvent("check2_next_person", user.toAnalyticsBundle())
                MainButton(
                    text = "Далее", enabled = isInputValid, showProgress = isMainButtonLoading,
                    onClick = {
                        isMainButtonLoading.value = true
                        saveDraft()
                        isMainButtonLoading.value = false
                        stage.value = stage.value + 1
                    }
                )
            }
        }
    }

    /**
     * These error texts are passed to the matching fields and shown under them.
     */
    lateinit var fieldErrorLastName: MutableState<String>
    lateinit var fieldErrorName: MutableState<String>
    lateinit var fieldErrorPatronym: MutableState<String>
    lateinit var fieldErrorPassport: MutableState<String>
    lateinit var fieldErrorDriverLicense: MutableState<String>
    lateinit var fieldErrorINN: MutableState<String>
    lateinit var fieldErrorKPP: MutableState<String>
    lateinit var fieldErrorSNILS: MutableState<String>
    lateinit var fieldErrorPhone: MutableState<String>

    /**
     * These hold the last value seen for each field. The field reads the old value and writes the
     * new one back through its callback.
     */
    private var prevLastName: String? = null
    private var prevName: String? = null
    private var prevPatronym: String? = null
    private var prevDL: String? = null

    /**
     * This is set by a picker field just before its selection opens, and it receives the chosen
     * value.
     */
    private var activeFieldCallback: ((String) -> Unit)? = null

    /**
     * This is recomputed on each composition of the form and drives whether "Далее" is enabled.
     */
    private lateinit var isInputValid: MutableState<Boolean>
}
