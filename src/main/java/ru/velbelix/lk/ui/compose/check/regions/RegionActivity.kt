package ru.velbelix.lk.ui.compose.check.regions

import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.common.Region
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.ViewModelFactory
import ru.velbelix.lk.util.toDp
import timber.log.Timber
import toothpick.Toothpick

class RegionActivity : BaseActivity() {

    private var disposable: Disposable? = null
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: RegionsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is set before any base-class
        // setup that might use it; without it, line 30 throws an
        // UninitializedPropertyAccessException.
        Toothpick.inject(this, Toothpick.openScope("app scope"))
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        viewModel = viewModelFactory.create(RegionsViewModel::class.java)
        val composeView = findViewById<ComposeView>(R.id.composeView)
        // Initial content shown until the regions are loaded
        composeView?.setContent { }

        val title = intent.getStringExtra(KEY_TITLE) ?: "Регион поиска"
        // With no extra given, the selection mode falls back to "unit".
        val multiSelectionState = intent.getStringExtra(KEY_MULTI_SELECTION) ?: "unit"
        val preselectedRegions = arrayListOf<Region>().apply {
            // The extra is cast as an array of Region; a missing extra yields an empty list, so
            // nothing is preselected.
            addAll((intent.getSerializableExtra(KEY_SELECTED) as Array<Region>?).orEmpty().toMutableList())
        }
        val panelWidth = resources.displayMetrics.widthPixels.toDp()

        // Any earlier subscription is released before a new load starts, so only one callback can
        // replace the content.
        disposable?.dispose()
        disposable = viewModel.loadRegions().subscribe(
            { allRegions ->
                composeView.setContent {
                    RegionsScreen(
                        screenWidth = panelWidth,
                        preselectedRegions = preselectedRegions,
                        title = title,
                        allRegions = allRegions,
                        multiSelectionState = multiSelectionState,
                        onCancel = {
                            setResult(RESULT_CANCELED)
                            finish()
                        },
                        onConfirm = { newPreselectedRegions: List<Region>, singleResult: Region? ->
                            val resultIntent = Intent().apply {
                                // The caller reads "region" for a single pick and "regions" for
                                // the full selection; both keys are always set, and "region" may
                                // be null.
                                putExtra("region", singleResult)
                                putExtra("regions", newPreselectedRegions.toTypedArray())
                            }
                            setResult(RESULT_OK, resultIntent)
                            finish()
                        }
                    )
                }
            },
            { e ->
                Timber.e(e)
                // A failed load closes the screen without calling setResult, so the caller sees a
                // cancelled result.
                finish()
            }
        )
    }

    override fun onDestroy() {
        // Disposing stops a late load from calling setContent on a destroyed activity.
        disposable?.dispose()
        super.onDestroy()
    }

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_MULTI_SELECTION = "multiSelectionState"
        const val KEY_SELECTED = "selected"
    }
}
