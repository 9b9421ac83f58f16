/*
 * Shows a static user instruction screen in a Compose view that sits inside an activity layout.
 * onCreate injects from the "app scope" Toothpick scope, inflates the layout, finds the
 * ComposeView and sets UserInstructionScreen as its content. The screen stacks a header whose back
 * button finishes the activity, two intro texts and two bullet rows from GreenSquareRow. Below
 * them come six collapsible SimpleFold sections, each filled by a page content object built with
 * this activity.
 */
package ru.velbelix.lk.ui.compose.instruction

import android.os.Bundle
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.R
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.check.BackgroundDecor
import ru.velbelix.lk.ui.compose.check.SimpleFold
import toothpick.Toothpick

class UserInstructionActivity : BaseActivity() {
    /**
     * Set only in onCreate. If the layout has no view with this id the field stays null, and the
     * safe call below then skips setContent, leaving the screen without Compose content.
     */
    private var composeView: ComposeView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields are already set when
        // BaseActivity's own onCreate runs.
        Toothpick.inject(this, Toothpick.openScope("app scope"))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        composeView = findViewById(R.id.composeView)
        composeView?.setContent {
            UserInstructionScreen()
        }
    }

    /**
     * Draws BackgroundDecor first inside the Box, so the header and the card are layered on top of
     * it over Colors.background.
     */
    @Composable
    fun UserInstructionScreen() {
        Box(
            modifier = Modifier.background(Colors.background)
        ) {
            BackgroundDecor()
            Column {
                // Header
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // finish() closes this activity and returns to whatever screen launched it.
                    IconButton(
                        onClick = { finish() },
                    ) {
                        Icon(
                            Icons.AutoMirrored.Outlined.ArrowBack,
                            null
                        )
                    }
                    Text(
                        text = "Инструкция пользователя",
                        color = Colors.textPrimary,
                        style = MaterialTheme.typography.h6
                    )
                }

                Spacer(modifier = Modifier.height(8.dp))

                // Only the top corners are rounded, and the card fills the remaining height, so it
                // reads as a sheet below the header.
                Card(
                    modifier = Modifier
                        .fillMaxHeight(),
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                    elevation = 8.dp
                ) {
                    // The column scrolls because expanded folds can grow taller than the card. The
                    // 16dp top padding keeps the first text away from the rounded edge.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .verticalScroll(ScrollState(0))
                            .padding(0.dp, 16.dp, 0.dp, 0.dp)
                    ) {
                        Text(
                            text = "В настоящий момент мобильное приложение SpectrumData работает с данными по физическим лицам и автомобилям",
                            modifier = Modifier
                                .padding(
                                    horizontal = 16.dp,
                                    vertical = 8.dp
                                ),
                            style = MaterialTheme.typography.body1,
                            color = Colors.textPrimary
                        )
                        Text(
                            text = "В ближайшее время станут доступны проверки в разделах:",
                            modifier = Modifier
                                .padding(
                                    horizontal = 16.dp,
                                    vertical = 8.dp
                                ),
                            style = MaterialTheme.typography.body1,
                            fontWeight = FontWeight.SemiBold,
                            color = Colors.textPrimary
                        )
                        // A spacing of 16 overrides the default 4, so the bullets line up with the
                        // 16dp horizontal padding of the texts above.
                        GreenSquareRow("Недвижимость", 16)
                        GreenSquareRow("Контрагенты", 16)
                        // Each SimpleFold takes a title and a content lambda; the lambda holds the
                        // section's page.
                        SimpleFold("Запуск проверок") {
                            // The page object is the receiver inside with, so invoke() runs on it.
                            with(UserInstructionColumnContent(this@UserInstructionActivity)) { invoke() }
                        }
                        SimpleFold("Проверка физического лица") {
                            // The page object is built with the activity and then called with the
                            // fold lambda's receiver. The later pages use the same pattern.
                            UserInstructionPage2Content(this@UserInstructionActivity)(this)
                        }
                        SimpleFold("Проверка транспортных средств") {
                            // This call passes only the activity and not the fold lambda's
                            // receiver.
                            InstructionColumnContent(this@UserInstructionActivity)
                        }
                        SimpleFold("Отчеты") {
                            UserInstructionPage4Content(this@UserInstructionActivity)(this)
                        }
                        SimpleFold("Папки отчетов") {
                            UserInstructionPage5Content(this@UserInstructionActivity)(this)
                        }
                        SimpleFold("Поиск и фильтрация") {
                            UserInstructionActivityUserInstructionScreen6(this@UserInstructionActivity)(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws a green square bullet followed by text. spacingHorizontal becomes dp padding on both
     * sides of the row, so the default gives 4dp and 16 gives 16dp, always with 4dp on top.
     */
    @Composable
    fun GreenSquareRow(
        text: String,
        spacingHorizontal: Int = 4
    ) {
        Row(
            modifier = Modifier
                .padding(spacingHorizontal.dp, 4.dp, spacingHorizontal.dp, 0.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The Row aligns children to the top, so the 8dp vertical padding moves the 8dp square
            // down next to the first line of text, giving a 24dp tall box.
            Box(
                modifier = Modifier
                    .padding(0.dp, 8.dp)
            ) {
                Spacer(
                    modifier = Modifier
                        .size(8.dp)
                        .background(
                            Colors.green
                        )
                )
            }

            // The text has 8dp of horizontal padding, which separates it from the square.
            Text(
                text = text,
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 0.dp),
                style = MaterialTheme.typography.body1,
                color = Colors.textPrimary
            )
        }
    }
}
