/*
 * Draws the fourth page of the user instructions, about saved check reports, as a fixed run of
 * headings, paragraphs, screenshots and bullet rows. The class is itself a composable function of
 * ColumnScope, so the caller invokes an instance inside its own column and every element is
 * emitted there top to bottom in statement order. Most bullets go through the activity's
 * GreenSquareRow. Two bullets that need a trailing icon are built by hand. Nothing here holds
 * state or reacts to input, so the page looks the same each time it is shown.
 */
package ru.velbelix.lk.ui.compose.instruction

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QueryBuilder
import androidx.compose.material.icons.filled.WarningAmber
import androidx.compose.material.icons.outlined.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.R
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.check.MainButton

/**
 * Implementing the composable function type lets callers pass the instance wherever a column
 * content lambda is expected. The activity is held only to reach its GreenSquareRow helper for the
 * bullet lines.
 */
class UserInstructionPage4Content(private val activity: UserInstructionActivity) : @Composable (ColumnScope) -> Unit {
    /**
     * The ColumnScope argument is never used as a receiver, so no column-only modifiers are
     * applied. Alignment and weight inside this column come only from the caller's settings.
     */
    @Composable
    override fun invoke(p1: ColumnScope) {
        // Opening paragraph; its 16dp vertical padding also separates it from the screenshot that
        // follows.
        Text(
            text = "Все выполненные проверки сохраняются в разделе «Отчеты». " +
                    "Вы можете просматривать отчеты, запущенные не только вами, но и другими пользователями вашей организации.",
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 16.dp),
            color = Colors.textPrimary,
            style = MaterialTheme.typography.body1
        )
        // This screenshot has no padding of its own and relies on the 16dp padding of the texts
        // above and below. A null contentDescription marks it as decorative for accessibility
        // services.
        Image(
            painter = painterResource(R.drawable.instruction4_1),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        // The bottom 16dp padding here is the only gap before the next paragraph, which has no
        // padding.
        Text(
            text = "На табе Все выводится список всех сформированных отчётов всех типов. Вы можете просмотреть отчеты по одному типу проверки (физлица, транспорт) на соответствующем табе. Отображаются только те табы, проверки по которым вам доступны.",
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 16.dp),
            color = Colors.textPrimary,
            style = MaterialTheme.typography.body1
        )

        Text(
            text = "Если вам доступен только один тип проверки (например, только проверка физических лиц), то табы не создаются.",
            color = Colors.textPrimary,
            style = MaterialTheme.typography.body1
        )

        // FillWidth with fillMaxWidth scales the picture to the full column width and keeps its
        // aspect ratio. Because the padding comes after fillMaxWidth, the 16dp is added above and
        // below the image rather than shrinking its width.
        Image(
            painter = painterResource(R.drawable.instruction4_2),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 16.dp),
            contentScale = ContentScale.FillWidth
        )

        // Section heading in the h6 style; its spacing to the text below comes from that text's
        // top padding.
        Text(
            text = "Краткая сводка отчета",
            color = Colors.textPrimary,
            style = MaterialTheme.typography.h6,
        )

        // Only top padding is set, so the first bullet row sits directly under this semi-bold
        // lead-in.
        Text(
            text = "Список отчетов содержит краткие сведения для каждого из отчетов:",
            modifier = Modifier
                .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 0.dp),
            color = Colors.textPrimary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.body1
        )
        // Each call adds one bullet line; the three calls keep the order in which the summary
        // fields are described.
        activity.GreenSquareRow("дата и время запуска проверки")

        activity.GreenSquareRow("папка")

        activity.GreenSquareRow("наименование отчета – основные сведения об объекте, по которому выполнялась проверка")

        // This bullet is built by hand because it needs a trailing icon. Top alignment keeps the
        // marker, text and icon pinned to the first line when the text wraps.
        Row(
            modifier = Modifier
                .padding(horizontal = 4.dp, vertical = 0.dp),
            verticalAlignment = Alignment.Top
        ) {

            // The 8dp vertical padding on the box pushes the 8dp green square down to sit beside
            // the first text line, not at the row's top edge.
            Box(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 8.dp)
            ) {
                Spacer(
                    modifier = Modifier
                        .size(8.dp)
                        .background(Colors.green)
                )
            }

            // weight(1f) gives the text all width left over after the fixed-size square and icon.
            // This keeps the icon at the row's right end and makes long text wrap instead of
            // pushing the icon off screen.
            Text(
                text = "краткая сводка по объекту в процессе получения данных – иконка",
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 0.dp)
                    .weight(1f),
                color = Colors.textPrimary,
                style = MaterialTheme.typography.body1
            )
            // The clock-style icon matches the "in progress" text beside it; its 8dp vertical
            // padding lines it up with the square.
            Icon(
                imageVector = Icons.Filled.QueryBuilder,
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 8.dp),
                tint = Colors.secondary
            )
        }

        // Same layout as the row above, with the text and icon for a check that ended in an error.
        Row(
            modifier = Modifier
                .padding(horizontal = 4.dp, vertical = 0.dp),
            verticalAlignment = Alignment.Top
        ) {

            Box(
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 8.dp)
            ) {
                Spacer(
                    modifier = Modifier
                        .size(8.dp)
                        .background(Colors.green)
                )
            }

            Text(
                text = "краткая сводка по объекту, когда окончилась ошибкой – иконка",
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 0.dp)
                    .weight(1f),
                color = Colors.textPrimary,
                style = MaterialTheme.typography.body1
            )
            Icon(
                imageVector = Icons.Filled.WarningAmber,
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 0.dp, vertical = 8.dp),
                tint = Colors.secondary
            )
        }

        // The two string parts are joined into one argument, so this is a single bullet that may
        // wrap over several lines.
        activity.GreenSquareRow("сводка по объекту с индикаторами. Индикатор – цветовой показатель, который используется для оценки сведений, полученных в результате проверки. " +
                "Он может быть негативным (красный), позитивным (зеленый) и нейтральным (серый)"
        )

        Image(
            painter = painterResource(R.drawable.instruction4_3),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 16.dp),
            contentScale = ContentScale.FillWidth
        )

        Text(
            text = "Общая сводка отчета",
            color = Colors.textPrimary,
            style = MaterialTheme.typography.h6,
        )

        // The line that follows this prompt is left as visual space; only the modifiers set the
        // gaps.
        Text(
            text = "Нажмите на строку отчета в списке, чтобы раскрыть дополнительные сведения об отчете",
            modifier = Modifier
                .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 0.dp),
            color = Colors.textPrimary,
            style = MaterialTheme.typography.body1
        )



        Image(
            painter = painterResource(R.drawable.instruction4_4),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 16.dp),
            contentScale = ContentScale.FillWidth
        )

        // Top 16dp and bottom 8dp padding place this heading between the screenshot and the list
        // of items in an expanded report.
        Text(
            text = "Для раскрытого отчета отображаются:",
            modifier = Modifier
                .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 8.dp),
            color = Colors.textPrimary,
            style = MaterialTheme.typography.h6
        )

        activity.GreenSquareRow("общая сводка по объекту с индикаторами;")

        activity.GreenSquareRow("статусы запущенных проверок;")

        activity.GreenSquareRow("скан документа, если при проверке было прикреплено вложение (скан паспорта или ВУ или согласие на обработку персональных данных);")

        activity.GreenSquareRow("дата и время запуска проверки;")

        activity.GreenSquareRow("имя пользователя, запустившего проверку;")

        activity.GreenSquareRow("UID отчета;")

        activity.GreenSquareRow("кнопка «Полный отчет». Нажмите на кнопку «Полный отчет», чтобы посмотреть весь отчет.")

        // The box adds 16dp above and below the sample button so it stands apart from the bullet
        // list.
        Box(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 16.dp)
        ) {

            // Demo button on the instruction page; clicking it does nothing
            MainButton(
                "Полный отчет",
                mutableStateOf(true),
                mutableStateOf(false),
                {}
            )
        }

        // The share row has no weight and keeps the default top alignment, so the text takes the
        // width left after the icon.
        Row(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 16.dp)
        ) {

            // Top padding of 8dp lines the icon up with the first text line. Its 4dp end padding
            // plus the text's 8dp start padding makes a 12dp gap between them.
            Icon(
                imageVector = Icons.Outlined.Share,
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 0.dp, top = 8.dp, end = 4.dp, bottom = 0.dp),
                tint = Colors.secondary
            )


            // Last paragraph of the page; the row's 16dp vertical padding gives the bottom margin.
            Text(
                text = "Вы можете поделиться отчетом (в PDF формате) по почте или в мессенджере. " +
                        "Для этого нажмите на иконку «Поделиться» в правом верхнем углу экрана.",
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 0.dp),
                color = Colors.textPrimary,
                style = MaterialTheme.typography.body1
            )
        }
    }
}
