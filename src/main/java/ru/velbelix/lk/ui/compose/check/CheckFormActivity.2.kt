package ru.velbelix.lk.ui.compose.check

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.io.FileDescriptor
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import ru.velbelix.lk.entity.common.Country
import ru.velbelix.lk.entity.common.Region
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.ViewModelFactory
import ru.velbelix.lk.util.createTempFile
import ru.velbelix.lk.util.format
import timber.log.Timber

class CheckFormActivity : BaseActivity() {

    //region VARIABLES

    private var activeFieldCallback: ((String) -> Unit)? = null
    /**
     * Holds the attachment slot that started the camera or file picker. The photo and file
     * launchers write their result into it.
     */
    private var activeFileField: MutableState<ImageFileData>? = null

    lateinit var viewModel: CheckFormViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Index of the current form step, observed by Compose.
     */
    private var stage = mutableStateOf(0)
    private val stage2Title = mutableStateOf("Шаг 2/2")

    /**
     * Today's date, formatted once when the activity is created, as in "05.03.2024".
     */
    private var today = format(Calendar.getInstance(), "dd.MM.yyyy")

    private var user = User.NULL
    private val isShortReportRequested = mutableStateOf(false)

    private val isInputValid = mutableStateOf(false)

    /**
     * The Boolean chooses the snackbar kind, and every shown use sets false for failures. Null
     * means no snackbar is shown.
     */
    private val snackbar = mutableStateOf<Pair<Boolean, String>?>(null)
    private val isInternetError = mutableStateOf(false)

    private val fieldErrorLastName = mutableStateOf<String?>(null)
    private val fieldErrorName = mutableStateOf<String?>(null)
    private val fieldErrorPatronym = mutableStateOf<String?>(null)
    private val fieldErrorPassport = mutableStateOf<String?>(null)
    private val fieldErrorDriverLicense = mutableStateOf<String?>(null)
    private val fieldErrorINN = mutableStateOf<String?>(null)
    private val fieldErrorKPP = mutableStateOf<String?>(null)
    private val fieldErrorSNILS = mutableStateOf<String?>(null)
    private val fieldErrorPhone = mutableStateOf<String?>(null)
    //endregion

    //region REGION LAUNCHER
    private val regionResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val regions = data?.getSerializableExtra("regions") as? Array<Region>
            var regionsList = regions?.toList() ?: listOf()
            val region = data?.getSerializableExtra("region") as? Region
            // выбранный регион идёт первым, повторы по полному названию отбрасываются
            val testList = mutableListOf<Region>()
            // The chosen region is placed at the front before deduplication. distinctBy keeps the
            // first occurrence, so if the returned list also contains it, the chosen entry's
            // position wins.
            if (region != null) {
                testList.add(region)
            }
            testList.addAll(regionsList)
            regionsList = testList
            val regionField = viewModel.personData.value.region.value
            // If the person's region field is null, the returned list is discarded, but the
            // callback and draft save still run, with an empty string passed to the callback.
            if (regionField != null) {
                regionField.region = regionsList.distinctBy { it.fullName }.toMutableList()
            }
            // Each result handler calls the pending field callback once and then clears it, so a
            // later result cannot update a field it was not started for.
            activeFieldCallback?.invoke(viewModel.personData.value.region.value?.regionString ?: "")
            activeFieldCallback = null
            // The draft is saved only after the view model is updated, so the draft includes the
            // new selection.
            saveDraft()
        }
    }

    //region COUNTRY LAUNCHER
    private val countryResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val country = data?.getSerializableExtra("country") as? Country
            // A missing or wrongly typed "country" extra writes null into the address, which
            // clears any earlier country.
            viewModel.personData.value.address.value?.country = country
            activeFieldCallback?.invoke(country?.fullTitle ?: "")
            activeFieldCallback = null
            saveDraft()
        }
    }

    //region REGISTRATION LAUNCHER
    private val registrationRegionResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val region = data?.getSerializableExtra("region") as? Region
            viewModel.personData.value.address.value?.registrationRegion = region
            activeFieldCallback?.invoke(region?.fullName ?: "")
            activeFieldCallback = null
            saveDraft()
        }
    }

    //region PHOTO_CAMERA LAUNCHER
    private val photoResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                data.getParcelableExtra<Uri>("photoUri")?.let {
                    val parcelFileDescriptor: ParcelFileDescriptor? = contentResolver?.openFileDescriptor(it, "r")
                    val fileDescriptor: FileDescriptor? = parcelFileDescriptor?.fileDescriptor
                    // If the descriptor cannot be opened, the size falls back to 0, so the size
                    // check always passes. The decoded bitmap is then null, and reading its width
                    // fails.
                    val fileSize: Long = parcelFileDescriptor?.statSize ?: 0L
                    val fileImage = BitmapFactory.decodeFileDescriptor(fileDescriptor)
                    parcelFileDescriptor?.close()

                    // With no active file field, the result is treated as PASSPORT_MAIN. This only
                    // affects the limits and messages, because the result is written into
                    // activeFileField, which is null in that case.
                    val field = activeFileField?.value?.attachmentType ?: IndividualAttachmentType.PASSPORT_MAIN
                    val fieldName = field.title()

                    // The limits use decimal megabytes. A selfie may be up to 5,000,000 bytes and
                    // every other attachment up to 15,000,000 bytes, so the message shows 5 or 15
                    // МБ.
                    val fileMaxSize: Long = when (field) {
                        IndividualAttachmentType.PERSON_SELF_PHOTO -> 5 * 1000 * 1000
                        else -> 15 * 1000 * 1000
                    }
                    if (fileSize > fileMaxSize) {
                        snackbar.value = Pair(false, when (field) {
                            IndividualAttachmentType.PERSON_SELF_PHOTO,
                            IndividualAttachmentType.AGREEMENT,
                            -> "Не удалось загрузить: $fieldName"
                            else -> "Не удалось распознать: $fieldName"
                        } + "\nРазмер файла не должен превышать ${fileMaxSize / (1000 * 1000)} МБ")
                        // On rejection the field is reset to an empty ImageFileData that keeps the
                        // same attachment type and field name, so the slot remains bound to its
                        // document but has no file.
                        activeFileField?.value = ImageFileData(attachmentType = field, fieldName = activeFileField?.value?.fieldName)
                        return@let
                    }

                    if (fileImage.width < 512 || fileImage.height < 512) {
                        snackbar.value = Pair(false, when (field) {
                            IndividualAttachmentType.PERSON_SELF_PHOTO,
                            IndividualAttachmentType.AGREEMENT,
                            -> "Не удалось загрузить: $fieldName"
                            else -> "Не удалось распознать: $fieldName"
                        } + "\nРазрешение фото не ниже 512*512")
                        activeFileField?.value = ImageFileData(attachmentType = field, fieldName = activeFileField?.value?.fieldName)
                    } else {
                        //сохраним фото
                        val file = createTempFile(this@CheckFormActivity, fileImage)

                        activeFileField?.value = ImageFileData(attachmentType = field, fieldName = activeFileField?.value?.fieldName).also {
                            it.uri = Uri.fromFile(file)
                            it.size = file.length()
                            it.imageType = "JPG"
                            it.fileName = file.name
                        }
                        // согласие и селфи обрабатываются всегда, из остальных только разворот паспорта
                        if (activeFileField?.value?.attachmentType == IndividualAttachmentType.AGREEMENT
                            || activeFileField?.value?.attachmentType == IndividualAttachmentType.PERSON_SELF_PHOTO) {
                            parseDocument(activeFileField!!, mutableStateOf(false), true)
                        } else {
                            if (activeFileField?.value?.fieldName == "PassportRF_MainUTurn") {
                                parseDocument(activeFileField!!, mutableStateOf(false), false)
                            }
                        }
                        return@let
                    }
                }
            }
        }
    }

    //region FILE LAUNCHER
    private val fileResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let {
                val projection = arrayOf(
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.HEIGHT,
                    MediaStore.MediaColumns.WIDTH,
                )
                val field = activeFileField?.value?.attachmentType ?: IndividualAttachmentType.PASSPORT_MAIN
                val fieldName = field.title()
                val query = contentResolver.query(it, projection, null, null, null)
                if (query?.moveToFirst() == true) {
                    val fileName = query.getString(query.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    val mimeType = query.getString(query.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE))
                    val fileSize = query.getLong(query.getColumnIndex(OpenableColumns.SIZE))
                    var width = query.getLong(query.getColumnIndex(MediaStore.MediaColumns.WIDTH))
                    var height = query.getLong(query.getColumnIndex(MediaStore.MediaColumns.HEIGHT))
                    // если размеры не известны, берём их из самого изображения
                    if (width == 0L || height == 0L) {
                        try {
                            val parcelFileDescriptor: ParcelFileDescriptor? = contentResolver?.openFileDescriptor(it, "r")
                            val fileDescriptor: FileDescriptor? = parcelFileDescriptor?.fileDescriptor
                            val fileImage = BitmapFactory.decodeFileDescriptor(fileDescriptor)
                            parcelFileDescriptor?.close()
                            width = fileImage.width.toLong()
                            height = fileImage.height.toLong()
                            fileImage.recycle()
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }

                    val fileMaxSize: Long = when (field) {
                        IndividualAttachmentType.PERSON_SELF_PHOTO -> 5 * 1000 * 1000
                        else -> 15 * 1000 * 1000
                    }
                    if (fileSize > fileMaxSize) {
                        // For the size error, this path always says "распознать", even for a
                        // selfie or agreement, while the other checks pick "загрузить" for those
                        // two types.
                        snackbar.value = Pair(false, "Не удалось распознать: $fieldName"
                                + "\nРазмер файла не должен превышать ${fileMaxSize / (1000 * 1000)} МБ")
                        activeFileField?.value = ImageFileData(attachmentType = field, fieldName = activeFileField?.value?.fieldName)
                        return@let
                    }
                    // The file type comes from the MIME subtype, not the file name. For example,
                    // "image/JPEG" gives "jpeg" and "application/pdf" gives "pdf". A null MIME
                    // type makes split throw here.
                    val fileType = mimeType.split("/").last().lowercase(Locale.ROOT)
                    if (fileType !in listOf("jpg", "jpeg", "png", "pdf")) {
                        snackbar.value = Pair(false, when (field) {
                            IndividualAttachmentType.PERSON_SELF_PHOTO,
                            IndividualAttachmentType.AGREEMENT,
                            -> "Не удалось загрузить: $fieldName"
                            else -> "Не удалось распознать: $fieldName"
                        } + "\nФорматы для загрузки: JPG, JPEG, PNG, PDF")
                        activeFileField?.value = ImageFileData(attachmentType = field, fieldName = activeFileField?.value?.fieldName)
                    } else {
                        // PDFs skip the 512×512 check, so a PDF with unknown or zero dimensions
                        // still passes as long as it is within the size limit and has an accepted
                        // MIME type.
                        if (fileType != "pdf" && (width < 512 || height < 512)) {
                            snackbar.value = Pair(false, when (field) {
                                IndividualAttachmentType.PERSON_SELF_PHOTO,
                                IndividualAttachmentType.AGREEMENT,
                                -> "Не удалось загрузить: $fieldName"
                                else -> "Не удалось распознать: $fieldName"
                            } + "\nРазрешение фото не ниже 512*512")
                            activeFileField?.value = ImageFileData(attachmentType = field, fieldName = activeFileField?.value?.fieldName)
                        } else {
                            activeFileField?.value = ImageFileData(attachmentType = field, fieldName = activeFileField?.value?.fieldName).also { data ->
                                data.uri = it
                                data.size = fileSize
                                data.imageType = fileType
                                data.fileName = fileName
                            }
                            if (activeFileField?.value?.attachmentType == IndividualAttachmentType.AGREEMENT
                                || activeFileField?.value?.attachmentType == IndividualAttachmentType.PERSON_SELF_PHOTO) {
                                parseDocument(activeFileField!!, mutableStateOf(false), true)
                            } else {
                                if (activeFileField?.value?.fieldName == "PassportRF_MainUTurn") {
                                    parseDocument(activeFileField!!, mutableStateOf(false), false)
                                }
                            }
                        }
                    }
                } else {
                    snackbar.value = Pair(false, when (field) {
                        IndividualAttachmentType.PERSON_SELF_PHOTO,
                        IndividualAttachmentType.AGREEMENT,
                        -> "Не удалось загрузить: $fieldName"
                        else -> "Не удалось распознать: $fieldName"
                    })
                    activeFileField?.value = ImageFileData(attachmentType = field, fieldName = activeFileField?.value?.fieldName)
                }
            }
        }
    }

    //region OSAGO LAUNCHER
    private val osagoResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // The same "selected" extra is written to the OSAGO series field and passed to the
            // callback. When it is missing, the field becomes null while the callback gets an
            // empty string.
            viewModel.vehicleData.value?.osagoSeriesField?.value?.value = data?.getStringExtra("selected")
            activeFieldCallback?.invoke(data?.getStringExtra("selected") ?: "")
            activeFieldCallback = null
            saveDraft()
        }
    }

    //region PROCESS DOCUMENT VALUES
    private var prevGRZ = ""
    private var prevVIN = ""
    private var prevBODY = ""
    private var isProcessingPassport = mutableStateOf(false)
    private var isProcessingDriverLicense = mutableStateOf(false)
    private var isProcessingAgreement = mutableStateOf(false)
    private var isProcessingFraudKiller = mutableStateOf(false)
    private var prevLastName = ""
    private var prevName = ""
    private var prevPatronym = ""
    private var prevDL = ""
    //endregion

    companion object
}
