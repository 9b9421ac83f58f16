package ru.velbelix.lk.ui.compose.check

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.client.EntityType
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType
import ru.velbelix.lk.model.data.server.ServerError
import ru.velbelix.lk.ui.ApplicationActivity
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.camera.CameraFragment
import ru.velbelix.lk.ui.compose.check.regions.RegionActivity
import ru.velbelix.lk.ui.compose.documents.DocumentViewActivity
import ru.velbelix.lk.ui.individual.country.IndividualCountryFragment
import ru.velbelix.lk.util.hideKeyboard
import timber.log.Timber

class CheckFormActivity : BaseActivity(

) {

    companion object

    private var disposable: Disposable? = null
    private var disposableVehicleDraft: Disposable? = null
    private val stage = mutableStateOf(1)
    private val stage2Title = mutableStateOf("")
    public val isShortReportRequested = mutableStateOf(false)
    private val isInputValid = mutableStateOf(true)
    public val isInternetError = mutableStateOf(false)
    public lateinit var internetErrorCallback: () -> Unit
    public val fieldErrorLastName = mutableStateOf<String?>(null)
    public val fieldErrorName = mutableStateOf<String?>(null)
    public val fieldErrorPatronym = mutableStateOf<String?>(null)
    public val fieldErrorPassport = mutableStateOf<String?>(null)
    public val fieldErrorDriverLicense = mutableStateOf<String?>(null)
    public val fieldErrorINN = mutableStateOf<String?>(null)
    public val fieldErrorKPP = mutableStateOf<String?>(null)
    public val fieldErrorSNILS = mutableStateOf<String?>(null)
    public val fieldErrorPhone = mutableStateOf<String?>(null)
    private lateinit var isProcessingPassport: MutableState<Boolean>
    private lateinit var isProcessingDriverLicense: MutableState<Boolean>
    private lateinit var isProcessingAgreement: MutableState<Boolean>
    private lateinit var isProcessingFraudKiller: MutableState<Boolean>
    private lateinit var activeFileField: MutableState<ImageFileData>

    lateinit var regionResultLauncher: ActivityResultLauncher<Intent>
    lateinit var countryResultLauncher: ActivityResultLauncher<Intent>
    lateinit var registrationRegionResultLauncher: ActivityResultLauncher<Intent>
    lateinit var photoResultLauncher: ActivityResultLauncher<Intent>
    lateinit var fileResultLauncher: ActivityResultLauncher<Intent>
    lateinit var osagoResultLauncher: ActivityResultLauncher<Intent>

    internal fun showDocument(document: IndividualAttachment?) {
        if (document == null) return

        val intent = Intent(this, DocumentViewActivity::class.java)
        intent.putExtra("document", document)
        startActivity(intent)
    }

    internal fun getPersonReport(buttonProgress: MutableState<Boolean>) {
        hideKeyboard(this)

        // Disposing the previous subscription first means a repeated tap never delivers two
        // reports, and only the latest request can finish this screen.
        disposable?.dispose()
        disposable = viewModel.getPersonReport().subscribe({
            buttonProgress.value = false
            when (it) {
                is MiniHighReport -> { finish(); (application as ApplicationLk).intentReport = it; startActivity(Intent(this, MiniReportActivity::class.java)) }
                is ShortReport -> { finish(); (application as ApplicationLk).intentReport = it; startActivity(Intent(this, PersonShortReportActivity::class.java)) }
                is HighReport -> { finish(); (application as ApplicationLk).intentReport = it; startActivity(Intent(this, PersonFullReportActivity::class.java)) }
            }
        }) {
                e ->
            Timber.e(e)
            // Any failure sends the form back to stage 1 and clears the button spinner before the
            // error is shown.
            stage.value = 1
            buttonProgress.value = false
            if (e is ServerError) {
                Toast.makeText(this, "Ошибка создания отчета", Toast.LENGTH_SHORT).show()
            } else {
                isInternetError.value = true
                // Non-server errors are treated as connectivity problems; the retry callback
                // repeats the same call with the same progress state.
                internetErrorCallback = { getPersonReport(buttonProgress) }
            }
        }
    }

    @SuppressLint("Recycle")
    private fun parseDocument(fieldData: MutableState<ImageFileData>, isRecognized: MutableState<Boolean>, isRecognitionMandatory: Boolean = false) {

        val uri: Uri? = fieldData.value.uri

        if (uri == null) return

        updateProcessingState(fieldData, true)

        // The copy and the recognition call run off the main thread; only the callback's state
        // writes are posted back with runOnUiThread, since Compose state changed here drives the
        // UI.
        Thread {
            val fileName = fieldData.value.fileName
            // Without a file name every upload shares one cache file, so a second parse started
            // before the first finishes overwrites the same bytes.
            val fp = File(cacheDir, fileName ?: "document.jpg")
            if (!fp.exists()) {
                fp.createNewFile()
            }

            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null

            try {
                // If the resolver returns null the thread exits early, so prepareAttachment is
                // never called and the processing flag set before the thread stays true.
                inputStream = contentResolver.openInputStream(uri) ?: return@Thread
                outputStream = FileOutputStream(fp)
                val b = ByteArray(4096)
                var len = 0
                // read returns -1 only at end of stream; a read of 0 bytes keeps looping without
                // writing.
                while (len != -1) {
                    len = inputStream.read(b)
                    if (len != -1) outputStream.write(b, 0, len)
                }
                outputStream.flush()
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                inputStream?.close()
                outputStream?.close()
            }

            // This runs even when the copy threw, because the catch only logs; the file may then
            // be empty or partly written.
            viewModel.prepareAttachment(fieldData.value.attachmentType, file = fp, isRecognitionMandatory) { recognized ->
                runOnUiThread {
                    isRecognized.value = recognized
                    updateProcessingState(fieldData, false)
                }
            }
        }.start()
    }

    private fun selectRegion() {
        val i = Intent(this, RegionActivity::class.java)
        i.putExtra("title", "Регион поиска")
        i.putExtra("multiSelectionState", viewModel.multiRegionSelectionState)
        i.putExtra("selected", (viewModel.personData.value as CheckFormData).region.value?.region?.toTypedArray())
        regionResultLauncher.launch(i)
    }

    private fun selectCountry() {
        val i = Intent(this, ApplicationActivity::class.java)
        i.putExtra("fragment", IndividualCountryFragment::class.java.name)
        countryResultLauncher.launch(i)
    }

    private fun selectRegistrationRegion() {
        val i = Intent(this, RegionActivity::class.java)
        i.putExtra("title", "Регион прописки")
        registrationRegionResultLauncher.launch(i)
    }

    private fun takePhoto(fileData: MutableState<ImageFileData>) {
        // The chosen field is remembered here because the result callbacks receive only the
        // intent, so a later pick replaces the target of an earlier one still open.
        activeFileField = fileData
        val i = Intent(this, ApplicationActivity::class.java)
        i.putExtra("fragment", CameraFragment::class.java.name)
        photoResultLauncher.launch(i)
    }

    private fun chooseFromGallery(fileData: MutableState<ImageFileData>) {
        activeFileField = fileData
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        fileResultLauncher.launch(intent)
    }

    private fun chooseDocument(fileData: MutableState<ImageFileData>) {
        activeFileField = fileData
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        val mimeTypes = arrayOf("image/*", "application/pdf")
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        // The wildcard type combined with EXTRA_MIME_TYPES narrows the picker to images and PDFs.
        fileResultLauncher.launch(intent)
    }

    internal fun saveDraft() {
        when (viewModel.checkType) {
            EntityType.PERSON -> {
                isInputValid.value = viewModel.isPersonDataValid()
                // Validity is recorded before the empty check, so the indicator updates even when
                // nothing is saved.
                if (viewModel.isDraftEmpty()) return
                // A draft is not sent while any field still shows a server error.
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
                    runOnUiThread { stage2Title.value = "Черновик сохранен" + viewModel.cardUpdatedAt }
                }, {
                    // Only the first message of each field is shown; a null error object or a
                    // missing field clears that field's error.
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
                // Vehicle drafts are skipped once a short report has been requested.
                if (!isShortReportRequested.value) {
                    disposableVehicleDraft?.dispose()
                    // A save result equal to CarCard.ERROR_VALUE leaves the title unchanged; other
                    // errors are only logged.
                    disposableVehicleDraft = viewModel.saveVehicleDraft().subscribe({ runOnUiThread { if (it != CarCard.ERROR_VALUE) { stage2Title.value = "Черновик сохранен" + viewModel.cardUpdatedAt } } }, { Timber.e(it) })
                }
            }
        }
    }

    // Функция для обновления состояния обработки на основе типа документа
    internal fun updateProcessingState(fileData: MutableState<ImageFileData>, isProcessing: Boolean) {
        // Only these four attachment types have a progress flag; any other type leaves all flags
        // untouched.
        when (fileData.value.attachmentType) {
            IndividualAttachmentType.PASSPORT_MAIN -> isProcessingPassport.value = isProcessing
            IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011 -> isProcessingDriverLicense.value = isProcessing
            IndividualAttachmentType.AGREEMENT -> isProcessingAgreement.value = isProcessing
            IndividualAttachmentType.PERSON_SELF_PHOTO -> isProcessingFraudKiller.value = isProcessing
            else -> null
        }
    }
}
