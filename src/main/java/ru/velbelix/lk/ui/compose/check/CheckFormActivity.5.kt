package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.Colors

class CheckFormActivity : BaseActivity() {

    /** Текущая стадия отрисовки. */
    private lateinit var stage: MutableState<Int>

    /** Состояние запроса краткого отчета, передается в нижний шит*/
    private val isShortReportRequested: MutableState<Boolean> = mutableStateOf(false)

    /** Заголовок на второй стадии работы*/
    private val stage2Title: MutableState<String> = mutableStateOf("")

    /** Состояние полей формы*/
    private val isInputValid: MutableState<Boolean> = mutableStateOf(false)

    /** Управление клавиатурой*/
    private lateinit var focusManager: FocusManager

    /**
     * Основной экран формы проверки
     */
    @Composable
    fun CheckFormScreen(stage: MutableState<Int>) {
        // Captured during composition so code outside Compose can hide the keyboard; the lateinit
        // field stays unset until this screen composes at least once.
        focusManager = LocalFocusManager.current
        // Стейт нижнего шита
        val bottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
        )
        // Tied to this composition, so a hide() launched from the sheet is cancelled if the screen
        // leaves composition.
        val coroutineScope = rememberCoroutineScope()

        // This local isInputValid shadows the class property of the same name; the sheet and the
        // card get this remembered copy, seeded once from vehicleData and false when
        // vehicleData.value is null, so later changes to vehicleData do not reset it.
        val isInputValid = remember { mutableStateOf(viewModel.vehicleData.value?.isInputValid() ?: false) }
        // Shared by the sheet and the card so both read one progress flag for the same button.
        val buttonProgress = remember { mutableStateOf(false) }
        // Only the top corners are rounded because the sheet rises from the bottom edge.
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
                        // Full width keeps the texts centred regardless of the close button placed
                        // over them in the same Box.
                        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                            Spacer(Modifier.height(16.dp))
                            // Shows an empty line until stage2Title is set, but the spacers still
                            // keep the header height fixed.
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
                        // Drawn after the Column, so it sits on top at the start corner and takes
                        // touches there.
                        IconButton(
                            onClick = { finish() },
                        ) {
                            // A null description leaves the icon unlabelled for accessibility
                            // services.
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
                            // Receives the sheet state and scope so the card content can open the
                            // sheet itself, plus the stage passed to this screen, not the class
                            // field.
                            CheckFormCardContent(
                                bottomSheetState,
                                coroutineScope,
                                isInputValid,
                                buttonProgress,
                                stage
                            )
                        }
                }
            }
        }

    }

}
