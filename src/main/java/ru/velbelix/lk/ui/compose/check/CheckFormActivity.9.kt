package ru.velbelix.lk.ui.compose.check

import android.content.Intent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.velbelix.lk.R
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.car.save.InputType
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.util.hideKeyboard

class CheckFormActivity : BaseActivity() {

    private var activeFieldCallback: ((String) -> Unit)? = null

    companion object

    lateinit var viewModel: CheckFormViewModel
    /**
     * Held as Compose state so that setting it from the short-report button recomposes whatever
     * reads it, including the bottom sheet content.
     */
    internal val isShortReportRequested: MutableState<Boolean> = mutableStateOf(false)
    private val isInputValid: MutableState<Boolean> = mutableStateOf(false)

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun CheckVehicleForm(
        bottomSheetState: ModalBottomSheetState,
        coroutineScope: CoroutineScope,
        isInputValid: MutableState<Boolean>,
        buttonProgress: MutableState<Boolean>,
        isShortReportRequested: MutableState<Boolean>
    ) {
        // remember evaluates the check once per composition entry. Afterwards it changes only
        // through the field callbacks below, so any other edit to vehicleData leaves the button
        // state stale.
        val isVehicleDataValid = remember { mutableStateOf(viewModel.isVehicleDataValid()) }
        if (viewModel.isOsagoCheck()) {
            Column {
                // weight(1f) lets the fields take the spare height, keeping the report button
                // pinned at the bottom.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
                ) {
                    BlockLabel("Полис ОСАГО расширенный", 0)
                    // Both `!!` here and on the number field throw if vehicleData or its OSAGO
                    // fields are null, so OSAGO mode requires them to be set before this composes.
                    OsagoSeriesField(viewModel, viewModel.vehicleData.value?.osagoSeriesField!!, { saveDraft() }, {
                        // Keeps the requesting field's setter so the value picked in
                        // OsagoSeriesActivity can be passed back to it when osagoResultLauncher
                        // returns.
                        activeFieldCallback = it
                        val intent = Intent(this@CheckFormActivity, OsagoSeriesActivity::class.java)
                        intent.putExtra("selected", viewModel.vehicleData.value?.osagoSeriesField?.value?.value)
                        // The cast throws ClassCastException if osagoSeriesList is not a
                        // Serializable implementation.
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
                    // The same pay flow is repeated for the tabbed form. Keep both copies in step
                    // when changing the error handling.
                    MainButton("Получить отчет", isVehicleDataValid, buttonProgress, {
                        if (checkInput(buttonProgress, this@CheckFormActivity)) {
                            // Connectivity is checked only after checkInput passes, and this early
                            // return leaves buttonProgress untouched.
                            if (!isNetworkAvailable(this@CheckFormActivity)) {
                                errorNoInternet()
                                return@MainButton
                            }
                            // Both outcomes clear buttonProgress so the button leaves its loading
                            // state. An unpaid result is reported through the same no-internet
                            // error as a missing connection.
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
                InputType.GRZ -> 2
                else -> 0
            }) }
            // Falls back to an empty string when no input was saved.
            val input = remember { mutableStateOf(viewModel.vehicleData.value?.input ?: "") }
            // null means no card is expanded.
            val openedCardIndex = remember { mutableStateOf<Int?>(null) }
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
                        checkVehicleFormTabs(tabSelected, this@CheckFormActivity, openedCardIndex, input, isVehicleDataValid)
                    }
                }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
                ) {
                    InputVehicleField(input, openedCardIndex, tabSelected, isVehicleDataValid, isInputValid, isShortReportRequested)
                    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.End) {
                        Spacer(modifier = Modifier.height(8.dp))
                        TextButton(
                            onClick = {
                                hideKeyboard(this@CheckFormActivity)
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
                    // The weighted spacer pushes the hints to the bottom of the form area.
                    Spacer(modifier = Modifier.weight(1f))
                    VehicleHints(tabSelected.value)
                }
                Column(modifier = Modifier.padding(16.dp)) {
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
}
