/*
 * Stateless Jetpack Compose functions that draw fallback content for a short vehicle report: a
 * centred message when the source gave no response, and a left-aligned explanation with a bulleted
 * list of causes when no registration data was found. There are also two small outlined cancel
 * icons. Each function builds a fixed layout from hard-coded Russian strings, the shared
 * no_short_report drawable and colours from Colors. Only VehicleNotFoundScreen takes input: the
 * date string it puts into its headline. None of them holds state or depends on call order, so the
 * caller decides which one to show.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.velbelix.lk.R
import ru.velbelix.lk.ui.compose.Colors

/**
 * Компоненты для отображения отсутствия информации о транспортном средстве.
 */

/**
 * Отображает сообщение об отсутствии ответа от источника данных.
 *
 * Структура экрана:
 * 1. Изображение отсутствия данных
 * 2. Заголовок о проблеме
 * 3. Описание действий для пользователя
 */
@Composable
fun ShortReportNoResponse() {
    // horizontalAlignment only places each child's box in the column, so TextAlign.Center is still
    // needed to centre the lines inside a wrapped Text. The image has a null contentDescription,
    // so accessibility services treat it as decorative.
    Column(
        modifier = Modifier.padding(all = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Изображение, показывающее отсутствие данных
        Image(
            painter = painterResource(id = R.drawable.no_short_report),
            contentDescription = null
        )

        // Заголовок с основной информацией о проблеме
        Text(
            text = "Не получен ответ от источника",
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
            color = Colors.textPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6,
        )

        // Инструкция по действиям пользователя
        Text(
            text = "Проверьте наличие интернет-соединения и корректность введенных данных",
            color = Colors.textPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
    }
}

/**
 * Отображает сообщение об отсутствии данных по конкретному транспортному средству.
 *
 * Структура экрана:
 * 1. Изображение отсутствия данных и основное сообщение об отсутствии данных
 * 2. Список возможных причин отсутствия данных
 * 3. Описание доступных действий для пользователя
 *
 * @param date Дата, на которую проверялись данные о ТС
 */
@Composable
fun VehicleNotFoundScreen(date: String) {
    // Unlike ShortReportNoResponse, children align to Start, so the headline, explanation and
    // bullet list share a left edge inside the 24 dp padding.
    Column(
        modifier = Modifier.padding(all = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Изображение отсутствия данных рядом с основным сообщением
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Modifier order matters here: size fixes the outer box at 72 by 72 dp, then the end
            // padding is taken from inside it. That leaves the drawable 72 - 16 = 56 dp of width
            // and keeps a 16 dp gap before the headline text.
            Image(
                painter = painterResource(id = R.drawable.no_short_report),
                contentDescription = null,
                modifier = Modifier
                    .size(72.dp)
                    .padding(end = 16.dp)
            )

            // Основное сообщение об отсутствии данных
            Text(
                text = "На $date в экспресс–источниках не найдено данных о регистрации ТС",
                color = Colors.textPrimary,
                style = MaterialTheme.typography.h6,
            )
        }

        // Separates the image-and-headline row from the bold explanation paragraph.
        Spacer(modifier = Modifier.height(16.dp))

        // Объяснение причин отсутствия данных
        Text(
            text = "Мы сделали запрос оперативному источнику регдействий, но не нашли информацию " +
                    "о регистрации ТС с данным ГРЗ или VIN номер кузова/рамы). Это может означать:",
            color = Colors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body2
        )

        // A smaller 8 dp gap ties the explanation visually to the bullet list that follows.
        Spacer(modifier = Modifier.height(8.dp))

        // Список возможных причин отсутствия данных
        Row(
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The Box's 8 dp vertical padding pushes the marker down from the row's top edge.
            // Because the row aligns children to Top, the marker stays beside the first line of
            // text even when the item wraps over several lines.
            Box(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // An 8 by 8 dp Spacer with a green background serves as the bullet marker.
                // Background follows size, so it fills exactly that square.
                Spacer(
                    modifier = Modifier
                        .size(8.dp)
                        .background(Colors.green)
                )
            }

            // The 8 dp horizontal padding is the gap between marker and text. The Text gets the
            // rest of the row width and wraps inside it. The row's own 4 dp horizontal padding
            // indents the whole item.
            Text(
                text = "вы ошиблись в написании номера;",
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                color = Colors.textPrimary,
                style = MaterialTheme.typography.body1,
            )
        }

        // Repeats the first bullet's structure. Marker size, colour and offsets are written out
        // separately in all four rows, so any style change has to be made in each of them.
        Row(
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Spacer(
                    modifier = Modifier
                        .size(8.dp)
                        .background(Colors.green)
                )
            }

            // The longest item wraps across several lines. Top alignment keeps its marker level
            // with the first line rather than centred on the whole block.
            Text(
                text = "при регистрации ТС сотрудники ГИБДД указали номер некорректно (например, заменили дефис на пробел при указании номера кузова);",
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                color = Colors.textPrimary,
                style = MaterialTheme.typography.body1,
            )
        }

        // Third bullet, built the same way as the others.
        Row(
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Spacer(
                    modifier = Modifier
                        .size(8.dp)
                        .background(Colors.green)
                )
            }

            Text(
                text = "ТС был зарегистрирован недавно и вы еще не получили информацию об этом событии;",
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                color = Colors.textPrimary,
                style = MaterialTheme.typography.body1,
            )
        }

        // Fourth bullet, built the same way as the others.
        Row(
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Spacer(
                    modifier = Modifier
                        .size(8.dp)
                        .background(Colors.green)
                )
            }

            // This item ends with a full stop instead of a semicolon, which closes the list.
            Text(
                text = "ТС действительно не был зарегистрирован в ГИБДД, но мы сможем найти другую важную информацию по ТС, например информацию о действующем залоге, ДТП или таможне.",
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                color = Colors.textPrimary,
                style = MaterialTheme.typography.body1,
            )
        }

        // Restores the 16 dp spacing before the closing bold paragraph about available actions.
        Spacer(modifier = Modifier.height(16.dp))

        // Описание доступных действий
        Text(
            text = "Вы можете сделать запрос полного отчета по данному ТС сейчас или позже. Или укажите другой параметр для идентификации ТС.",
            color = Colors.textPrimary,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.body2
        )
    }
}

/**
 * Иконка закрытия краткого отчета, 12 dp.
 */
@Composable
fun ic_cancel_12() {
    // Material Icon defaults to 24 dp, so the size modifier shrinks it to 12 dp. The tint comes
    // from Colors.textCaption, and the null contentDescription keeps screen readers from
    // announcing it.
    Icon(
        imageVector = Icons.Outlined.Cancel,
        contentDescription = null,
        modifier = Modifier.size(12.dp),
        tint = Colors.textCaption
    )
}

/**
 * Та же иконка в фирменном цвете, для экрана с данными ТС.
 */
@Composable
fun ic_cancel_colored_12() {
    // Identical to ic_cancel_12 except for the tint, Colors.purple, so size or icon changes need
    // to be made in both functions.
    Icon(
        imageVector = Icons.Outlined.Cancel,
        contentDescription = null,
        modifier = Modifier.size(12.dp),
        tint = Colors.purple
    )
}
