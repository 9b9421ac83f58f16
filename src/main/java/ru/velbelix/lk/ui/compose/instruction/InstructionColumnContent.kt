/*
 * Builds a fixed how-to screen for vehicle checks inside the caller's Column. It shows explanatory
 * paragraphs with two full-width illustrations, then a bold heading, a list of steps and a sample
 * "Получить отчет" button. Because the function extends ColumnScope, children stack vertically in
 * call order, so reordering the calls reorders the screen. The activity is used only as the
 * receiver for GreenSquareRow. The button's flags are local, so the screen shares no state with
 * other code.
 */
package ru.velbelix.lk.ui.compose.instruction

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.R
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.check.MainButton

@Composable
internal fun ColumnScope.InstructionColumnContent(
    activity: UserInstructionActivity,
) {
    // The vertical 16.dp padding here and on later items provides the gaps between blocks.
    Text(
        text = "Проверить транспортное средство можно, указав его VIN, ГРЗ или номер кузова. " +
                "Проверка по номеру кузова используется для японских авто, не имеющих VIN.",
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
            color = Colors.textPrimary,
            style = MaterialTheme.typography.body1,
        )
        // A null contentDescription makes accessibility services skip the illustration, and
        // FillWidth scales it to the column width while keeping its aspect ratio.
        Image(
            painter = painterResource(R.drawable.instruction3_1),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
        Text(
            text = "Предпросмотр поможет вам убедиться в правильности проверки транспортного средства.",
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
            color = Colors.textPrimary,
            style = MaterialTheme.typography.body1,
        )
        Text(
            text = "При нажатии на ссылку «Предпросмотр» сформируется короткий отчет, где указывается марка и модель автомобиля, гос номер, первые цифры VIN, год производства, расположение руля, тип, мощность и объем двигателя.",
            color = Colors.textPrimary,
            style = MaterialTheme.typography.body1,
        )
        // The 16.dp padding adds space above and below this full-width image, separating it from
        // the text on both sides.
        Image(
            painter = painterResource(R.drawable.instruction3_2),
            contentDescription = null,
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 16.dp),
            contentScale = ContentScale.FillWidth,
        )
        // This text has no padding of its own, so the heading below supplies the 16.dp gap after
        // it.
        Text(
            text = "Дождитесь, пока закончится получение первичной информации об автомобиле",
            color = Colors.textPrimary,
            style = MaterialTheme.typography.body1,
        )
        // The padding is asymmetric: 16.dp above separates the heading from the prose, and 8.dp
        // below keeps it close to the steps it introduces.
        Text(
            text = "Для проверки транспортного средства:",
            modifier = Modifier.padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 8.dp),
            color = Colors.textPrimary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.body1,
        )
        // with(activity) makes the activity the receiver, so GreenSquareRow resolves against it,
        // and the calls appear in the same order as the steps.
        with(activity) {
            GreenSquareRow(
                text = "Выберите проверки на табе Транспорт и нажмите Проверить"
            )
            GreenSquareRow(
                text = "Откройте вкладку, соответствующую типу идентификатора, " +
                        "который вы хотите указать"
            )
            GreenSquareRow(
                text = "Введите идентификатор проверяемого ТС. " +
                        "Под полем ввода указаны поддерживаемые форматы номеров"
            )
            GreenSquareRow(
                text = "Нажмите на ссылку «Предпросмотр» для предпросмотра отчета и проверьте " +
                        "корректность отображаемых данных."
            )
            GreenSquareRow(
                text = "Если короткий отчет сформирован верно, нажмите Получить отчет",
            )
            // TopStart places the sample button in the leading corner of this padded box.
            Box(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // remember keeps both flags across recompositions, so the button stays in one
                // preset state: loading true and loaded false.
                val reportLoading: MutableState<Boolean> = remember { mutableStateOf(true) }
                val reportLoaded: MutableState<Boolean> = remember { mutableStateOf(false) }
                // The arguments are positional: the label, the two state holders, then an empty
                // click lambda, so tapping does nothing.
                MainButton(
                    "Получить отчет",
                    reportLoading,
                    reportLoaded,
                    {},
                )
            }
        }
}
