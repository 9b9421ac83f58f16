package ru.velbelix.lk.ui.compose.check

import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava2.subscribeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import ru.velbelix.lk.entity.car.CarCardQuery
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui._global.GlideApp
import ru.velbelix.lk.ui.compose.Colors

class CheckFormActivity : BaseActivity() {

    // region 03. model fields

    private val stage2Title: MutableState<String> = mutableStateOf("")

    private var today: String = ""
    private val isShortReportRequested: MutableState<Boolean> = mutableStateOf(false)
    private val isInputValid: MutableState<Boolean> = mutableStateOf(false)

    // endregion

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
        // Nothing is requested or shown until input is valid and a short report has been asked
        // for. Otherwise an empty placeholder box keeps the sheet at 95% height.
        if (isInputValid.value && isShortReportRequested.value) {
            // The doOnSuccess side effect runs on the Rx delivery thread, so the title write is
            // posted to the UI thread. The chain is rebuilt on every recomposition of this branch,
            // so each new subscription can set the title again.
            val shortReport = viewModel.shortReport
                .doOnSuccess { carCard ->
                    runOnUiThread { stage2Title.value =
                        "Черновик сохранен" + viewModel.cardUpdatedAt }
                }
            // Null is the initial value until the single emits, and the code below treats null as
            // "still loading". A failed single leaves the value null, so the spinner keeps
            // showing.
            val carCardQuery = shortReport.subscribeAsState(initial = null)

            // The state is read once into a local so the branch choice is made on one snapshot.
            // The success branch still re-reads carCardQuery.value with !!, which holds only while
            // that value stays non-null.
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
                    // End alignment puts the close button at the right edge above the content.
                    Column(horizontalAlignment = Alignment.End) {
                        IconButton(onClick = { dismiss() }) {
                            ic_cancel_12()
                        }
                        ShortReportNoResponse()
                    }
                }
            }
            else if (carCardQueryValue == CarCardQuery.NOT_FOUND_VALUE) { // no data found
                // This box is taller (0.9 of the height) than the error box (0.5) because it holds
                // the not-found screen and a button, and its column scrolls so both stay reachable
                // on small screens.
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
                        // The not-found screen gets the date string held in today. That field
                        // starts empty and is not changed in this file.
                        VehicleNotFoundScreen(today)
                        Box(modifier = Modifier
                            .padding(16.dp),
                            contentAlignment = Alignment.TopStart) {
                            // The enabled state is remembered as always true, so this button can
                            // never be disabled from outside. Its click clears buttonProgress
                            // before closing the sheet.
                            MainButton("Получить отчет", remember { mutableStateOf(true) },
                                buttonProgress) {
                                buttonProgress.value = false
                                dismiss()
                            }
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
                                // The ImageView and the Glide load are set up only in the factory,
                                // so the logo is loaded once when the view is created. A later
                                // change to the card value does not reload it.
                                AndroidView(
                                    factory = { context ->
                                        ImageView(context).apply {
                                            layoutParams = ViewGroup.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.MATCH_PARENT
                                            )
                                            GlideApp.with(this@CheckFormActivity)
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
                                Text(carCardQuery.value!!.brandName, style = MaterialTheme.typography.h5)
                                // The identifiers nested in the card take priority, and the
                                // top-level grz is used only when that chain is null. A blank
                                // result hides the whole row.
                                val grz = carCardQuery.value!!
                                    .identifiers?.vehicle?.grz ?: carCardQuery.value!!.grz
                                if (grz.isNotBlank()) {
                                    Row {
                                        Text("Госномер: ", color = Colors.textCaption, style = MaterialTheme.typography.subtitle1)
                                        Text(grz, style = MaterialTheme.typography.subtitle1)
                                    }
                                }
                                // VIN is resolved the same way as the plate: the nested identifier
                                // first, then the top-level field, with the row hidden when the
                                // value is blank.
                                val vin = carCardQuery.value!!
                                    .identifiers?.vehicle?.vin ?: carCardQuery.value!!.vin
                                if (vin.isNotBlank()) {
                                    Row {
                                        Text("VIN: ", color = Colors.textCaption, style = MaterialTheme.typography.subtitle1)
                                        Text(vin, style = MaterialTheme.typography.subtitle1)
                                    }
                                }
                                // Body number is resolved the same way, with the row hidden when
                                // the value is blank.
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
                        // The weight makes the tech-data column take the leftover height in the
                        // parent column. This keeps the button below it at the bottom of the 0.95
                        // box.
                        Column(modifier = Modifier
                            .weight(1f)
                            .padding(16.dp)) {
                            Row(modifier = Modifier.padding(0.dp, 0.dp, 0.dp, 8.dp),
                                verticalAlignment = Alignment.Top) {
                                // Every tech-data row splits width 50/50 between the caption and
                                // the value. The 8dp end padding on the caption keeps the two
                                // apart.
                                Text("Год производства",
                                    modifier = Modifier.padding(0.dp, 0.dp, 8.dp, 0.dp).weight(0.5f),
                                    color = Colors.textCaption,
                                    style = MaterialTheme.typography.body1)
                                // A missing year at any level of techData shows "Неизвестно"
                                // instead of an empty cell. The same fallback applies to each row
                                // below.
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
                                Text(carCardQuery.value!!.techData?.wheel?.positionLabel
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
                                // A unit suffix is added only when the value exists. For example,
                                // hp 150 shows as "150 л.с.", and a null shows "Неизвестно" with
                                // no unit.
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
                                // Engine volume follows the same pattern. For example, 1598 shows
                                // as "1598 куб. см".
                                Text(carCardQuery.value!!.techData?.engine?.volume?.let { "$it куб. см" }
                                    ?: "Неизвестно",
                                    modifier = Modifier.weight(0.5f),
                                    style = MaterialTheme.typography.body1)
                            }
                        }
                        Column(modifier = Modifier.padding(16.dp)) {
                            // This button behaves like the one in the not-found branch. It is
                            // always enabled, resets buttonProgress and dismisses the sheet.
                            MainButton("Получить отчет", remember { mutableStateOf(true) },
                                buttonProgress) {
                                buttonProgress.value = false
                                dismiss()
                            }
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


    companion object
}
