/*
 * Lays out the body of the instruction page about the «Проверить» section as children of a
 * caller-supplied Column. The children are stacked top to bottom in source order: paragraphs, two
 * full-width screenshots, an arrow-icon hint row, a heading and three bullet rows. Bullet rows are
 * drawn by the activity's GreenSquareRow, and the arrow icon comes from a shared composable
 * lambda, so their look is defined outside this class.
 */
package ru.velbelix.lk.ui.compose.instruction

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.R
import ru.velbelix.lk.ui.compose.Colors

/**
 * The activity is held only so that its bullet-row helper can be called.
 */
internal class UserInstructionColumnContent(private val activity: UserInstructionActivity) {
    /**
     * This is a member extension operator, so a caller needs both a ColumnScope receiver and an
     * instance of this class in scope to invoke it.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Text(
            text = "Раздел «Проверить» содержит список проверок. Проверки группируются по вкладкам: " +
                "все, физлица, транспортные средства. В один отчет можно включать несколько проверок," +
                " но все они должны быть одного типа.",
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
            color = Colors.textPrimary,
            style = MaterialTheme.typography.body1
        )
        // Using fillMaxWidth with FillWidth scales the screenshot to the column width, and its
        // height follows the aspect ratio. A null contentDescription leaves the image unlabelled
        // for accessibility services.
        Image(
            painter = painterResource(R.drawable.instruction1_1),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 8.dp)
                .fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        // Centring vertically keeps the small card icon level with the middle of the hint text.
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The card content is the shared arrow icon lambda, the icon that unfolds a check.
            Card(elevation = 2.dp, content = ComposableSingletonsUserInstructionActivityKt.lambda_2)
            // The 16dp start padding separates the text from the icon card.
            Text(
                "Для просмотра сведений о проверке нажмите иконку стрелки",
                modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
                color = Colors.textPrimary,
                style = MaterialTheme.typography.body1
            )
        }
        // Uses h6 with a small bottom gap so that it reads as the heading of the bullet rows below
        // it.
        Text(
            "Описание каждой проверки содержит:",
            modifier = Modifier.padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 8.dp),
            color = Colors.textPrimary,
            style = MaterialTheme.typography.h6
        )
        // The three bullet calls render in this order.
        activity.GreenSquareRow("количество доступных проверок;")
        activity.GreenSquareRow(
            "список входных данных, которые нужно указать для выполнения проверки;"
        )
        activity.GreenSquareRow("набор данных, которые вы увидите в отчете.")
        // The second screenshot reuses the padding and scaling of the first.
        Image(
            painter = painterResource(R.drawable.instruction1_2),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 8.dp)
                .fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        // Its 16dp vertical padding also spaces it from the last paragraph, which has no vertical
        // padding of its own.
        Text(
            "В результате выполнения проверки формируется отчет. " +
                "Все запрошенные вами отчеты доступны в разделе «Отчеты».",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp),
            color = Colors.textPrimary,
            style = MaterialTheme.typography.body1
        )
        Text(
            "Для выполнения проверки нужно указать входные данные – их набор зависит от того, " +
                "какие данные вы хотите получить.",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
            color = Colors.textPrimary,
            style = MaterialTheme.typography.body1
        )
    }
}
