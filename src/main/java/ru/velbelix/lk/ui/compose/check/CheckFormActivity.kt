/*
 * Runs the person and vehicle check form as a Compose screen inside one activity: the user fills
 * in fields, attaches document photos or files, saves a draft and requests a report. onCreate
 * reads articles or a draft from the intent, shows a loading placeholder and calls loadFields,
 * which fetches the user and the form fields and then swaps in the real content. The composables,
 * the picker result launchers and the save and report calls all share activity-level Compose
 * states: stage, field errors, snackbar, busy flags and the step title. Most edits end in
 * saveDraft, which recomputes validity and sends the draft only when no field error is pending.
 */
package ru.velbelix.lk.ui.compose.check

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Snackbar
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.InputStream
import java.io.Serializable
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.CarCardQuery
import ru.velbelix.lk.entity.car.checking.CarStartCheckingResponse
import ru.velbelix.lk.entity.client.Article
import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.entity.client.Card as ClientCard
import ru.velbelix.lk.entity.client.EntityType
import ru.velbelix.lk.entity.common.Country
import ru.velbelix.lk.entity.common.Region
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType
import ru.velbelix.lk.entity.individual.checking.IndividualStartCheckingResponse
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.model.data.server.ServerError
import ru.velbelix.lk.ui.ApplicationActivity
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.camera.CameraFragment
import ru.velbelix.lk.ui.car.save.InputType
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.ViewModelFactory
import ru.velbelix.lk.ui.compose.check.regions.RegionActivity
import ru.velbelix.lk.ui.compose.documents.DocumentViewActivity
import ru.velbelix.lk.ui.individual.country.IndividualCountryFragment
import ru.velbelix.lk.util.AnalyticsUtil
import ru.velbelix.lk.util.createTempFile
import ru.velbelix.lk.util.format
import ru.velbelix.lk.util.hideKeyboard
import timber.log.Timber
import toothpick.Toothpick

/**
 * Needs either a "data" extra holding a list of Article or a "draft" extra holding a client Card;
 * with neither, onCreate finishes at once and nothing else is set up.
 */
class CheckFormActivity : BaseActivity() {

    //region VARIABLES

    lateinit var viewModel: CheckFormViewModel

    /**
     * Assigned inside loadFields before the real content is set, because CheckPersonForm reads it
     * for the analytics bundle. Composing that form before a successful load would read an
     * uninitialized lateinit.
     */
    internal lateinit var user: User

    /**
     * Both pairs are cleared when back is pressed on stage 3. warningData pairs an IndividualCard
     * with its IndividualStartCheckingResponse, and warningCarData pairs an optional CarCard with
     * its CarStartCheckingResponse.
     */
    internal var warningData: Pair<IndividualCard, IndividualStartCheckingResponse>? = null
    internal var warningCarData: Pair<CarCard?, CarStartCheckingResponse>? = null
    /**
     * Index of the current form step, observed by Compose.
     *
     * Текущая стадия отрисовки.
     */
    internal var stage: MutableState<Int> = mutableStateOf(0)

    /**
     * Состояние запроса краткого отчета, передается в нижний шит
     *
     * Held as Compose state so that setting it from the short-report button recomposes whatever
     * reads it, including the bottom sheet content.
     *
     * Activity-level states that outlive any single composition of the form.
     */
    internal val isShortReportRequested: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Состояние полей формы
     *
     * This is recomputed on each composition of the form and drives whether "Далее" is enabled.
     */
    private val isInputValid: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Each field has one error message, and null means the field has no error. saveDraft sends
     * nothing while any of these nine holds a message. When a save is rejected, each one is set to
     * the first message returned for its field.
     */
    internal val fieldErrorLastName: MutableState<String?> = mutableStateOf<String?>(null)
    internal val fieldErrorName: MutableState<String?> = mutableStateOf<String?>(null)
    internal val fieldErrorPatronym: MutableState<String?> = mutableStateOf<String?>(null)
    internal val fieldErrorPassport: MutableState<String?> = mutableStateOf<String?>(null)
    internal val fieldErrorDriverLicense: MutableState<String?> = mutableStateOf<String?>(null)
    internal val fieldErrorINN: MutableState<String?> = mutableStateOf<String?>(null)
    internal val fieldErrorKPP: MutableState<String?> = mutableStateOf<String?>(null)
    internal val fieldErrorSNILS: MutableState<String?> = mutableStateOf<String?>(null)
    internal val fieldErrorPhone: MutableState<String?> = mutableStateOf<String?>(null)

    /**
     * The Boolean chooses the snackbar kind, and every shown use sets false for failures. Null
     * means no snackbar is shown.
     *
     * A null value hides the snackbar, and a non-null value shows its text until the countdown
     * clears it.
     */
    internal val snackbar: MutableState<Pair<Boolean, String>?> = mutableStateOf<Pair<Boolean, String>?>(null)
    /**
     * When true, the whole content area shows the no-connection card from
     * CheckFormActivityLoadingNoInternet, and internetErrorCallback holds its retry. loadFields,
     * getPersonReport and errorNoInternet set it.
     */
    internal val isInternetError: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Formatted once, when the activity is created, as day, month and four-digit year separated by
     * dots. It does not change while the activity lives and is only handed to the not-found screen
     * of the short report.
     */
    private var today = Calendar.getInstance().format("dd.MM.yyyy")

    /** Управление клавиатурой*/
    private var focusManager: FocusManager? = null
    /**
     * Held as Compose state so that assigning a new title recomposes the header text without
     * calling setContent again.
     *
     * Заголовок на второй стадии работы
     */
    private val stage2Title: MutableState<String> = mutableStateOf("Шаг 2/2")
    /**
     * The ComposeView from activity_main. onCreate fills it with a placeholder, and loadFields
     * replaces that content on success, so both calls must target this same view.
     */
    private var composeView: ComposeView? = null

    /**
     * Nullable rather than lateinit because there may be no active field; callers must handle null
     * instead of catching an exception.
     *
     * This is set by a picker field just before its selection opens, and it receives the chosen
     * value.
     */
    private var activeFieldCallback: ((String) -> Unit)? = null
    /**
     * The file input chosen by takePhoto, chooseFromGallery or chooseDocument just before a picker
     * is launched. The photo and file launchers read its attachment type and field name, then
     * write either the accepted file or an emptied ImageFileData back into it. When it is null,
     * their messages use the PASSPORT_MAIN title and the writes do nothing.
     */
    private var activeFileField: MutableState<ImageFileData>? = null

    /**
     * Each error path replaces this retry action. It becomes a reload of the same draft from
     * loadFields, a new person report request from getPersonReport, or ClearInternetError from
     * errorNoInternet.
     */
    internal var internetErrorCallback: (() -> Unit)? = null

    /**
     * loadFields and getPersonReport share this disposable, so starting either one cancels a
     * pending run of the other. The vehicle draft save and the snackbar countdown each keep their
     * own, so a new save or countdown cancels only its own predecessor. onDestroy disposes all
     * three.
     */
    private var disposable: Disposable? = null
    private var disposableVehicleDraft: Disposable? = null
    private var disposableSnackbar: Disposable? = null

    /**
     * Toothpick.inject fills this at the very start of onCreate. The view model is built from it
     * only after the intent check passes.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Time of the last ACTION_DOWN, in milliseconds from System.currentTimeMillis.
     * dispatchTouchEvent uses it to tell a short tap from a long press.
     */
    private var timeActionDownDispatched = 0L
    //endregion

    //region REGION LAUNCHER
    private val regionResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // This runs only when RegionActivity returns RESULT_OK. A cancelled pick leaves the
            // region list, the pending callback and the draft unchanged.
            val data = result.data
            // These are unchecked casts. A missing extra, or one of another type, gives null here
            // and an empty list below, not an exception.
            val regions = data?.getSerializableExtra("regions") as? Array<Region>
            var regionsList = regions?.toList() ?: listOf()
            val region = data?.getSerializableExtra("region") as? Region
            // выбранный регион идёт первым, повторы по полному названию отбрасываются
            val testList = mutableListOf<Region>()
            if (region != null) {
                testList.add(region)
            }
            testList.addAll(regionsList)
            regionsList = testList
            // Example: a selected region A and a returned list [B, A] give [A, B, A], and
            // distinctBy on fullName reduces that to [A, B]. If the form has no region block, the
            // merged list is not stored, but the callback below still runs.
            val regionField = viewModel.personData.value.region.value
            if (regionField != null) {
                regionField.region = regionsList.distinctBy { it.fullName }.toMutableList()
            }
            // The picker field receives the text that getRegionString builds from the stored list.
            // The callback is then cleared so a later result cannot reach an old field, and
            // saveDraft persists the choice.
            activeFieldCallback?.invoke(viewModel.personData.value.region.value?.getRegionString() ?: "")
            activeFieldCallback = null
            saveDraft()
        }
    }

    //region COUNTRY LAUNCHER
    private val countryResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // A missing extra stores null and passes an empty string to the field. If the form has
            // no address block, the country is not stored, but the field text still updates and a
            // save is attempted.
            val country = data?.getSerializableExtra("country") as? Country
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
            // Works like the country result: a missing region stores null, shows an empty string
            // and still triggers saveDraft.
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
            // The camera screen returns its picture as a Uri in the "photoUri" extra. Without that
            // extra, or on a cancelled result, the active input keeps its current content.
            result.data?.let { data ->
                data.getParcelableExtra<Uri>("photoUri")?.let {
                    val parcelFileDescriptor: ParcelFileDescriptor? = contentResolver?.openFileDescriptor(it, "r")
                    val fileDescriptor: FileDescriptor? = parcelFileDescriptor?.fileDescriptor
                    // If the descriptor cannot be opened, the size falls back to 0, so the size
                    // check always passes. The decoded bitmap is then null, and the resolution
                    // check rejects it.
                    val fileSize: Long = parcelFileDescriptor?.statSize ?: 0L
                    // The whole image is decoded into memory only to check its width and height
                    // and, if it is accepted, to pass it to createTempFile. The descriptor is
                    // closed right after decoding.
                    val fileImage = BitmapFactory.decodeFileDescriptor(fileDescriptor)
                    parcelFileDescriptor?.close()

                    // Without an active input, the type falls back to PASSPORT_MAIN, and its title
                    // is used in the messages.
                    val field = activeFileField?.value?.attachmentType ?: IndividualAttachmentType.PASSPORT_MAIN
                    val fieldName = field.title()

                    // The limits are decimal megabytes: 5 * 1000 * 1000 = 5,000,000 bytes for the
                    // self photo and 15,000,000 bytes for every other type. A 6,000,000-byte self
                    // photo is rejected with "5 МБ" in the message, while the same file for a
                    // passport is accepted.
                    val fileMaxSize: Long = when (field) {
                        IndividualAttachmentType.PERSON_SELF_PHOTO -> 5 * 1000 * 1000
                        else -> 15 * 1000 * 1000
                    }
                    if (fileSize > fileMaxSize) {
                        // Self photo and agreement failures say "Не удалось загрузить", while all
                        // other types say "Не удалось распознать". Both messages get a second line
                        // with the size limit in megabytes.
                        snackbar.value = Pair(false, when (field) {
                            IndividualAttachmentType.PERSON_SELF_PHOTO,
                            IndividualAttachmentType.AGREEMENT,
                            -> "Не удалось загрузить: $fieldName"
                            else -> "Не удалось распознать: $fieldName"
                        } + "\nРазмер файла не должен превышать ${fileMaxSize / (1000 * 1000)} МБ")
                        // The input is reset to a fresh ImageFileData with the same type and field
                        // name. This drops any file it held before, so a rejected retake also
                        // clears the earlier picture.
                        activeFileField?.value = ImageFileData(attachmentType = field, fieldName = activeFileField?.value?.fieldName)
                        return@let
                    }

                    // Both sides must be at least 512 pixels: 1024x768 passes, and 800x500 fails
                    // on its height. A null bitmap from an unreadable or non-image file fails this
                    // check too.
                    if (fileImage == null || fileImage.width < 512 || fileImage.height < 512) {
                        snackbar.value = Pair(false, when (field) {
                            IndividualAttachmentType.PERSON_SELF_PHOTO,
                            IndividualAttachmentType.AGREEMENT,
                            -> "Не удалось загрузить: $fieldName"
                            else -> "Не удалось распознать: $fieldName"
                        } + "\nРазрешение фото не ниже 512*512")
                        activeFileField?.value = ImageFileData(attachmentType = field, fieldName = activeFileField?.value?.fieldName)
                    } else {
                        //сохраним фото
                        val file = this@CheckFormActivity.createTempFile(fileImage)

                        // The accepted input points at the new temp file, not at the camera Uri.
                        // It also records the temp file's length and name, with the type fixed as
                        // "JPG".
                        activeFileField?.value = ImageFileData(attachmentType = field, fieldName = activeFileField?.value?.fieldName).also {
                            it.uri = Uri.fromFile(file)
                            it.size = file.length()
                            it.imageType = "JPG"
                            it.fileName = file.name
                        }
                        // согласие и селфи обрабатываются всегда, из остальных только разворот паспорта
                        if (activeFileField?.value?.attachmentType == IndividualAttachmentType.AGREEMENT
                            || activeFileField?.value?.attachmentType == IndividualAttachmentType.PERSON_SELF_PHOTO) {
                            // The recognized flag passed here is a new state created on the spot,
                            // separate from the flags remembered in CheckPersonForm. Here
                            // recognition is marked mandatory only for the agreement and the self
                            // photo.
                            parseDocument(activeFileField!!, mutableStateOf(false), true)
                        } else {
                            // Other inputs are matched by field name, not by type. Only the input
                            // created with "PassportRF_MainUTurn" goes to recognition; every other
                            // input just keeps its file.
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
            // Both the gallery pick and the document pick land here, with the content Uri in data.
            // A cancelled result or a missing Uri leaves the active input unchanged.
            result.data?.data?.let {
                // The projection reads the display name, the size in bytes, the MIME type and the
                // pixel size. A width or height of 0 counts as unknown, and the code below then
                // measures the image itself.
                val projection = arrayOf(
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.HEIGHT,
                    MediaStore.MediaColumns.WIDTH,
                )
                val field = activeFileField?.value?.attachmentType ?: IndividualAttachmentType.PASSPORT_MAIN
                val fieldName = field.title()
                // If the query returns null or no row, the last else branch reports a failure and
                // empties the input.
                val query = contentResolver.query(it, projection, null, null, null)
                if (query?.moveToFirst() == true) {
                    val fileName = query.getString(query.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    val mimeType = query.getString(query.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE))
                    val fileSize = query.getLong(query.getColumnIndex(OpenableColumns.SIZE))
                    var width = query.getLong(query.getColumnIndex(MediaStore.MediaColumns.WIDTH))
                    var height = query.getLong(query.getColumnIndex(MediaStore.MediaColumns.HEIGHT))
                    // если размеры не известны, берём их из самого изображения
                    if (width == 0L || height == 0L) {
                        // Decoding failures are logged and leave the sizes at 0. A PDF, for
                        // example, gives no bitmap and ends in the catch. PDFs skip the resolution
                        // check later.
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

                    // These are the same decimal limits as the camera path: 5,000,000 bytes for
                    // the self photo and 15,000,000 for every other type.
                    val fileMaxSize: Long = when (field) {
                        IndividualAttachmentType.PERSON_SELF_PHOTO -> 5 * 1000 * 1000
                        else -> 15 * 1000 * 1000
                    }
                    // Unlike the other checks here, the size message always says "Не удалось
                    // распознать", whatever the attachment type.
                    if (fileSize > fileMaxSize) {
                        snackbar.value = Pair(false, "Не удалось распознать: $fieldName"
                                + "\nРазмер файла не должен превышать ${fileMaxSize / (1000 * 1000)} МБ")
                        activeFileField?.value = ImageFileData(attachmentType = field, fieldName = activeFileField?.value?.fieldName)
                        return@let
                    }
                    // The format is the MIME subtype in lower case. "image/jpeg" gives "jpeg" and
                    // "application/pdf" gives "pdf", both allowed, while "image/webp" gives
                    // "webp", which is rejected.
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
                        // PDFs are exempt from the 512-pixel rule. An image whose size is still 0
                        // after the fallback fails the check.
                        if (fileType != "pdf" && (width < 512 || height < 512)) {
                            snackbar.value = Pair(false, when (field) {
                                IndividualAttachmentType.PERSON_SELF_PHOTO,
                                IndividualAttachmentType.AGREEMENT,
                                -> "Не удалось загрузить: $fieldName"
                                else -> "Не удалось распознать: $fieldName"
                            } + "\nРазрешение фото не ниже 512*512")
                            activeFileField?.value = ImageFileData(attachmentType = field, fieldName = activeFileField?.value?.fieldName)
                        } else {
                            // Unlike the camera path, the stored Uri is the picked content Uri
                            // itself, and the type is the lower-case subtype, such as "png" or
                            // "pdf".
                            activeFileField?.value = ImageFileData(attachmentType = field, fieldName = activeFileField?.value?.fieldName).also { data ->
                                data.uri = it
                                data.size = fileSize
                                data.imageType = fileType
                                data.fileName = fileName
                            }
                            // The recognition rule is the same as for the camera: the agreement
                            // and the self photo always go to recognition, which is mandatory for
                            // them, while other inputs go only under the "PassportRF_MainUTurn"
                            // field name, with recognition not mandatory.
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
                    // With no row to read, the message has no size or format hint, and the input
                    // is reset to empty.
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
            // The chosen series is written into the OSAGO series field and also passed to the
            // field's callback. A missing extra writes null and shows an empty string.
            viewModel.vehicleData.value?.osagoSeriesField?.value?.value = data?.getStringExtra("selected")
            activeFieldCallback?.invoke(data?.getStringExtra("selected") ?: "")
            activeFieldCallback = null
            saveDraft()
        }
    }

    //region PROCESS DOCUMENT VALUES
    internal var prevGRZ = ""
    /**
     * These hold the previous texts of the vehicle identifier inputs and of the last name, name,
     * patronym and licence fields. They live outside composition, so they survive recomposition.
     * The person field composables get the value together with a setter.
     */
    internal var prevVIN = ""
    internal var prevBODY = ""
    /**
     * There is one busy flag per attachment kind. updateProcessingState picks the flag by
     * attachment type, and each flag is passed to its matching document input.
     */
    private var isProcessingPassport = mutableStateOf(false)
    private var isProcessingDriverLicense = mutableStateOf(false)
    private var isProcessingAgreement = mutableStateOf(false)
    private var isProcessingFraudKiller = mutableStateOf(false)
    private var prevLastName = ""
    private var prevName = ""
    private var prevPatronym = ""
    private var prevDL = ""
    //endregion

    companion object {
        const val SHOW_TOAST_FLAG = "showReportLaunchSuccess"

        /**
         * These are the stage numbers stored in stage; onBackPressed compares stage against the
         * same numbers written as literals. It has no case for the value 2, so back leaves that
         * stage as it is.
         */
        private const val STAGE_INIT = 0
        private const val STAGE_CONFIRM = 1
        private const val STAGE_WARNING = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so viewModelFactory is set before any later step
        // needs it.
        Toothpick.inject(this, Toothpick.openScope("app scope"))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Both casts are unchecked. An extra of another type becomes null rather than throwing.
        val data = intent.getSerializableExtra("data") as? List<*>
        val draft = intent.getSerializableExtra("draft") as? ClientCard

        // Nothing to check: neither articles nor a draft were passed
        if (data.isNullOrEmpty() && draft == null) {
            finish()
            return
        }
        viewModel = viewModelFactory.create(CheckFormViewModel::class.java)
        (data ?: draft)?.let {
            // The article list wins when both extras are present, even if the list is empty. In
            // that case setDraft is not called, and the draft only reaches loadFields.
            if (it is List<*>) {
                // filterIsInstance drops any element that is not an Article.
                viewModel.setArticles(it.filterIsInstance<Article>())
            } else if (it is ClientCard) {
                viewModel.setDraft(it)
            }
        }

        composeView = findViewById(R.id.composeView)

        // This is placeholder content: the same step title and close button as the real form,
        // above a card with a spinner. loadFields replaces it only on success, so after a failed
        // load this same block recomposes and shows the no-connection card.
        composeView?.setContent {
            Box (
                modifier = Modifier.background(Colors.background),
                contentAlignment = Alignment.TopStart
            ) {

                if (isInternetError.value) {
                    Box(
                        modifier = Modifier.padding(vertical = 32.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Card(
                            modifier = Modifier.fillMaxHeight(),
                            shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp),
                            elevation = 8.dp
                        ) {
                            CheckFormActivityLoadingNoInternet(this@CheckFormActivity)
                        }
                    }
                } else {
                    BackgroundDecor()
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Top
                    ) {
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.TopStart
                        ) {

                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Top
                            ) {
                                Spacer(Modifier.height(16.dp))
                                Text(
                                    text = stage2Title.value,
                                    color = Colors.secondary,
                                    style = androidx.compose.material.MaterialTheme.typography.caption
                                )
                                Spacer(Modifier.height(8.dp))
                                Text(
                                    text = "Заполните данные",
                                    color = Colors.textPrimary,
                                    style = androidx.compose.material.MaterialTheme.typography.h6
                                )
                                Spacer(Modifier.height(16.dp))
                            }

                            IconButton(
                                onClick = CheckFormActivityBackPress(this@CheckFormActivity)
                            ) {
                                Icon(imageVector = Icons.Default.Close, contentDescription = null)
                            }
                        }
                        Card(
                            modifier = Modifier.fillMaxHeight(),
                            shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp),
                            elevation = 8.dp
                        ) {
                            // Поля еще загружаются
                            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                CircularProgressIndicator()
                            }
                        }
                    }
                }
            }
        }

        // Called after setContent, so the placeholder is already on screen when the request
        // starts.
        loadFields(draft)
    }

    // A short tap anywhere clears the focus of the current input field
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            // Example: an ACTION_DOWN followed by an ACTION_UP 120 ms later, which is under the
            // long-press timeout, clears focus. Holding the press past that timeout keeps it.
            timeActionDownDispatched = System.currentTimeMillis()
        } else if (event?.action == MotionEvent.ACTION_UP &&
            System.currentTimeMillis() - timeActionDownDispatched < ViewConfiguration.getLongPressTimeout()
        ) {
            focusManager?.clearFocus()
        }
        // The event is always passed on to super after the check, so taps still reach their views.
        return super.dispatchTouchEvent(event)
    }

    internal fun loadFields(draft: Card?) {
        // This cancels any earlier load, or a person report request, since they share the
        // disposable. Only the newest request can then replace the content.
        disposable?.dispose()

        viewModel
            .user
            .doOnSuccess { user = it }
            .flatMap { viewModel.getFields(draft) }
            .subscribe(
                {
                    // The real content is set only after both the user and the fields have
                    // arrived, which ensures user is assigned before the form reads it.
                    composeView?.setContent {
                        CheckFormActivityContent(this@CheckFormActivity)
                    }
                },
                {
                    Timber.e(it)
                    // Server errors and other failures, such as lost connectivity, raise the
                    // internet error flag and store a retry that reloads the same draft.
                    isInternetError.value = true
                    internetErrorCallback = CheckFormActivityReloadFields(this, draft)
                }
            )
            .apply { disposable = this }
    }

    override fun onBackPressed() {
        // The keyboard is hidden first at every stage, including stage 0, where the activity
        // finishes.
        hideKeyboard()
        when (stage.value) {
            0 -> finish()
            1 -> stage.value = 0
            // From the warning stage, a person check returns to stage 1 and a vehicle check to
            // stage 0. Any other check type stays on stage 3, but the warning data is still
            // cleared below.
            3 -> {
                when (viewModel.checkType) {
                    EntityType.PERSON -> stage.value = 1
                    EntityType.VEHICLE -> stage.value = 0
                    else -> Unit
                }
                warningData = null
                warningCarData = null
            }
        }
    }

    override fun onDestroy() {
        // All three subscriptions are disposed before super.onDestroy, so their callbacks stop
        // writing to this activity's state.
        disposable?.dispose()
        disposableSnackbar?.dispose()
        disposableVehicleDraft?.dispose()
        super.onDestroy()
    }

    /**
     * Основной экран формы проверки
     */
    @Composable
    fun CheckFormScreen(stage: MutableState<Int>) {
        // Stored so dispatchTouchEvent can clear focus. The only assignment is here, so the field
        // stays null until this screen is first composed.
        focusManager = LocalFocusManager.current
        // Стейт нижнего шита
        val bottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
        )
        // Showing and hiding the bottom sheet are suspend calls, so both run in this scope.
        val coroutineScope = rememberCoroutineScope()

        // This local flag is seeded once from the vehicle data and passed to the sheet and the
        // content slot. It shadows the activity's private isInputValid, which the person form and
        // saveDraft use.
        val isInputValid = remember { mutableStateOf(viewModel.vehicleData.value?.isInputValid ?: false) }
        // A single progress flag is passed to both the sheet and the content slot, so both can
        // read and set the same value.
        val buttonProgress = remember { mutableStateOf(false) }
        val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomStart = 0.dp, bottomEnd = 0.dp)

        // Нижний шит
        ModalBottomSheetLayout(
            sheetContent = {
                ShortReport(
                    isInputValid = isInputValid,
                    isShortReportRequested = isShortReportRequested,
                    buttonProgress = buttonProgress,
                    dismiss = { coroutineScope.launch { bottomSheetState.hide() } }
                )
            },
            sheetState = bottomSheetState,
            sheetShape = shape,
            sheetElevation = 16.dp,
        ) {
            // Основная область, задаем фон экрана, вьюха состоит из фона и основной окошки
            Box(
                modifier = Modifier.background(
                    color = Colors.background,
                )
            ) {
                // Пустышка для фона
                BackgroundDecor()
                // Внутренний контент перекрывающий пустышку
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // Заголовок второй стадии и кнопка закрытия поверх него
                    Box(modifier = Modifier.fillMaxWidth()) {
                        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                            Spacer(Modifier.height(16.dp))
                            // The spacers keep the header height fixed.
                            Text(
                                text = stage2Title.value,
                                color = Colors.secondary,
                                style = MaterialTheme.typography.caption,
                            )
                            Spacer(Modifier.height(8.dp))
                            Text(
                                text = "Заполните данные",
                                color = Colors.textPrimary,
                                style = MaterialTheme.typography.h6
                            )
                            Spacer(Modifier.height(16.dp))
                        }
                        // This close button always calls finish, whatever the stage.
                        // onBackPressed, by contrast, steps back one stage at a time.
                        IconButton(
                            onClick = { finish() },
                        ) {
                            Icon(imageVector = Icons.Default.Close, contentDescription = null)
                        }
                    }
                    // Основная часть экрана
                    Card(
                            modifier = Modifier.fillMaxHeight(),
                            shape = RoundedCornerShape(topStart = 16.dp,
                                topEnd = 16.dp,
                                bottomStart = 0.dp,
                                bottomEnd = 0.dp),
                            elevation = 8.dp,
                        ){
                            // CheckFormContentSlot builds a composable from these states, and the
                            // trailing () calls it immediately, so it is composed inside this
                            // card.
                            CheckFormContentSlot(
                                this@CheckFormActivity,
                                bottomSheetState,
                                coroutineScope,
                                isInputValid,
                                buttonProgress,
                                stage
                            )()
                        }
                }
            }
        }

    }

    // The personal data screen of the check form: the field sections, the document inputs, the
    // snackbar and the next button.
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun CheckPersonForm(stage: MutableState<Int>) {
        val coroutineScope = rememberCoroutineScope()
        // A single requester serves every field. Each field's lambda launches bringIntoView on it
        // in coroutineScope.
        val bringIntoView = remember { BringIntoViewRequester() }
        // The progress flag of the Далее button at the bottom of this form.
        val isMainButtonLoading = remember { mutableStateOf(false) }

        val personDataState = viewModel.personData
        // Validity is recomputed on every composition of this form, and saveDraft refreshes it
        // after edits, so Далее follows the current data.
        isInputValid.value = viewModel.isPersonDataValid()

        Box(Modifier.fillMaxSize()) {
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp, vertical = 0.dp /* основной скролл */)
                    .verticalScroll(rememberScrollState())
            ) {
                Spacer(Modifier.height(16.dp))
                // A requester exists only for fields present in the data, and each field gets its
                // own requester plus the next one. The chain runs: last name, name, patronym, INN,
                // KPP, SNILS, phone, passport, licence, category, city, district, street, house,
                // corps, building or apartment, apartment, medical book, the four foreign document
                // fields, activity type, then back to last name. Date and picker fields are not in
                // the chain.
                val lastnameFocusRequester = if (personDataState.value.identification.value?.surnameField != null) remember { FocusRequester() } else null
                val nameFocusRequester = if (personDataState.value.identification.value?.nameField != null) remember { FocusRequester() } else null
                val patronymFocusRequester = if (personDataState.value.identification.value?.patronymField != null) remember { FocusRequester() } else null
                val passportFocusRequester = if (personDataState.value.identification.value?.passportField != null) remember { FocusRequester() } else null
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

                // This state is shared by PassportButtonField, PassportField and the scan input
                // below, so a file picked through one of them shows in all three. It is seeded
                // once from the temp and saved passport attachments under the field name
                // "PassportRF_MainUTurn", which the launchers check before recognition.
                val passportFileBlock = remember { mutableStateOf(ImageFileData.fromPassport(
                    personDataState.value.passportTempAttachment.value,
                    "PassportRF_MainUTurn",
                    personDataState.value.passportAttachment.value
                )) }
                // Starts true when a saved passport attachment exists. The scan input's delete
                // action sets it back to false.
                val isPassportRecognized = remember { mutableStateOf(personDataState.value.passportAttachment.value != null) }

                Column {
                    // Block titles appear only when the data has more than one block. The
                    // identification title gets a top offset of 0, and every later block gets 24.
                    val blockAmount = personDataState.value.blockAmount
                    //0 - personal
                    if (personDataState.value.identification.value?.isNotEmpty() == true) {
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
                            // The passport button sits under the last name only when the form has
                            // neither a passport number field nor a passport photo input.
                            if (personDataState.value.identification.value?.passportField == null && personDataState.value.passportPhotoField == null) {
                                Spacer(Modifier.height(16.dp))
                                // Field composables call parseDocument with recognition marked
                                // mandatory. The launchers, by contrast, mark it mandatory only
                                // for the agreement and the self photo.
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
                            // Date fields get the fragment manager, a keyboard hider and the save
                            // callback instead of focus requesters, so focus passes over them:
                            // patronym hands focus straight to INN.
                            BirthField(
                                viewModel,
                                personDataState.value.identification.value?.birthField!!,
                                supportFragmentManager,
                                { hideKeyboard() },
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

                        // This covers the Russian passport, its date and the foreign passport
                        // number in one composable. It appears if any of the three fields exists,
                        // and it shares the passport file state and the recognized flag with the
                        // other passport inputs.
                        PassportField(
                            viewModel,
                            personDataState.value.identification.value?.passportField,
                            personDataState.value.identification.value?.passportDateField,
                            personDataState.value.identification.value?.foreignPassportNumberField, fieldErrorPassport,
                            passportFocusRequester, foreignPassportField, driverLicenseFocusRequester,
                            { coroutineScope.launch { bringIntoView.bringIntoView() } }, isProcessingPassport,
                            supportFragmentManager, { hideKeyboard() }, { saveDraft() },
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
                        if (personDataState.value.driverLicense.value?.driverLicenseField != null
                            || personDataState.value.driverLicense.value?.driverLicenseDateField != null) {
                            // Shown if either the licence number or the licence date field exists.
                            // prevDL and its setter keep the last licence text across
                            // recompositions.
                            DriverLicenseField(
                                viewModel,
                                personDataState.value.driverLicense.value?.driverLicenseField,
                                personDataState.value.driverLicense.value?.driverLicenseDateField, fieldErrorDriverLicense,
                                driverLicenseFocusRequester, docDriverCategoryFocusRequester,
                                { coroutineScope.launch { bringIntoView.bringIntoView() } }, prevDL,
                                { prevDL = it }, isProcessingDriverLicense, supportFragmentManager,
                                { hideKeyboard() }, { saveDraft() },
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
                                { hideKeyboard() },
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
                            // The count of chosen regions is remembered for the field and
                            // refreshed by the last lambda after a pick. The lambda before it
                            // stores the field's callback and opens RegionActivity, whose result
                            // comes back through regionResultLauncher.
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
                            // Picker fields store their callback in activeFieldCallback before the
                            // picker opens. The matching launcher then calls it with the chosen
                            // text and clears it.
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
                            // Without a building field, corps hands focus straight to the
                            // apartment field.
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
                                { hideKeyboard() },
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
                            // The last foreign field wraps focus back to the last name. If the
                            // form has no last name field, it gets null.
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
                // The self photo input is shown only when the fraudKillerButton entry exists. Its
                // file data and recognized flag are remembered inside this branch, seeded from the
                // temp and saved self photo attachments.
                if (viewModel.personData.value.fraudKillerButton.value != null) {
                    val fraudKillerFileData = remember {
                        mutableStateOf(
                            ImageFileData.fromFraudKiller(
                                viewModel.personData.value.fraudKillerTempAttachment.value,
                                viewModel.personData.value.fraudKillerAttachment.value
                            )
                        )
                    }
                    val isFraudKillerRecognized = remember {
                        mutableStateOf(false)
                    }

                    DocumentFileInput(
                        fileData = fraudKillerFileData,
                        labelEmpty = "ДОБАВИТЬ ФОТО ФИЗЛИЦА *",
                        labelImage = "ФОТО ФИЗЛИЦА *",
                        labelRecognitionDescription = "",
                        "",
                        onTakePhoto = { takePhoto(fraudKillerFileData) },
                        onChooseFromGallery = { chooseFromGallery(fraudKillerFileData) },
                        onOpenFile = { chooseDocument(fraudKillerFileData) },
                        null,
                        onDeleteImage = {
                            viewModel.deleteAttachment(IndividualAttachmentType.PERSON_SELF_PHOTO, {
                                // The delete goes through the view model, with saveDraft as its
                                // completion. The input is emptied right away, without waiting for
                                // the delete to finish.
                                saveDraft()
                            })
                            fraudKillerFileData.value = ImageFileData(IndividualAttachmentType.PERSON_SELF_PHOTO)
                        },
                        isProcessing = isProcessingFraudKiller,
                        isRecognized = isFraudKillerRecognized,
                        5
                    )
                }
                // The passport scan input shares passportFileBlock with the passport fields above.
                // Deleting takes the field name from passportPhotoField and clears
                // isPassportRecognized, so all passport blocks see an empty, unrecognized
                // passport.
                if (personDataState.value.passportPhotoField != null) {
                    DocumentFileInput(
                        fileData = passportFileBlock,
                        labelEmpty = "ДОБАВИТЬ СКАН ПАСПОРТА *",
                        labelImage = "СКАН ПАСПОРТА *",
                        labelRecognitionDescription = "Загрузите главный разворот паспорта",
                        "",
                        onTakePhoto = { takePhoto(passportFileBlock) },
                        onChooseFromGallery = { chooseFromGallery(passportFileBlock) },
                        onOpenFile = { chooseDocument(passportFileBlock) },
                        null,
                        onDeleteImage = {
                            viewModel.deleteAttachment(IndividualAttachmentType.PASSPORT_MAIN, {
                                saveDraft()
                            })
                            passportFileBlock.value = ImageFileData(
                                IndividualAttachmentType.PASSPORT_MAIN,
                                viewModel.personData.value.passportPhotoField?.name
                            )
                            isPassportRecognized.value = false
                        },
                        isProcessing = isProcessingPassport,
                        isRecognized = isPassportRecognized
                    )
                }
                // The personal data agreement input is shown only when the personalDataButton
                // entry exists. Deleting removes the AGREEMENT attachment and resets the input to
                // an empty agreement.
                if (viewModel.personData.value.personalDataButton.value != null) {
                    val personalDataFileData = remember {
                        mutableStateOf(
                            ImageFileData.fromPersonalAgreement(
                                viewModel.personData.value.personalDataTempAttachment.value,
                                viewModel.personData.value.personalDataAttachment.value
                            )
                        )
                    }
                    val isAgreementRecognized = remember {
                        mutableStateOf(false)
                    }
                    DocumentFileInput(
                        fileData = personalDataFileData,
                        labelEmpty = "СОГЛАСИЕ НА ОБРАБОТКУ ПД",
                        labelImage = "СОГЛАСИЕ НА ОБРАБОТКУ ПД",
                        labelRecognitionDescription = "",
                        "",
                        onTakePhoto = { takePhoto(personalDataFileData) },
                        onChooseFromGallery = { chooseFromGallery(personalDataFileData) },
                        onOpenFile = { chooseDocument(personalDataFileData) },
                        null,
                        onDeleteImage = {
                            viewModel.deleteAttachment(IndividualAttachmentType.AGREEMENT, {
                                saveDraft()
                            })
                            personalDataFileData.value = ImageFileData(IndividualAttachmentType.AGREEMENT)
                        },
                        isProcessing = isProcessingAgreement,
                        isRecognized = isAgreementRecognized
                    )
                }
                Spacer(Modifier.height(72.dp))
            }
            // This column is aligned to the bottom of the outer Box, so the snackbar and Далее
            // stay in place over the scrolling fields. The 72 dp spacer at the end of the list
            // leaves room for them.
            Column(
                Modifier
                    .padding(16.dp)
                    .align(Alignment.BottomCenter)) {
                if (snackbar.value != null) {
                    // The count lives only while a snackbar is shown, so a snackbar that appears
                    // after the last one was hidden starts again at 3. Trace: after 1 s the count
                    // is 2, after 2 s it is 1, and after 3 s it is 0; repeatUntil then stops, and
                    // doOnComplete sets snackbar to null.
                    val snackTo = remember { mutableStateOf(3) }
                    // Each composition of this branch disposes the previous countdown and builds a
                    // new one from the current count, so recompositions do not stack timers.
                    disposableSnackbar?.dispose()
                    // Counts the snackbar down once per second and hides it when the count runs out
                    disposableSnackbar = Single.just(snackTo.value).delay(1, TimeUnit.SECONDS)
                        .repeatUntil(remember(snackTo) { { snackTo.value <= 0 } })
                        .doOnComplete { snackbar.value = null }
                        .subscribe(remember(snackTo) { Consumer<Int> { snackTo.value = snackTo.value - 1 } })
                    // The snackbar always uses the same colors and shows only the text; the
                    // Boolean in the pair does not change how it looks.
                    Snackbar(
                        elevation = 4.dp,
                        backgroundColor = Colors.purpleDark,
                        content = { Text(text = snackbar.value?.second ?: "", color = Color.White) }
                    )
                    Spacer(Modifier.height(16.dp))
                }
                // This call sits in the composable body, so it runs every time this column is
                // composed, not on the button tap.
                AnalyticsUtil.logEvent("check2_next_person", user.toAnalyticsBundle())
                // The click calls saveDraft, which may skip sending for an empty draft or a
                // pending field error, and then advances the stage by one, for example from 0 to
                // the confirmation stage 1.
                MainButton(
                    label = "Далее", enabled = isInputValid, progress = isMainButtonLoading,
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

    // Confirmation screen: lists the entered person data blocks and the attached documents.
    @Composable
    fun CheckPersonConfirmForm(stage: MutableState<Int>) {
        val name = viewModel.personData

        Box(Modifier.background(Colors.background)) {
            BackgroundDecor()
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        Spacer(modifier = Modifier.height(16.dp))
                        // A single-space caption takes the place of the step title shown on the
                        // form screens.
                        Text(" ", color = Colors.secondary, style = MaterialTheme.typography.caption)
                        Spacer(modifier = Modifier.height(8.dp))
                        Text("Проверьте данные", color = Colors.textPrimary, style = MaterialTheme.typography.h6)
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                    IconButton(onClick = ResetStageAction(stage), content = { Icon(Icons.Filled.ArrowBack, null) })
                }
                Card(modifier = Modifier.fillMaxSize(), shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp), elevation = 8.dp) {
                    Box {
                        Column(modifier = Modifier
                                .padding(horizontal = 16.dp, vertical = 0.dp)
                                .verticalScroll(rememberScrollState()),
                        ) {
                            Spacer(modifier = Modifier.height(16.dp))
                            // Block titles appear only when the data has more than one block.
                            val showBlockLabels = name.value.blockAmount > 1
                            // Identification; the passport and foreign passport get their own labels
                            name.value.identification.value?.asList()?.forEachIndexed { idx, field ->
                                val value = field.value.takeIf { !it.value.isNullOrBlank() } ?: return@forEachIndexed
                                // Null and blank values are skipped before any label is drawn, so
                                // here the identification title appears only when its first field
                                // has a value. When both a Russian and a foreign passport field
                                // exist, each one also gets its own sub-label above its row.
                                if (showBlockLabels) {
                                    if (idx == 0) BlockLabel(name.value.identification.value?.blockTitle() ?: "", 0)
                                    if (field.name == "passport" && name.value.identification.value?.foreignPassportNumberField != null) {
                                        BlockLabel("Российский паспорт", 0)
                                    }
                                    if (field.name == "foreigner_passport_number" && name.value.identification.value?.passportField != null) {
                                        BlockLabel("Паспорт иностранного гражданина", 0)
                                    }
                                }
                                Row(verticalAlignment = Alignment.Top) {
                                    Text(
                                        modifier = Modifier.width(160.dp),
                                        text = field.getTitle(),
                                        color = Colors.textCaption,
                                        style = MaterialTheme.typography.body1
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    // Shows the field's formatted value if it has one, and
                                    // otherwise its raw value.
                                    Text(field.getFormattedValue() ?: value.value ?: "", style = MaterialTheme.typography.body1)
                                }
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                            // Driver license
                            name.value.driverLicense.value?.asList()?.forEachIndexed { idx, field ->
                                if (showBlockLabels && idx == 0) {
                                    // In this block and the ones below, the title comes before the
                                    // blank check, so a block whose first field is empty still
                                    // shows its title.
                                    BlockLabel(name.value.driverLicense.value?.blockTitle() ?: "", 0)
                                }
                                val value = field.value.takeIf { !it.value.isNullOrBlank() } ?: return@forEachIndexed
                                Row(verticalAlignment = Alignment.Top) {
                                    Text(
                                        modifier = Modifier.width(160.dp),
                                        text = field.getTitle(),
                                        color = Colors.textCaption,
                                        style = MaterialTheme.typography.body1
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Text(field.getFormattedValue() ?: value.value ?: "", style = MaterialTheme.typography.body1)
                                }
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                            // Region
                            name.value.region.value?.asList()?.forEachIndexed { idx, field ->
                                if (showBlockLabels && idx == 0) {
                                    BlockLabel(name.value.region.value?.blockTitle() ?: "", 0)
                                }
                                val value = field.value.takeIf { !it.value.isNullOrBlank() } ?: return@forEachIndexed
                                Row(verticalAlignment = Alignment.Top) {
                                    Text(
                                        modifier = Modifier.width(160.dp),
                                        text = field.getTitle(),
                                        color = Colors.textCaption,
                                        style = MaterialTheme.typography.body1
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Text(field.getFormattedValue() ?: value.value ?: "", style = MaterialTheme.typography.body1)
                                }
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                            // Address
                            name.value.address.value?.asList()?.forEachIndexed { idx, field ->
                                if (showBlockLabels && idx == 0) {
                                    BlockLabel(name.value.address.value?.blockTitle() ?: "", 0)
                                }
                                val value = field.value.takeIf { !it.value.isNullOrBlank() } ?: return@forEachIndexed
                                Row(verticalAlignment = Alignment.Top) {
                                    Text(
                                        modifier = Modifier.width(160.dp),
                                        text = field.getTitle(),
                                        color = Colors.textCaption,
                                        style = MaterialTheme.typography.body1
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Text(field.getFormattedValue() ?: value.value ?: "", style = MaterialTheme.typography.body1)
                                }
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                            // Request info
                            name.value.requestInfo.value?.asList()?.forEachIndexed { idx, field ->
                                if (showBlockLabels && idx == 0) {
                                    BlockLabel(name.value.requestInfo.value?.blockTitle() ?: "", 0)
                                }
                                val value = field.value.takeIf { !it.value.isNullOrBlank() } ?: return@forEachIndexed
                                Row(verticalAlignment = Alignment.Top) {
                                    Text(
                                        modifier = Modifier.width(160.dp),
                                        text = field.getTitle(),
                                        color = Colors.textCaption,
                                        style = MaterialTheme.typography.body1
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Text(field.getFormattedValue() ?: value.value ?: "", style = MaterialTheme.typography.body1)
                                }
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                            // Medical
                            name.value.medical.value?.asList()?.forEachIndexed { idx, field ->
                                if (showBlockLabels && idx == 0) {
                                    BlockLabel(name.value.medical.value?.blockTitle() ?: "", 0)
                                }
                                val value = field.value.takeIf { !it.value.isNullOrBlank() } ?: return@forEachIndexed
                                Row(verticalAlignment = Alignment.Top) {
                                    Text(
                                        modifier = Modifier.width(160.dp),
                                        text = field.getTitle(),
                                        color = Colors.textCaption,
                                        style = MaterialTheme.typography.body1
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Text(field.getFormattedValue() ?: value.value ?: "", style = MaterialTheme.typography.body1)
                                }
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                            // Foreigner
                            name.value.foreignerForm.value?.asList()?.forEachIndexed { idx, field ->
                                if (showBlockLabels && idx == 0) {
                                    BlockLabel(name.value.foreignerForm.value?.blockTitle() ?: "", 0)
                                }
                                val value = field.value.takeIf { !it.value.isNullOrBlank() } ?: return@forEachIndexed
                                Row(verticalAlignment = Alignment.Top) {
                                    Text(
                                        modifier = Modifier.width(160.dp),
                                        text = field.getTitle(),
                                        color = Colors.textCaption,
                                        style = MaterialTheme.typography.body1
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Text(field.getFormattedValue() ?: value.value ?: "", style = MaterialTheme.typography.body1)
                                }
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                            // In the attachment rows, a temp file picked in this session takes
                            // precedence over the saved attachment. A temp file's caption is
                            // getSizeString of its length, then " · " and the file extension; a
                            // saved attachment shows its info text instead.
                            if (name.value.passportTempAttachment.value != null || name.value.passportAttachment.value != null) {
                                val size: String? = if (name.value.passportTempAttachment.value == null) {
                                    name.value.passportAttachment.value?.info
                                } else {
                                    with(name.value.passportTempAttachment.value!!.file) {
                                        "${viewModel.getSizeString(this?.length())} · ${this?.extension}"
                                    }
                                }
                                // The String parameter is ignored; the row's click passes an empty
                                // string and hands the tap to ShowPassportAction.
                                val clickEvent = { _: String ->
                                    ShowPassportAction(this@CheckFormActivity, name)()
                                }
                                Row(modifier = Modifier
                                        .fillMaxWidth()
                                        .background(Colors.background)
                                        .clickable { clickEvent("") },
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Spacer(modifier = Modifier.width(16.dp))
                                    Icon(
                                        modifier = Modifier.size(24.dp),
                                        imageVector = Icons.Filled.AttachFile,
                                        tint = Colors.secondary,
                                        contentDescription = null
                                    )
                                    Column(modifier = Modifier
                                            .weight(1f)
                                            .padding(horizontal = 16.dp, vertical = 8.dp),
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        Text(text = "ПАСПОРТ", color = Colors.textPrimary, style = MaterialTheme.typography.body1)
                                        Text(text = size ?: "", color = Colors.secondary, style = MaterialTheme.typography.caption)
                                    }
                                }
                            }
                            if (name.value.driverLicenseTempAttachment.value != null || name.value.driverLicenseAttachment.value != null) {
                                val size: String? = if (name.value.driverLicenseTempAttachment.value == null) {
                                    name.value.driverLicenseAttachment.value?.info
                                } else {
                                    with(name.value.driverLicenseTempAttachment.value!!.file) {
                                        "${viewModel.getSizeString(this?.length())} · ${this?.extension}"
                                    }
                                }
                                val clickEvent = { _: String ->
                                    ShowDriverLicenseAction(this@CheckFormActivity, name)()
                                }
                                Row(modifier = Modifier
                                        .fillMaxWidth()
                                        .background(Colors.background)
                                        .clickable { clickEvent("") },
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Spacer(modifier = Modifier.width(16.dp))
                                    Icon(
                                        modifier = Modifier.size(24.dp),
                                        imageVector = Icons.Filled.AttachFile,
                                        tint = Colors.secondary,
                                        contentDescription = null
                                    )
                                    Column(modifier = Modifier
                                            .weight(1f)
                                            .padding(horizontal = 16.dp, vertical = 8.dp),
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        Text(text = "ВУ", color = Colors.textPrimary, style = MaterialTheme.typography.body1)
                                        Text(text = size ?: "", color = Colors.secondary, style = MaterialTheme.typography.caption)
                                    }
                                }
                            }
                            if (name.value.fraudKillerTempAttachment.value != null || name.value.fraudKillerAttachment.value != null) {
                                val size: String? = if (name.value.fraudKillerTempAttachment.value == null) {
                                    name.value.fraudKillerAttachment.value?.info
                                } else {
                                    with(name.value.fraudKillerTempAttachment.value!!.file) {
                                        "${viewModel.getSizeString(this?.length())} · ${this?.extension}"
                                    }
                                }
                                val clickEvent = { _: String ->
                                    ShowFraudKillerAction(this@CheckFormActivity, name)()
                                }
                                Row(modifier = Modifier
                                        .fillMaxWidth()
                                        .background(Colors.background)
                                        .clickable { clickEvent("") },
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Spacer(modifier = Modifier.width(16.dp))
                                    Icon(
                                        modifier = Modifier.size(24.dp),
                                        imageVector = Icons.Filled.AttachFile,
                                        tint = Colors.secondary,
                                        contentDescription = null
                                    )
                                    Column(modifier = Modifier
                                            .weight(1f)
                                            .padding(horizontal = 16.dp, vertical = 8.dp),
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        Text(text = "ФОТО ФИЗЛИЦА", color = Colors.textPrimary, style = MaterialTheme.typography.body1)
                                        Text(text = size ?: "", color = Colors.secondary, style = MaterialTheme.typography.caption)
                                    }
                                }
                            }
                            if (name.value.personalDataTempAttachment.value != null || name.value.personalDataAttachment.value != null) {
                                val size: String? = if (name.value.personalDataTempAttachment.value == null) {
                                    name.value.personalDataAttachment.value?.info
                                } else {
                                    with(name.value.personalDataTempAttachment.value!!.file) {
                                        "${viewModel.getSizeString(this?.length())} · ${this?.extension}"
                                    }
                                }
                                val clickEvent = { _: String ->
                                    ShowPersonalDataAction(this@CheckFormActivity, name)()
                                }
                                Row(modifier = Modifier
                                        .fillMaxWidth()
                                        .background(Colors.background)
                                        .clickable { clickEvent("") },
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Spacer(modifier = Modifier.width(16.dp))
                                    Icon(
                                        modifier = Modifier.size(24.dp),
                                        imageVector = Icons.Filled.AttachFile,
                                        tint = Colors.secondary,
                                        contentDescription = null
                                    )
                                    Column(modifier = Modifier
                                        .weight(1f)
                                        .padding(horizontal = 16.dp, vertical = 8.dp),
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        Text(text = "СОГЛАСИЕ НА ОБРАБОТКУ ПД", color = Colors.textPrimary, style = MaterialTheme.typography.body1)
                                        Text(text = size ?: "", color = Colors.secondary, style = MaterialTheme.typography.caption)
                                    }
                                }
                            }

                            Spacer(modifier = Modifier.weight(1f))
                            // This consent notice is always shown at the end of the list, above
                            // the report button.
                            Row(modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
                                verticalAlignment = Alignment.Top) {
                                Icon(Icons.Filled.ErrorOutline, null, tint = Colors.red)
                                Spacer(modifier = Modifier.width(8.dp))
                                Column {
                                    Text("Обратите внимание", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.caption)
                                    Text("Запросы на получение информации в отношении физического лица допустимо исполнять только при наличии у Вас письменного согласия на обработку его персональных данных. Выполняя проверку, Вы подтверждаете наличие такого согласия.", style = MaterialTheme.typography.caption)
                                }
                            }
                            Spacer(modifier = Modifier.height(72.dp))
                        }
                        // As in the other positional MainButton calls, the second argument is the
                        // enabled flag and the third is the progress flag. visibility is
                        // remembered as true and keeps the button enabled. isEnabled starts false
                        // and is the progress flag passed to RequestPersonReportAction.
                        val isEnabled = remember { mutableStateOf(false) }
                        Column(Modifier
                            .padding(16.dp)
                            .align(Alignment.BottomCenter)) {
                            val visibility = remember { mutableStateOf(true) }
                            val clickEvent = RequestPersonReportAction(isEnabled, this@CheckFormActivity)
                            MainButton("Получить отчет", visibility, isEnabled, clickEvent)
                        }
                    }
                }
            }
        }
    }

    internal fun showDocument(document: IndividualAttachment?) {
        // A null document is ignored. Otherwise DocumentViewActivity opens with the document in
        // the "document" extra.
        if (document == null) return

        val intent = Intent(this, DocumentViewActivity::class.java)
        intent.putExtra("document", document)
        startActivity(intent)
    }

    internal fun getPersonReport(buttonProgress: MutableState<Boolean>) {
        hideKeyboard()

        // This shares its disposable with loadFields, so starting a report cancels a field load
        // that is still running, and the reverse.
        disposable?.dispose()
        disposable = viewModel.getPersonReport().subscribe({
            CheckFormActivityPersonReportResult(buttonProgress, this).invoke(it)
        }) {
                e ->
            Timber.e(e)
            // Any failure returns to the confirmation stage and stops the button's progress. A
            // ServerError shows a toast; any other error opens the no-connection screen, whose
            // retry is CheckFormActivityPersonReportRetry.
            stage.value = 1
            buttonProgress.value = false
            if (e is ServerError) {
                Toast.makeText(this, "Ошибка создания отчета", Toast.LENGTH_SHORT).show()
            } else {
                isInternetError.value = true
                internetErrorCallback = CheckFormActivityPersonReportRetry(this, buttonProgress)
            }
        }
    }

    @SuppressLint("Recycle")
    private fun parseDocument(fieldData: MutableState<ImageFileData>, isRecognized: MutableState<Boolean>, isRecognitionMandatory: Boolean = false) {

        val uri: Uri? = fieldData.value.uri

        // Without a Uri, nothing is copied or prepared, and the busy flags stay as they are.
        if (uri == null) return

        // The busy flag for this attachment type is raised on the calling thread before the work
        // moves to the background thread.
        updateProcessingState(fieldData, true)

        // The copy and the prepareAttachment call run on a plain background thread. The result is
        // posted back with runOnUiThread because its handler writes Compose state.
        Thread {
            val fileName = fieldData.value.fileName
            // Only the last path segment of the stored name is used, with "document.jpg" as the
            // default, so the copy always lands directly in cacheDir. A later file with the same
            // name overwrites it.
            val fp = File(cacheDir, File(fileName ?: "document.jpg").name)
            if (!fp.exists()) {
                fp.createNewFile()
            }

            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null

            try {
                // If the resolver returns no stream, the thread ends here, and prepareAttachment
                // is not called.
                inputStream = contentResolver.openInputStream(uri) ?: return@Thread
                outputStream = FileOutputStream(fp)
                val b = ByteArray(4096)
                var len = 0
                // The data is copied in 4096-byte chunks until read returns -1. For example, a
                // 10,000-byte file is written as 4096, 4096 and 1808 bytes.
                while (len != -1) {
                    len = inputStream.read(b)
                    if (len != -1) outputStream.write(b, 0, len)
                }
                outputStream.flush()
            } catch (e: Exception) {
                // A copy error is only logged, and the thread still continues to prepareAttachment
                // with whatever was written to the file.
                Timber.e(e)
            } finally {
                inputStream?.close()
                outputStream?.close()
            }

            // The recognition result is handed to CheckFormActivityRecognitionCallback, together
            // with the recognized flag and the input state, on the UI thread.
            viewModel.prepareAttachment(fieldData.value.attachmentType, file = fp, isRecognitionMandatory) { recognized ->
                runOnUiThread {
                    CheckFormActivityRecognitionCallback(isRecognized, this, fieldData).invoke(recognized)
                }
            }
        }.start()
    }

    private fun selectRegion() {
        val i = Intent(this, RegionActivity::class.java)
        i.putExtra("title", "Регион поиска")
        // Passes the current multi-selection mode and the already chosen regions as "selected".
        // The launcher then puts the single selected region first and merges the list.
        i.putExtra("multiSelectionState", viewModel.getMultiRegionSelectionState())
        i.putExtra("selected", (viewModel.personData.value as CheckFormData).region.value?.region?.toTypedArray())
        regionResultLauncher.launch(i)
    }

    private fun selectCountry() {
        val i = Intent(this, ApplicationActivity::class.java)
        // The country picker is IndividualCountryFragment, hosted in ApplicationActivity and named
        // by the "fragment" extra.
        i.putExtra("fragment", IndividualCountryFragment::class.java.name)
        countryResultLauncher.launch(i)
    }

    private fun selectRegistrationRegion() {
        val i = Intent(this, RegionActivity::class.java)
        // Unlike selectRegion, no current selection or multi-selection mode is passed.
        i.putExtra("title", "Регион прописки")
        registrationRegionResultLauncher.launch(i)
    }

    private fun takePhoto(fileData: MutableState<ImageFileData>) {
        // Each picker first records which input the result belongs to, because the shared
        // launchers read activeFileField only when the result arrives.
        activeFileField = fileData
        val i = Intent(this, ApplicationActivity::class.java)
        i.putExtra("fragment", CameraFragment::class.java.name)
        photoResultLauncher.launch(i)
    }

    private fun chooseFromGallery(fileData: MutableState<ImageFileData>) {
        activeFileField = fileData
        val intent = Intent(Intent.ACTION_PICK)
        // The gallery pick asks only for images. PDFs reach the file launcher only through
        // chooseDocument.
        intent.type = "image/*"
        fileResultLauncher.launch(intent)
    }

    private fun chooseDocument(fileData: MutableState<ImageFileData>) {
        activeFileField = fileData
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        val mimeTypes = arrayOf("image/*", "application/pdf")
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        fileResultLauncher.launch(intent)
    }

    internal fun saveDraft() {
        // Person drafts and vehicle drafts take different paths. Every check type other than
        // PERSON, including null, follows the vehicle branch.
        when (viewModel.checkType) {
            EntityType.PERSON -> {
                // Validity is refreshed even when no save follows, so Далее reflects every edit.
                isInputValid.value = viewModel.isPersonDataValid()
                if (viewModel.isDraftEmpty()) return
                // A single pending message in any of the nine error states blocks the save.
                if (fieldErrorLastName.value != null ||
                    fieldErrorName.value != null ||
                    fieldErrorPatronym.value != null ||
                    fieldErrorPassport.value != null ||
                    fieldErrorDriverLicense.value != null ||
                    fieldErrorINN.value != null ||
                    fieldErrorKPP.value != null ||
                    fieldErrorSNILS.value != null ||
                    fieldErrorPhone.value != null) return

                viewModel.saveIndividualCard({
                    // The title change is posted to the UI thread. It becomes "Черновик сохранен"
                    // followed by the text from getCardUpdatedAt.
                    runOnUiThread { stage2Title.value = "Черновик сохранен" + viewModel.getCardUpdatedAt() }
                }, {
                    // Each error is the first message returned for that field. A field with no
                    // list gets null, so a new rejection also clears the messages left from the
                    // previous one.
                    fieldErrorLastName.value = it?.lastName?.get(0)
                    fieldErrorName.value = it?.firstName?.get(0)
                    fieldErrorPatronym.value = it?.patronymic?.get(0)
                    fieldErrorPassport.value = it?.passport?.get(0)
                    fieldErrorDriverLicense.value = it?.driverLicense?.get(0)
                    fieldErrorINN.value = it?.inn?.get(0)
                    fieldErrorKPP.value = it?.kpp?.get(0)
                    fieldErrorSNILS.value = it?.snils?.get(0)
                    fieldErrorPhone.value = it?.phone?.get(0)
                })
            }
            else -> {
                // No vehicle draft is saved here while the short report is requested. ShortReport
                // updates the title from its own request instead.
                if (!isShortReportRequested.value) {
                    // Disposing the previous vehicle save keeps only the newest request alive, so
                    // a burst of edits cannot set the title from an older save.
                    disposableVehicleDraft?.dispose()
                    // ERROR_VALUE marks a failed save; every other result updates the title with
                    // "Черновик сохранен" and the update time.
                    disposableVehicleDraft = viewModel.saveVehicleDraft().subscribe({ runOnUiThread { if (it != CarCard.ERROR_VALUE) { stage2Title.value = "Черновик сохранен" + viewModel.getCardUpdatedAt() } } }, { Timber.e(it) })
                }
            }
        }
    }

    // Функция для обновления состояния обработки на основе типа документа
    internal fun updateProcessingState(fileData: MutableState<ImageFileData>, isProcessing: Boolean) {
        // Maps the input's attachment type to its busy flag. Any type other than these four
        // changes nothing. The licence flag responds only to DRIVER_LICENSE_FRONT_2011.
        when (fileData.value.attachmentType) {
            IndividualAttachmentType.PASSPORT_MAIN -> isProcessingPassport.value = isProcessing
            IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011 -> isProcessingDriverLicense.value = isProcessing
            IndividualAttachmentType.AGREEMENT -> isProcessingAgreement.value = isProcessing
            IndividualAttachmentType.PERSON_SELF_PHOTO -> isProcessingFraudKiller.value = isProcessing
            else -> null
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun CheckVehicleForm(
        bottomSheetState: ModalBottomSheetState,
        coroutineScope: CoroutineScope,
        isInputValid: MutableState<Boolean>,
        buttonProgress: MutableState<Boolean>,
        isShortReportRequested: MutableState<Boolean>
    ) {
        // Seeded once from the view model, then recomputed by the field callbacks and the tab row.
        // It enables both the main button and the short report button.
        val isVehicleDataValid = remember { mutableStateOf(viewModel.isVehicleDataValid()) }
        // OSAGO checks show a series field and a number field instead of the tabbed identifier
        // input, and they have no short report button.
        if (viewModel.isOsagoCheck()) {
            Column {
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
                ) {
                    BlockLabel("Полис ОСАГО расширенный", 0)
                    // The series picker stores the field's callback, then opens
                    // OsagoSeriesActivity with the current series as "selected" and the whole
                    // series list as "items". osagoResultLauncher writes the choice back.
                    OsagoSeriesField(viewModel, viewModel.vehicleData.value?.osagoSeriesField!!, { saveDraft() }, {
                        activeFieldCallback = it
                        val intent = Intent(this@CheckFormActivity, OsagoSeriesActivity::class.java)
                        intent.putExtra("selected", viewModel.vehicleData.value?.osagoSeriesField?.value?.value)
                        intent.putExtra("items", viewModel.osagoSeriesList as Serializable)
                        osagoResultLauncher.launch(intent)
                    }, {
                        isVehicleDataValid.value = viewModel.isVehicleDataValid()
                    })
                    Spacer(modifier = Modifier.height(8.dp))
                    OsagoNumberField(viewModel, viewModel.vehicleData.value?.osagoNumberField!!, { saveDraft() }, {
                        isVehicleDataValid.value = viewModel.isVehicleDataValid()
                    })
                }
                Column(modifier = Modifier.padding(16.dp)) {
                    // checkInput must pass first, then the network is checked. payForReport
                    // reports isPaid, and false shows the same screen as a lost connection. Either
                    // outcome of payForReport clears the progress flag, and a payment error also
                    // shows a toast.
                    MainButton("Получить отчет", isVehicleDataValid, buttonProgress, {
                        if (checkInput(buttonProgress, this@CheckFormActivity)) {
                            if (!isNetworkAvailable(this@CheckFormActivity)) {
                                errorNoInternet()
                                return@MainButton
                            }
                            viewModel.payForReport({ isPaid ->
                                if (!isPaid) {
                                    errorNoInternet()
                                }
                                buttonProgress.value = false
                            }, { e ->
                                errorPayment(e)
                                buttonProgress.value = false
                            }, this@CheckFormActivity, "")
                        }
                    })
                }
            }
        } else {
            // Tab index follows the saved input type; any other type opens the first tab
            val tabSelected = remember { mutableStateOf(when (viewModel.vehicleData.value?.inputType) {
                InputType.VIN -> 1
                InputType.BODY -> 2
                else -> 0
            }) }
            // The input starts from the saved identifier text, or an empty string when there is
            // none.
            val input = remember { mutableStateOf(viewModel.vehicleData.value?.input ?: "") }
            // null means the input has no error.
            val fieldError = remember { mutableStateOf<String?>(null) }
            Column {
                Box(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    TabRow(
                        selectedTabIndex = tabSelected.value,
                        backgroundColor = Color.Transparent,
                        contentColor = Colors.purple
                    ) {
                        CheckVehicleTabs(tabSelected, this@CheckFormActivity, fieldError, input, isVehicleDataValid)
                    }
                }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
                ) {
                    // Typing and focus are handled in this field. Its change handler also receives
                    // the outer isInputValid and isShortReportRequested states.
                    InputVehicleField(input, fieldError, tabSelected, isVehicleDataValid, isInputValid, isShortReportRequested)
                    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.End) {
                        Spacer(modifier = Modifier.height(8.dp))
                        // The short report button hides the keyboard, marks the short report as
                        // requested and opens the sheet. ShortReport starts the request only when
                        // isInputValid is also true. The button is enabled only while the vehicle
                        // data is valid.
                        TextButton(
                            onClick = {
                                hideKeyboard()
                                isShortReportRequested.value = true
                                coroutineScope.launch {
                                    bottomSheetState.show()
                                }
                            },
                            enabled = isVehicleDataValid.value,
                            colors = ButtonDefaults.textButtonColors(contentColor = Colors.purple)
                        ) {
                            Text("Запросить краткий отчет")
                            Spacer(modifier = Modifier.width(8.dp))
                            Icon(painterResource(R.drawable.short_report), "")
                        }
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    VehicleHints(tabSelected.value)
                }
                Column(modifier = Modifier.padding(16.dp)) {
                    // Follows the same check, network and payment flow as the OSAGO form's button.
                    MainButton("Получить отчет", isVehicleDataValid, buttonProgress, {
                        if (checkInput(buttonProgress, this@CheckFormActivity)) {
                            if (!isNetworkAvailable(this@CheckFormActivity)) {
                                errorNoInternet()
                                return@MainButton
                            }
                            viewModel.payForReport({ isPaid ->
                                if (!isPaid) {
                                    errorNoInternet()
                                }
                                buttonProgress.value = false
                            }, { e ->
                                errorPayment(e)
                                buttonProgress.value = false
                            }, this@CheckFormActivity, "")
                        }
                    })
                }
            }
        }
    }

    @Composable
    fun InputVehicleField(
        fieldValue: MutableState<String>, fieldError: MutableState<String?>,
        tabIndex: MutableState<Int>, isButtonEnabled: MutableState<Boolean>,
        isInputValid: MutableState<Boolean>, isShortReportRequested: MutableState<Boolean>
    ) {
        // Tracks whether the vehicle keyboard is open. InputVehicleFocusChange updates it on focus
        // events, and the clear button reads it.
        val isVehicleKeyboardOpened = remember { mutableStateOf(false)}
        // One handler instance serves both the text field and the clear button, so clearing goes
        // through the same path as typing.
        val onValueChange = InputVehicleFieldOnValueChange(
            isShortReportRequested, tabIndex, this, fieldValue,
            isInputValid, isButtonEnabled, fieldError
        )

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            OutlinedTextField(
                value = fieldValue.value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusEvent {
                        InputVehicleFocusChange(
                            it, isVehicleKeyboardOpened, isShortReportRequested, this@CheckFormActivity
                        )
                    },
                label = { InputVehicleTabLabel(tabIndex) },
                trailingIcon = {
                    InputVehicleFieldClearButton(
                        fieldValue, isVehicleKeyboardOpened, onValueChange
                    )
                },
                isError = fieldError.value != null,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    imeAction = ImeAction.Done
                ),
                singleLine = true,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    cursorColor = Colors.Purple, errorCursorColor = Colors.Red, focusedBorderColor = Colors.Purple,
                    errorBorderColor = Colors.Red, focusedLabelColor = Colors.Purple, errorLabelColor = Colors.Red
                )
            )
            // The error message appears under the field only while an error is set.
            if (fieldError.value != null) {
                Text(
                    text = fieldError.value ?: "Введите корректное значение",
                    modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
                    color = Colors.Red, style = MaterialTheme.typography.caption
                )
            }
        }
    }

    internal fun getFullReport(buttonProgress: MutableState<Boolean>) {
        hideKeyboard()
        // Hides the keyboard, then lets the view model run the request with GetFullReportOnSuccess
        // and GetFullReportOnError. Both handlers get the progress flag and this activity.
        viewModel.getFullReport(
            GetFullReportOnSuccess(buttonProgress, this),
            GetFullReportOnError(buttonProgress, this)
        )
    }

    /**
     * Нет сети; тот же экран показывается, когда отчет не оплачен. Повтор возвращает к форме.
     */
    private fun errorNoInternet() {
        isInternetError.value = true
        internetErrorCallback = ClearInternetError(this)
    }

    /**
     * Платеж не прошел: ошибка пишется в лог и показывается коротким сообщением.
     */
    private fun errorPayment(e: Throwable) {
        Timber.e(e)
        Toast.makeText(this, "Ошибка оплаты", Toast.LENGTH_SHORT).show()
    }

    // region 08. compose

    /**
     * Краткая информация об автомобиле: загрузка, ошибка, «не найдено»
     * или данные ТС с кнопкой получения отчета.
     */
    @Composable
    fun ShortReport(
        isInputValid: MutableState<Boolean>,
        isShortReportRequested: MutableState<Boolean>,
        buttonProgress: MutableState<Boolean>,
        dismiss: () -> Unit,
    ) {
        // The request runs only while both flags are true. Otherwise an empty box fills 95% of the
        // available height.
        if (isInputValid.value && isShortReportRequested.value) {
            // The doOnSuccess side effect runs on the Rx delivery thread, so the title write is
            // posted to the UI thread. The chain is built once each time this branch enters
            // composition, so each new request can set the title again.
            val shortReport = remember {
                viewModel.getShortReport()
                    .doOnSuccess { carCard ->
                        runOnUiThread { stage2Title.value =
                            "Черновик сохранен" + viewModel.getCardUpdatedAt() }
                    }
            }
            // subscribeAsState starts as null, which the first branch shows as a spinner, and then
            // holds the card once the Single succeeds.
            val carCardQuery = shortReport.subscribeAsState(initial = null)

            // ERROR_VALUE and NOT_FOUND_VALUE are sentinel cards compared by equality. Any other
            // non-null value is treated as a found vehicle.
            val carCardQueryValue = carCardQuery.value
            if (carCardQueryValue == null) // download is started
                Box(modifier = Modifier
                    .fillMaxHeight(0.5f)
                    .fillMaxWidth(),
                    contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            else if (carCardQueryValue == CarCardQuery.ERROR_VALUE) { // report isn't built
                Box(modifier = Modifier
                    .fillMaxHeight(0.5f)
                    .fillMaxWidth(),
                    contentAlignment = Alignment.TopCenter) {
                    Column(horizontalAlignment = Alignment.End) {
                        IconButton(onClick = { dismiss() }) {
                            ic_cancel_12()
                        }
                        ShortReportNoResponse()
                    }
                }
            }
            else if (carCardQueryValue == CarCardQuery.NOT_FOUND_VALUE) { // no data found
                Box(modifier = Modifier
                    .fillMaxHeight(0.9f)
                    .fillMaxWidth(),
                    contentAlignment = Alignment.TopCenter) {
                    Column(modifier = Modifier
                        .verticalScroll(rememberScrollState()),
                        horizontalAlignment = Alignment.End
                    ) {
                        IconButton(onClick = { dismiss() }) {
                            ic_cancel_12()
                        }
                        // The not-found screen gets the date string held in today.
                        VehicleNotFoundScreen(today)
                        Box(modifier = Modifier
                            .padding(16.dp),
                            contentAlignment = Alignment.TopStart) {
                            // The enabled state is remembered as always true, so this button can
                            // never be disabled from outside. Its click shows progress, closes
                            // the sheet and requests the full report.
                            MainButton("Получить отчет", remember { mutableStateOf(true) },
                                buttonProgress, ShortReport3Submit(buttonProgress, dismiss, this@CheckFormActivity))
                        }
                    }
                }
            }
            else { // anything is found and built correctly
                Box(modifier = Modifier
                    .fillMaxHeight(0.95f),
                    contentAlignment = Alignment.TopStart) {
                    Column(horizontalAlignment = Alignment.End) {
                        IconButton(onClick = { dismiss() }) {
                            ic_cancel_colored_12()
                        }
                        Row(modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically) {
                            Box(modifier = Modifier
                                .width(96.dp)
                                .height(72.dp)
                                .padding(16.dp, 8.dp),
                                contentAlignment = Alignment.Center) {
                                // Glide loads the logo into an ImageView once, when the view is
                                // created. ic_tab_car serves as both the placeholder and the error
                                // image, so a missing logo shows that icon.
                                AndroidView(
                                    factory = { context ->
                                        ImageView(context).apply {
                                            layoutParams = ViewGroup.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.MATCH_PARENT
                                            )
                                            Glide.with(this@CheckFormActivity)
                                                .asBitmap()
                                                .load(carCardQuery.value?.logotype)
                                                .placeholder(ru.velbelix.lk.R.drawable.ic_tab_car)
                                                .error(ru.velbelix.lk.R.drawable.ic_tab_car)
                                                .into(this)
                                        }
                                    }
                                )
                            }
                            Column(modifier = Modifier.padding(0.dp, 16.dp),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start) {
                                // The value read again here is the same non-null, non-sentinel
                                // card that chose this branch.
                                Text(carCardQuery.value!!.brandName, style = MaterialTheme.typography.h5)
                                // Each identifier prefers the nested identifiers.vehicle value and
                                // falls back to the card's own field. A blank result hides the
                                // row.
                                val grz = carCardQuery.value!!
                                    .identifiers?.vehicle?.grz ?: carCardQuery.value!!.grz
                                if (grz.isNotBlank()) {
                                    Row {
                                        Text("Госномер: ", color = Colors.textCaption, style = MaterialTheme.typography.subtitle1)
                                        Text(grz, style = MaterialTheme.typography.subtitle1)
                                    }
                                }
                                val vin = carCardQuery.value!!
                                    .identifiers?.vehicle?.vin ?: carCardQuery.value!!.vin
                                if (vin.isNotBlank()) {
                                    Row {
                                        Text("VIN: ", color = Colors.textCaption, style = MaterialTheme.typography.subtitle1)
                                        Text(vin, style = MaterialTheme.typography.subtitle1)
                                    }
                                }
                                val body = carCardQuery.value!!
                                    .identifiers?.vehicle?.body ?: carCardQuery.value!!.body
                                if (body.isNotBlank()) {
                                    Row {
                                        Text("Кузов: ", color = Colors.textCaption, style = MaterialTheme.typography.subtitle1)
                                        Text(body, style = MaterialTheme.typography.subtitle1)
                                    }
                                }
                            }
                        }
                        // разделитель выше основной информации об автомобиле
                        Spacer(Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(Colors.background)
                            .padding(16.dp, 0.dp)
                        )
                        Column(modifier = Modifier
                            .weight(1f)
                            .padding(16.dp)) {
                            Row(modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 8.dp),
                                verticalAlignment = Alignment.Top) {
                                Text("Год производства",
                                    modifier = Modifier.padding(0.dp, 0.dp, 8.dp, 0.dp).weight(0.5f),
                                    color = Colors.textCaption,
                                    style = MaterialTheme.typography.body1)
                                // Each technical row shows "Неизвестно" when any link in its chain
                                // is null. Numbers get units: hp 150 shows "150 л.с.", and a
                                // volume of 1598 shows "1598 куб. см".
                                Text(carCardQuery.value!!.techData?.year?.toString()
                                    ?: "Неизвестно",
                                    modifier = Modifier.weight(0.5f),
                                    style = MaterialTheme.typography.body1)
                            }
                            Row(modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 8.dp),
                                verticalAlignment = Alignment.Top) {
                                Text("Категория ТС",
                                    modifier = Modifier.padding(0.dp, 0.dp, 8.dp, 0.dp).weight(0.5f),
                                    color = Colors.textCaption,
                                    style = MaterialTheme.typography.body1)
                                Text(carCardQuery.value!!.techData?.type?.name
                                    ?: "Неизвестно",
                                    modifier = Modifier.weight(0.5f),
                                    style = MaterialTheme.typography.body1)
                            }
                            Row(modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 8.dp),
                                verticalAlignment = Alignment.Top) {
                                Text("Расположение руля",
                                    modifier = Modifier.padding(0.dp, 0.dp, 8.dp, 0.dp).weight(0.5f),
                                    color = Colors.textCaption,
                                    style = MaterialTheme.typography.body1)
                                Text(carCardQuery.value!!.techData?.wheel?.getPositionLabel()
                                    ?: "Неизвестно",
                                    modifier = Modifier.weight(0.5f),
                                    style = MaterialTheme.typography.body1)
                            }
                            Row(modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 8.dp),
                                verticalAlignment = Alignment.Top) {
                                Text("Тип двигателя",
                                    modifier = Modifier.padding(0.dp, 0.dp, 8.dp, 0.dp).weight(0.5f),
                                    color = Colors.textCaption,
                                    style = MaterialTheme.typography.body1)
                                Text(carCardQuery.value!!.techData?.engine?.fuel?.type
                                    ?: "Неизвестно",
                                    modifier = Modifier.weight(0.5f),
                                    style = MaterialTheme.typography.body1)
                            }
                            Row(modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 8.dp),
                                verticalAlignment = Alignment.Top) {
                                Text("Мощность двигателя",
                                    modifier = Modifier.padding(0.dp, 0.dp, 8.dp, 0.dp).weight(0.5f),
                                    color = Colors.textCaption,
                                    style = MaterialTheme.typography.body1)
                                Text(carCardQuery.value!!.techData?.engine?.power?.hp?.let { "$it л.с." }
                                    ?: "Неизвестно",
                                    modifier = Modifier.weight(0.5f),
                                    style = MaterialTheme.typography.body1)
                            }
                            Row(modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 8.dp),
                                verticalAlignment = Alignment.Top) {
                                Text("Объем двигателя",
                                    modifier = Modifier.padding(0.dp, 0.dp, 8.dp, 0.dp).weight(0.5f),
                                    color = Colors.textCaption,
                                    style = MaterialTheme.typography.body1)
                                Text(carCardQuery.value!!.techData?.engine?.volume?.let { "$it куб. см" }
                                    ?: "Неизвестно",
                                    modifier = Modifier.weight(0.5f),
                                    style = MaterialTheme.typography.body1)
                            }
                        }
                        Column(modifier = Modifier.padding(16.dp)) {
                            // This button behaves like the one in the not-found branch. It is
                            // always enabled and requests the full report.
                            MainButton("Получить отчет", remember { mutableStateOf(true) },
                                buttonProgress, ShortReport4Submit(buttonProgress, dismiss, this@CheckFormActivity))
                        }
                    }
                }
            }
        }
        else
            Box(modifier = Modifier
                .fillMaxHeight(0.95f)
                .fillMaxWidth()
            )
    }

    // endregion
}
