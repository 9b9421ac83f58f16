/*
 * Shows one attachment passed in the launching intent: it downloads the file through the view
 * model, then either displays it as an image inside a Compose screen or hands it to another app
 * through a chooser. The download subscription toggles a progress view and the ComposeView around
 * the request, and an observable error flag switches the screen between the image and a retry
 * screen. DocumentScreen reads that flag and the downloaded file, and it is rebuilt either by a
 * new setContent call or by a change to the flag. onCreate must inject dependencies and create the
 * view model before downloadFile runs.
 */
package ru.velbelix.lk.ui.compose.documents

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import io.reactivex.disposables.Disposable
import java.io.File
import javax.inject.Inject
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.model.system.ResourceManager
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.SimpleViewModel
import ru.velbelix.lk.ui.compose.ViewModelFactory
import ru.velbelix.lk.ui.compose.main.NoInternetScreen
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.invisible
import ru.velbelix.lk.util.visible
import timber.log.Timber
import toothpick.Toothpick

class DocumentViewActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private var progress: View? = null
    private var composeView: ComposeView? = null
    /**
     * Holds the single active download; it is replaced on every retry and disposed in onDestroy so
     * a finished activity gets no callbacks.
     */
    private var disposablePDF: Disposable? = null
    lateinit var viewModel: SimpleViewModel
    /**
     * Compose state, so writing it from the error callback or from doOnSubscribe recomposes
     * DocumentScreen, switching between the retry screen and the image.
     */
    private val isInternetError = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything else because viewModelFactory is used a few lines below.
        Toothpick.inject(this, Toothpick.openScope("app scope"))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        viewModel = viewModelFactory.create(SimpleViewModel::class.java)

        // A missing or differently typed extra becomes null through the safe cast, and the
        // activity closes without showing anything.
        val document = intent.getSerializableExtra("document") as? IndividualAttachment

        if (document != null) {
            progress = findViewById(R.id.progress)
            composeView = findViewById<ComposeView>(R.id.composeView)
            // The first render has no file, so only the header and an empty image area exist while
            // the download is pending.
            composeView?.setContent {
                DocumentScreen(document, null)
            }
            downloadFile(document)
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        disposablePDF?.dispose()
        super.onDestroy()
    }

    private fun downloadFile(document: IndividualAttachment) {
        // Disposing any earlier request keeps a retry from leaving two downloads updating the same
        // views.
        disposablePDF?.dispose()
        disposablePDF = viewModel.downloadDocument(document)
            .doOnSubscribe {
                composeView?.gone()
                isInternetError.value = false
                progress?.visible()
            }
            .doAfterTerminate {
                progress?.gone()
                composeView?.visible()
            }
            .subscribe(
                { file ->
                    showFile(file, document)
                },
                {
                    Timber.e(it)
                    // Only the flag changes here; composeView is made visible again by
                    // doAfterTerminate, so the retry screen appears.
                    isInternetError.value = true
                }
            )
    }

    private fun showFile(file: File, document: IndividualAttachment) {
        // Images stay in this activity; every other type is opened by an external app.
        if (document.isImage) {
            showImage(document, file)
            return
        }
        val intent = Intent(Intent.ACTION_VIEW).apply {
            // The authority is the package name plus ".provider", which has to match a
            // FileProvider declared for the app, and the file has to lie in a path that provider
            // shares, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(this@DocumentViewActivity, "${applicationContext.packageName}.provider", file)
            setData(uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // The read grant lets the chosen app open the content URI; this activity then finishes, so
        // going back does not return to it.
        startActivity(Intent.createChooser(intent, "Выберите приложение для открытия:"))
        finish()
    }

    private fun showImage(document: IndividualAttachment, file: File) {

        // The visibility set here is reverted by doAfterTerminate right after the success callback
        // returns.
        progress?.visible()
        composeView?.invisible()
        composeView?.setContent {
            DocumentScreen(document, file)
        }
    }

    /**
     * file is null until the download succeeds; showImage calls setContent again with the file to
     * rebuild the screen.
     */
    @Composable
    fun DocumentScreen(document: IndividualAttachment, file: File?) {
        Box(
            modifier = Modifier
                .background(Colors.background)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    IconButton(
                        onClick = { finish() }
                    ) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                }
                Text(
                    text = document.getName(ResourceManager(this@DocumentViewActivity)),
                    style = MaterialTheme.typography.h6,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    textAlign = TextAlign.Center,
                    color = Colors.textPrimary
                )
                Spacer(modifier = Modifier.height(16.dp))
                if (isInternetError.value) {
                    // Retry calls downloadFile again, which disposes the old request and resets
                    // the flag on subscription.
                    NoInternetScreen {
                        downloadFile(document)
                    }
                } else {
                    AndroidView(
                        factory = { context ->
                            ImageView(context).apply {
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                // The factory creates the ImageView once, and Glide loads into it
                                // the file this composition was built with.
                                Glide.with(this@DocumentViewActivity)
                                    .load(file)
                                    .into(this)
                            }
                        }
                    )
                }
            }
        }
    }
}
