package ru.velbelix.lk.ui.compose.check

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import javax.inject.Inject
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.client.Card as ClientCard
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.Colors
import toothpick.Toothpick

class CheckFormActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var viewModel: CheckFormViewModel
    private var composeView: ComposeView? = null
    /**
     * Held as Compose state so that assigning a new title recomposes the header text without
     * calling setContent again.
     */
    private val stage2Title: MutableState<String> = mutableStateOf("")

    /**
     * Switches the whole screen between the error card and the form; setting it recomposes only
     * that branch.
     */
    internal val isInternetError: MutableState<Boolean> = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is set before any base-class
        // setup that might reach it.
        Toothpick.inject(this, Toothpick.openScope("app scope"))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // A list that is present but empty counts as no data, so a non-null draft is then what
        // gets used.
        val data = intent.getSerializableExtra("data") as? List<*>
        val draft = intent.getSerializableExtra("draft") as? ClientCard

        // Nothing to check: neither articles nor a draft were passed
        if (data.isNullOrEmpty() && draft == null) {
            finish()
            return
        }
        // Created only after the early finish check, so viewModel is never touched on a finished
        // activity with no input.
        viewModel = viewModelFactory.create(CheckFormViewModel::class.java)
        (data ?: draft)?.let {
            if (it is List<*>) {
                viewModel.setArticles(it)
            } else if (it is ClientCard) {
                viewModel.setDraft(it)
            }
        }

        // composeView stays null if the layout has no view with this id, and then nothing is
        // drawn.
        composeView = findViewById(R.id.composeView)

        composeView?.setContent {
            Box (
                modifier = Modifier.background(Colors.background),
                contentAlignment = Alignment.TopStart
            ) {

                // In the error state the background decor and the header with its icon button are
                // not composed at all, only the card.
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
                            onCreateCardContent(this@CheckFormActivity)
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
                                onClick = { onCreateIconButtonClick(this@CheckFormActivity) }
                            ) {
                                onCreateIcon()
                            }
                        }
                        // Only the top corners are rounded, so the card reads as a sheet rising
                        // from the bottom edge.
                        Card(
                            modifier = Modifier.fillMaxHeight(),
                            shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp),
                            elevation = 8.dp
                        ) {
                            onCreateCardContentTwo()
                        }
                    }
                }
            }
        }

        // Runs after setContent, so any state it changes is already observed by the composition.
        loadFields(draft)
    }

}
