/*
 * Runs a screen where the user attaches one file for each of five document types and passes every
 * choice to a Moxy presenter. The starting list comes from the arguments and is bound into the DI
 * scope, and the presenter pushes the current list back through showItems. Tapping a row makes the
 * presenter call showSelectAttachment. The chosen source (camera through the presenter, or the
 * file picker for images or documents) returns through onActivityResult, where the file is
 * size-checked and sent to presenter.onAttachmentSelected together with the type held in lastType.
 * setResult and onBackPressed report back to the target fragment by calling its onActivityResult
 * directly.
 */
package ru.velbelix.lk.ui.individual.save.attachments

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf

import com.jaiselrahman.filepicker.activity.FilePickerActivity
import com.jaiselrahman.filepicker.config.Configurations
import com.jaiselrahman.filepicker.model.MediaFile

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentIndividualSaveAttachmentsBinding
import ru.velbelix.lk.di.ListWrapper
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachmentType
import ru.velbelix.lk.entity.individual.attachments.TempAttachment
import ru.velbelix.lk.presentation.individual.save.attachments.IndividualSaveAttachmentsPresenter
import ru.velbelix.lk.presentation.individual.save.attachments.IndividualSaveAttachmentsView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.ui.individual.save.CopyFileAsyncTask
import ru.velbelix.lk.util.getColor
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.showSnackMessage
import ru.velbelix.lk.util.visible

import timber.log.Timber

import toothpick.Scope
import toothpick.config.Module

/**
 * Acts as the Moxy view for IndividualSaveAttachmentsPresenter and draws its state from the
 * presenter's calls, not from local fields, apart from lastType.
 */
class IndividualSaveAttachmentsFragment : BaseFragment(R.layout.fragment_individual_save_attachments), IndividualSaveAttachmentsView {

    companion object {
        /**
         * Request codes for the two picker launches, matched again in onActivityResult alongside
         * the literal 9 used for the camera result.
         */
        private const val REQUEST_TAKE_FROM_GALLERY = 101
        private const val REQUEST_TAKE_FROM_FILE = 103

        /**
         * Wraps the list in ListWrapper so it can go into the Bundle as a single Serializable,
         * which the attachments getter reads back under the same key.
         */
        fun getInstance(attachments: List<TempAttachment>): IndividualSaveAttachmentsFragment {
            val fragment = IndividualSaveAttachmentsFragment()
            fragment.arguments = bundleOf(ARG_ATTACHMENTS to ListWrapper(attachments))
            return fragment
        }

        /**
         * Bundle key for the attachments list, kept with its value as it stands.
         */
        const val ARG_ATTACHMENTS = "cardId"
    }

    /**
     * Each read deserializes the argument again and returns a fresh mutable copy. It throws
     * IllegalArgumentException when the key is missing or holds something other than a
     * ListWrapper.
     */
    private val attachments get() = arguments?.getSerializable(ARG_ATTACHMENTS).let { it as? ListWrapper<TempAttachment> }?.value?.toMutableList()
        ?: throw IllegalArgumentException("Attachments not found")

    override fun installModules(scope: Scope) {
        super.installModules(scope)
        // Binds the raw List type to the argument list, so any lookup of List in this fragment's
        // scope gets those attachments.
        scope.installModules(object : Module() {
            init {
                bind(List::class.java).toInstance(attachments)
            }
        })
    }

    /**
     * The binding is tied to the layout passed to BaseFragment and is read only through the
     * binding property below.
     */
    private val bindingDelegate = viewBinding { FragmentIndividualSaveAttachmentsBinding.bind(it) }
    private val binding: FragmentIndividualSaveAttachmentsBinding by bindingDelegate

    @InjectPresenter
    lateinit var presenter: IndividualSaveAttachmentsPresenter

    @ProvidePresenter
    fun providePresenter(): IndividualSaveAttachmentsPresenter = scope.getInstance(IndividualSaveAttachmentsPresenter::class.java)

    /**
     * Remembers which attachment type the open picker or camera is for, because the external
     * activity's result carries no type. It is cleared after a camera or copy result is handled.
     */
    private var lastType: IndividualAttachmentType? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the pending type after recreation, so a result that arrives after process death
        // is still paired with the right row.
        if (savedInstanceState != null) {
            lastType = savedInstanceState.getSerializable("LastType") as? IndividualAttachmentType
        }
        with(binding) {
            buttonBack.setOnClickListener { onBackPressed() }
            viewAttachments.clipToOutline = true
            buttonAgreement.setOnClickListener { presenter.onAgreementClicked() }
            buttonPassportMain.setOnClickListener { presenter.onPassportMainClicked() }
            buttonPassportRegistration.setOnClickListener { presenter.onPassportRegistrationClicked() }
            buttonDriverFront.setOnClickListener { presenter.onDriverFrontClicked() }
            buttonDriverRear.setOnClickListener { presenter.onDriverRearClicked() }
        }
    }

    /**
     * Repeats the same pattern for each of the five types. If any item has the type, the row gets
     * the darker color, a close icon and the first matching item's info text. Otherwise it gets
     * the lighter color, the attach icon and a hidden, empty info line. A type missing from items
     * therefore always resets its row.
     */
    override fun showItems(items: List<TempAttachment>) {
        with(binding) {
            if (items.any { it.type == IndividualAttachmentType.AGREEMENT }) {
                textAgreement.setTextColor(getColor(R.color.black87))
                imageAgreement.setImageResource(R.drawable.ic_close_24_black)
                items.firstOrNull { it.type == IndividualAttachmentType.AGREEMENT }?.let {
                    textAgreementInfo.text = it.info
                    textAgreementInfo.visible()
                } ?: textAgreementInfo.gone()
            } else {
                textAgreement.setTextColor(getColor(R.color.black60))
                imageAgreement.setImageResource(R.drawable.ic_attach_primary)
                textAgreementInfo.text = null
                textAgreementInfo.gone()
            }
            if (items.any { it.type == IndividualAttachmentType.PASSPORT_MAIN }) {
                textPassportMain.setTextColor(getColor(R.color.black87))
                imagePassportMain.setImageResource(R.drawable.ic_close_24_black)
                items.firstOrNull { it.type == IndividualAttachmentType.PASSPORT_MAIN }?.let {
                    textPassportMainInfo.text = it.info
                    textPassportMainInfo.visible()
                } ?: textPassportMainInfo.gone()
            } else {
                textPassportMain.setTextColor(getColor(R.color.black60))
                imagePassportMain.setImageResource(R.drawable.ic_attach_primary)
                textPassportMainInfo.text = null
                textPassportMainInfo.gone()
            }
            if (items.any { it.type == IndividualAttachmentType.PASSPORT_REGISTRATION }) {
                textPassportRegistration.setTextColor(getColor(R.color.black87))
                imagePassportRegistration.setImageResource(R.drawable.ic_close_24_black)
                items.firstOrNull { it.type == IndividualAttachmentType.PASSPORT_REGISTRATION }?.let {
                    textPassportRegistrationInfo.text = it.info
                    textPassportRegistrationInfo.visible()
                } ?: textPassportRegistrationInfo.gone()
            } else {
                textPassportRegistration.setTextColor(getColor(R.color.black60))
                imagePassportRegistration.setImageResource(R.drawable.ic_attach_primary)
                textPassportRegistrationInfo.text = null
                textPassportRegistrationInfo.gone()
            }
            if (items.any { it.type == IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011 }) {
                textDriverFront.setTextColor(getColor(R.color.black87))
                imageDriverFront.setImageResource(R.drawable.ic_close_24_black)
                items.firstOrNull { it.type == IndividualAttachmentType.DRIVER_LICENSE_FRONT_2011 }?.let {
                    textDriverFrontInfo.text = it.info
                    textDriverFrontInfo.visible()
                } ?: textDriverFrontInfo.gone()
            } else {
                textDriverFront.setTextColor(getColor(R.color.black60))
                imageDriverFront.setImageResource(R.drawable.ic_attach_primary)
                textDriverFrontInfo.text = null
                textDriverFrontInfo.gone()
            }
            if (items.any { it.type == IndividualAttachmentType.DRIVER_LICENSE_REAR_2014 }) {
                textDriverRear.setTextColor(getColor(R.color.black87))
                imageDriverRear.setImageResource(R.drawable.ic_close_24_black)
                items.firstOrNull { it.type == IndividualAttachmentType.DRIVER_LICENSE_REAR_2014 }?.let {
                    textDriverRearInfo.text = it.info
                    textDriverRearInfo.visible()
                } ?: textDriverRearInfo.gone()
            } else {
                textDriverRear.setTextColor(getColor(R.color.black60))
                imageDriverRear.setImageResource(R.drawable.ic_attach_primary)
                textDriverRearInfo.text = null
                textDriverRearInfo.gone()
            }
        }
    }

    override fun showSelectAttachment(type: IndividualAttachmentType) {
        showSelectAttachmentDialog(type)
    }

    /**
     * Delivers the list to the target fragment under the "attachments" extra, wrapped the same way
     * as in getInstance.
     */
    override fun setResult(attachments: List<TempAttachment>) {
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().putExtra("attachments", ListWrapper(attachments)))
    }

    override fun showMessage(message: String) {
        showSnackMessage(message, R.drawable.ic_close_white)
    }

    /**
     * Informs the target with RESULT_OK and a null Intent before letting the presenter handle
     * navigation, so a target must allow missing data.
     */
    override fun onBackPressed() {
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        presenter.onBackPressed()
    }

    /**
     * Each branch needs RESULT_OK and non-null data. A cancelled pick falls through to super and
     * leaves lastType set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 9: photo taken with the camera screen
        if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            val uri = data?.getParcelableExtra<Uri>("photoUri")
            if (uri != null) {
                parseCameraAttachment(uri)
            }
        } else if (requestCode == REQUEST_TAKE_FROM_GALLERY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                parseGalleryAttachment(data)
            }
        } else if (requestCode == REQUEST_TAKE_FROM_FILE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                parseFileAttachment(data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun showSelectAttachmentDialog(type: IndividualAttachmentType) {
        val dialogView = layoutInflater.inflate(R.layout.view_dialog_select_attachment, null)
        // Declared before the listeners so their lambdas can capture it. It is assigned below
        // before show(), so no click can reach it uninitialized.
        lateinit var dialog: AlertDialog
        dialogView.findViewById<View>(R.id.buttonSelectFromCamera).setOnClickListener {
            selectAttachmentFromCamera(type, dialog)
        }
        dialogView.findViewById<View>(R.id.buttonSelectFromGallery).setOnClickListener {
            selectAttachmentFromGallery(type, dialog)
        }
        dialogView.findViewById<View>(R.id.buttonSelectFromDocument).setOnClickListener {
            selectAttachmentFromDocument(type, dialog)
        }
        // The dialog's only own button is a dismiss-only positive button. Each source button
        // closes the dialog itself after starting its flow.
        dialog = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .setPositiveButton("Отмена", null)
            .create()
        dialog.show()
    }

    /**
     * Stores the type first, because the presenter opens the camera and its result comes back
     * later under request code 9.
     */
    private fun selectAttachmentFromCamera(type: IndividualAttachmentType, dialog: AlertDialog?) {
        lastType = type
        presenter.showCamera(this)
        dialog?.dismiss()
    }

    /**
     * Sets up the picker for single-choice images only, skips zero-size files and lets it check
     * permissions. The result arrives as MEDIA_FILES under REQUEST_TAKE_FROM_GALLERY.
     */
    private fun selectAttachmentFromGallery(type: IndividualAttachmentType, dialog: AlertDialog?) {
        lastType = type
        val intent = Intent(context, FilePickerActivity::class.java)
        intent.putExtra(
            "CONFIGS", Configurations.Builder()
                .setShowImages(true)
                .setShowAudios(false)
                .setShowVideos(false)
                .setIgnoreNoMedia(true)
                .setCheckPermission(true)
                .setSingleChoiceMode(true)
                .setSkipZeroSizeFiles(true)
                .build()
        )
        startActivityForResult(intent, REQUEST_TAKE_FROM_GALLERY)
        dialog?.dismiss()
    }

    /**
     * Same picker, but it lists only non-media files with the pdf, png or jpg suffixes. The result
     * comes back under REQUEST_TAKE_FROM_FILE.
     */
    private fun selectAttachmentFromDocument(type: IndividualAttachmentType, dialog: AlertDialog?) {
        lastType = type
        val intent = Intent(context, FilePickerActivity::class.java)
        intent.putExtra(
            "CONFIGS", Configurations.Builder()
                .setShowFiles(true)
                .setShowImages(false)
                .setShowAudios(false)
                .setShowVideos(false)
                .setSuffixes("pdf", "png", "jpg")
                .setCheckPermission(true)
                .setSingleChoiceMode(true)
                .build()
        )
        startActivityForResult(intent, REQUEST_TAKE_FROM_FILE)
        dialog?.dismiss()
    }

    /**
     * Decodes the photo from a read-only descriptor, which is closed right after decoding, and
     * then re-encodes it into a new JPEG through createTempFile.
     */
    private fun parseCameraAttachment(data: Uri) {
        val parcelFileDescriptor = activity?.contentResolver?.openFileDescriptor(data, "r")
        val image = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor?.fileDescriptor)
        parcelFileDescriptor?.close()

        // Both sides must be at least 512 pixels. A 640x480 photo fails because 480 < 512, and so
        // does a photo that fails to decode.
        if (image != null && image.width >= 512 && image.height >= 512) {
            lastType?.let { presenter.onAttachmentSelected(it, createTempFile(image)) }
        } else {
            showSnackMessage("Разрешение фото ниже 512*512", R.drawable.ic_close_white, binding.viewAnchor)
        }
        lastType = null
    }

    /**
     * Only the first picked file is used. It is copied off the UI thread by CopyFileAsyncTask, and
     * the copy's local path is what gets checked and attached.
     */
    private fun parseGalleryAttachment(data: Intent) {
        val files: ArrayList<MediaFile>? = data.getParcelableArrayListExtra("MEDIA_FILES")
        files?.firstOrNull()?.let {
            CopyFileAsyncTask(
                it.uri, context, object : CopyFileAsyncTask.CallBackTask {
                    override fun onCopyPreExecute() {}

                    override fun onCopyPostExecute(
                        path: String?,
                        wasSuccessful: Boolean,
                        reason: String?
                    ) {
                        if (wasSuccessful && path != null) {
                            val image = BitmapFactory.decodeFile(path)
                            // Because && binds tighter than ||, this reads image == null || (both
                            // sides ≥ 512). Files that don't decode as bitmaps are accepted, while
                            // a 1024x400 image is rejected.
                            if (image == null || image.height >= 512 && image.width >= 512) {
                                lastType?.let { presenter.onAttachmentSelected(it, File(path)) }
                            } else {
                                showSnackMessage("Разрешение фото ниже 512*512", R.drawable.ic_close_white, binding.viewAnchor)
                            }
                        }
                        // Cleared whether the copy succeeded or not, so a late second callback
                        // can't reuse the type.
                        lastType = null
                    }

                    override fun onCopyProgressUpdate(progress: Int) {}
                }).execute()
        }
    }

    /**
     * Same copy-and-check flow as the gallery path. PDFs decode to null and so pass the size
     * check.
     */
    private fun parseFileAttachment(data: Intent) {
        val files: ArrayList<MediaFile> = data.getParcelableArrayListExtra("MEDIA_FILES") ?: return
        files.firstOrNull()?.let {
            CopyFileAsyncTask(
                it.uri, context, object : CopyFileAsyncTask.CallBackTask {
                    override fun onCopyPreExecute() {}

                    override fun onCopyPostExecute(
                        path: String?,
                        wasSuccessful: Boolean,
                        reason: String?
                    ) {
                        if (wasSuccessful && path != null) {
                            val image = BitmapFactory.decodeFile(path)
                            if (image == null || image.height >= 512 && image.width >= 512) {
                                lastType?.let { presenter.onAttachmentSelected(it, File(path)) }
                            } else {
                                showSnackMessage("Разрешение фото ниже 512*512", R.drawable.ic_close_white, binding.viewAnchor)
                            }
                        }
                        lastType = null
                    }

                    override fun onCopyProgressUpdate(progress: Int) {}
                }).execute()
        }
    }

    /**
     * Puts the image in the app's external DCIM directory, creating the directory if needed. A
     * millisecond timestamp in the name keeps successive captures apart.
     */
    private fun createTempFile(image: Bitmap): File {
        val mediaStorageDir = File(activity?.getExternalFilesDir(Environment.DIRECTORY_DCIM).toString())
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs()
        }
        val destination = File(
            mediaStorageDir,
            "temp_image" + System.currentTimeMillis() + ".jpg"
        )
        // Removes a file that happens to share the name, so createNewFile starts from an empty
        // file.
        if (destination.exists()) {
            destination.delete()
        }
        destination.createNewFile()
        val fo: FileOutputStream

        val bytes = ByteArrayOutputStream()
        // Compresses the image into memory as JPEG at quality 75 first, so the file is written in
        // a single call.
        image.compress(Bitmap.CompressFormat.JPEG, 75, bytes)
        val bitmapdata = bytes.toByteArray()
        try {
            //write the bytes in file
            fo = FileOutputStream(destination)
            fo.write(bitmapdata)
            fo.flush()
            fo.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Logs the size in megabytes with two decimals, for example 1572864 bytes / 1024 / 1024 =
        // 1.50.
        Timber.d("File size: %s", String.format("%.2f", destination.length() / 1024f / 1024f))
        return destination
    }

    /**
     * Saves the pending type under the same "LastType" key that onViewCreated reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("LastType", lastType)
    }
}
