/*
 * Starts the camera in onCreate and keeps the target Uri across recreation. When the TakePicture
 * callback fires, it sends either RESULT_OK with the Uri or RESULT_CANCELED, then leaves through
 * the Router. A back press sends RESULT_CANCELED and leaves the same way.
 */
package ru.velbelix.lk.ui.camera

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider

import java.io.File

import ru.velbelix.lk.Screens
import ru.velbelix.lk.ui._global.BaseFragment

import ru.terrakok.cicerone.Router

/**
 * Takes a photo with the system camera into a file of the app's FileProvider and returns its Uri
 * under [Screens.CameraScreen.ARG_PHOTO_URI]: to the target fragment if there is one, else as the
 * activity's result. The screen has no view and leaves as soon as the camera answers.
 */
class CameraFragment : BaseFragment() {

    companion object {
        private const val STATE_PHOTO_URI = "state_photo_uri"

        fun getInstance() = CameraFragment()
    }

    private val router: Router by lazy { scope.getInstance(Router::class.java) }

    private var photoUri: Uri? = null

    /**
     * Registered while the fragment is constructed, which the Activity Result API requires before
     * the fragment is created.
     */
    private val takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) { isTaken ->
        val uri = photoUri
        // A false result, or no Uri, reports RESULT_CANCELED with no data.
        if (isTaken && uri != null) {
            sendResult(Activity.RESULT_OK, Intent().putExtra(Screens.CameraScreen.ARG_PHOTO_URI, uri))
        } else {
            sendResult(Activity.RESULT_CANCELED, null)
        }
        router.exit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the camera is already open; only the file it writes to is restored.
        photoUri = savedInstanceState?.getParcelable(STATE_PHOTO_URI)
        if (savedInstanceState == null) {
            val context = requireContext()
            // The time in milliseconds keeps the names of later photos apart in the cache
            // directory.
            val file = File(context.cacheDir, "photo_${System.currentTimeMillis()}.jpg")
            // The authority is the package name plus ".provider", and FileProvider accepts it only
            // if a provider is declared under that authority.
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
            photoUri = uri
            takePicture.launch(uri)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_PHOTO_URI, photoUri)
    }

    /**
     * Leaving by back reports a cancel with no data, just as a failed capture does.
     */
    override fun onBackPressed() {
        sendResult(Activity.RESULT_CANCELED, null)
        router.exit()
    }

    private fun sendResult(resultCode: Int, data: Intent?) {
        val target = targetFragment
        if (target != null) {
            // The target gets the request code stored with it as targetRequestCode.
            target.onActivityResult(targetRequestCode, resultCode, data)
        } else {
            activity?.setResult(resultCode, data)
        }
    }
}
