/*
 * Renders the sixth page of the user instruction, a fixed sequence of Compose elements that
 * explains how to search and filter reports. The class keeps the UserInstructionActivity only so
 * it can call that activity's GreenSquareRow helper for each bullet item. The invoke operator lets
 * a caller write screen(columnScope) from composable code. Every text, image and padding is a
 * constant, so the output depends only on the theme typography, Colors.textPrimary and the
 * drawables instruction6_1 to instruction6_4. Elements appear in the order they are called, so
 * moving a call moves that element on the page.
 */
package ru.velbelix.lk.ui.compose.instruction

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import ru.velbelix.lk.R
import ru.velbelix.lk.ui.compose.Colors

internal class UserInstructionActivityUserInstructionScreen6(private val activity: UserInstructionActivity) {

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // The "Search" heading uses h6 with equal padding on each side. Body paragraphs instead
        // use zero top padding, so the first one sits directly under the heading's 16dp bottom
        // padding.
        Text(
            text = "Поиск",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp),
            color = Colors.textPrimary,
            style = MaterialTheme.typography.h6,
        )

        Text(
            text = "Если вы хотите найти конкретный отчет, вы можете воспользоваться поисковой строкой в верхней части страницы отчетов.",
            modifier = Modifier.padding(
                start = 8.dp,
                top = 0.dp,
                end = 8.dp,
                bottom = 8.dp,
            ),
            color = Colors.textPrimary,
            style = MaterialTheme.typography.body1,
        )

        // FillWidth with fillMaxWidth stretches each screenshot to the available width and scales
        // its height to keep the aspect ratio. A null contentDescription makes accessibility
        // services skip the image.
        Image(
            painter = painterResource(id = R.drawable.instruction6_1),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        // The 24dp top padding separates this lead-in from the screenshot above. Medium weight
        // marks it as the heading of the list that follows.
        Text(
            text = "Поиск отчета выполняется по тем входным данным, по которым выполнялась проверка:",
            modifier = Modifier.padding(
                start = 8.dp,
                top = 24.dp,
                end = 8.dp,
                bottom = 8.dp,
            ),
            color = Colors.textPrimary,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.body1,
        )

        // These thirteen calls list the input data types by which a report can be searched. Each
        // passes the same 8, so changing that spacing means editing every call.
        activity.GreenSquareRow("Фамилия", 8)
        activity.GreenSquareRow("Имя", 8)
        activity.GreenSquareRow("Отчество", 8)
        activity.GreenSquareRow("Номер и серия паспорта", 8)
        activity.GreenSquareRow("ИНН физлица", 8)
        activity.GreenSquareRow("СНИЛС", 8)
        activity.GreenSquareRow("Телефон", 8)
        activity.GreenSquareRow("Номер ВУ", 8)
        activity.GreenSquareRow("Номер бланка медкнижки или рег. номер", 8)
        activity.GreenSquareRow("Серия и номер патента или разрешения на работу", 8)
        activity.GreenSquareRow("ГРЗ", 8)
        activity.GreenSquareRow("VIN", 8)
        activity.GreenSquareRow("Кузов (для японских авто)", 8)

        // Plain body paragraph with 16dp above and below, the same padding as the other standalone
        // paragraphs between screenshots.
        Text(
            text = "Вы можете выбрать в выпадающем меню поисковой строки нужный тип входных данных.",
            modifier = Modifier.padding(
                start = 8.dp,
                top = 16.dp,
                end = 8.dp,
                bottom = 16.dp,
            ),
            color = Colors.textPrimary,
            style = MaterialTheme.typography.body1,
        )

        Image(
            painter = painterResource(id = R.drawable.instruction6_2),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        // The text describes format checking, giving a phone query of ten digits without spaces as
        // the example. This screen only states that rule and performs no validation itself.
        Text(
            text = "Если выбран тип входных данных, то поисковый запрос проверяется на соответствие формату: например, для идентификатора «Телефон» запрос должен состоять из 10-ти цифр без пробелов.",
            modifier = Modifier.padding(
                start = 8.dp,
                top = 16.dp,
                end = 8.dp,
                bottom = 16.dp,
            ),
            color = Colors.textPrimary,
            style = MaterialTheme.typography.body1,
        )

        Image(
            painter = painterResource(id = R.drawable.instruction6_3),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        // The two concatenated "\n" strings leave a blank line between two paragraphs inside a
        // single Text element, so they share one padding block.
        Text(
            text = "По enter результаты выводятся в виде списка.\n" +
                    "\n" +
                    "Результаты поиска сортируются по релевантности. Если нужный отчет не найден, убедитесь, что слова в запросе написаны без ошибок, или попробуйте перефразировать запрос.",
            modifier = Modifier.padding(
                start = 8.dp,
                top = 16.dp,
                end = 8.dp,
                bottom = 16.dp,
            ),
            color = Colors.textPrimary,
            style = MaterialTheme.typography.body1,
        )

        Image(
            painter = painterResource(id = R.drawable.instruction6_4),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        // The "Filtering" heading copies the style and padding of the "Search" heading so the two
        // sections look alike.
        Text(
            text = "Фильтрация",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp),
            color = Colors.textPrimary,
            style = MaterialTheme.typography.h6,
        )

        // Like the earlier list lead-in, this uses Medium weight. Its zero top padding places it
        // right after the heading.
        Text(
            text = "Если вы хотите выбрать все отчеты, которые подходят по параметрам, используйте набор фильтров:",
            modifier = Modifier.padding(
                start = 8.dp,
                top = 0.dp,
                end = 8.dp,
                bottom = 8.dp,
            ),
            color = Colors.textPrimary,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.body1,
        )

        // Each filter is one call whose label holds both the filter name and its explanation,
        // separated by a dash.
        activity.GreenSquareRow("Тип проверки – можно выбрать одну, несколько или все проверки. В списке отображаются только те проверки, по которым есть хотя бы один отчет.", 8)

        activity.GreenSquareRow("Дата проверки – можно задать период или конкретную дату.", 8)

        activity.GreenSquareRow("Проверил – можно выбрать одного, нескольких или всех пользователей, выполнявших проверки.", 8)

        activity.GreenSquareRow("Папка – можно выбрать одну, несколько или все папки.", 8)
    }

}
