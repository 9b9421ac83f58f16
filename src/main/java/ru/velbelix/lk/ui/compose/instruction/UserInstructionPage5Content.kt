/*
 * Draws a help section about report folders as a fixed sequence of composables emitted straight
 * into the caller's column. In order, it shows an icon row pointing at the folder icon, a
 * paragraph on the default folder, three bordered sample buttons and an icon row about the context
 * menu. After those come a new-folder step list, a screenshot and an editing step list. The class
 * keeps only the activity, which it uses solely to reach GreenSquareRow for the step rows. Nothing
 * is remembered or changed, so every call draws the same static page, and the statement order is
 * the on-screen order.
 */
package ru.velbelix.lk.ui.compose.instruction

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.R
import ru.velbelix.lk.ui.compose.Colors

/**
 * Content of the foldable instruction section about report folders.
 */
class UserInstructionPage5Content(
    private val activity: UserInstructionActivity
) {
    /**
     * Draws the folder section into the caller's column. The ColumnScope is taken as a parameter
     * but not used as a receiver, so the children are emitted straight into whatever layout calls
     * this.
     */
    @Composable
    operator fun invoke(
        scope: ColumnScope
    ) {
        // The row's 16 dp vertical padding spaces the folder hint from the content above and from
        // the paragraph below. Horizontal padding is zero, so the icon starts at the column's own
        // left edge.
        Row(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon gets an 8 dp top padding so it lines up with the first line of the text
            // beside it, since the row aligns children to Top.
            Icon(
                imageVector = Icons.Outlined.Folder,
                contentDescription = null,
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 8.dp,
                    end = 4.dp,
                    bottom = 0.dp
                ),
                tint = Colors.secondary
            )
            // The text contains a double space where the icon is named; the icon itself is not
            // embedded in the string.
            Text(
                text = "Чтобы легко ориентироваться в списке отчетов, сортируйте их по папкам. Для этого нажмите на иконку  при просмотре дополнительных сведений об отчете.",
                modifier = Modifier.padding(
                    horizontal = 8.dp,
                    vertical = 0.dp
                ),
                color = Colors.textPrimary,
                style = MaterialTheme.typography.body1
            )
        }

        // Uses end padding only, so this paragraph is not indented under the icon text of the row
        // above.
        Text(
            text = "По умолчанию все отчеты находятся в папке «Без папки». При удалении папки, содержащей отчеты, отчеты не удаляются, а переносятся в папку «Без папки»",
            modifier = Modifier.padding(
                start = 0.dp,
                top = 0.dp,
                end = 8.dp,
                bottom = 16.dp
            ),
            color = Colors.textPrimary,
            style = MaterialTheme.typography.body1
        )

        // The onClick is empty, so this button only displays its content and does nothing when
        // pressed. Its content is a shared composable lambda held in
        // ComposableSingletonsUserInstructionActivityKt rather than an inline block.
        TextButton(
            onClick = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 0.dp,
                    vertical = 8.dp
                )
                .requiredHeight(56.dp),
            border = BorderStroke(1.dp, Color.LightGray),
            content = ComposableSingletonsUserInstructionActivityKt.lambda_3
        )

        // This row copies the first one's padding, alignment and icon offsets, so the folder hint
        // and the context-menu hint line up the same way. Changing one without the other makes the
        // two hints look different.
        Row(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // A null contentDescription marks the glyph as decorative, so accessibility services
            // read only the sentence beside it, which names the menu in words.
            Icon(
                imageVector = Icons.Outlined.MoreVert,
                contentDescription = null,
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 8.dp,
                    end = 4.dp,
                    bottom = 0.dp
                ),
                tint = Colors.secondary
            )
            // The gap between glyph and sentence is the icon's 4 dp end padding plus this text's 8
            // dp start padding, 12 dp in all, the same as in the folder row.
            Text(
                text = "Для редактирования или удаления папки нажмите на контекстное меню",
                modifier = Modifier.padding(
                    horizontal = 8.dp,
                    vertical = 0.dp
                ),
                color = Colors.textPrimary,
                style = MaterialTheme.typography.body1
            )
        }

        // Same shape as the folder button above: full width, fixed 56 dp height, light grey 1 dp
        // border and an empty onClick. Only the content lambda differs.
        TextButton(
            onClick = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 0.dp,
                    vertical = 8.dp
                )
                .requiredHeight(56.dp),
            border = BorderStroke(1.dp, Color.LightGray),
            content = ComposableSingletonsUserInstructionActivityKt.lambda_4
        )

        // Padding comes before requiredHeight in the chain, so each of these buttons takes 72 dp
        // of column height: 8 dp above, the fixed 56 dp button and 8 dp below. Two adjacent
        // buttons therefore sit 16 dp apart.
        TextButton(
            onClick = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 0.dp,
                    vertical = 8.dp
                )
                .requiredHeight(56.dp),
            border = BorderStroke(1.dp, Color.LightGray),
            content = ComposableSingletonsUserInstructionActivityKt.lambda_5
        )

        // Headings use the h6 style with 16 dp above to separate them from the preceding block;
        // the lead-in line below uses body1 in semibold.
        Text(
            text = "Новая папка",
            modifier = Modifier.padding(
                start = 0.dp,
                top = 16.dp,
                end = 0.dp,
                bottom = 0.dp
            ),
            color = Colors.textPrimary,
            style = MaterialTheme.typography.h6
        )

        // The 8 dp top padding is half the heading's 16 dp, so this lead-in sits closer to its
        // heading than the heading sits to the buttons above. FontWeight.SemiBold overrides only
        // the weight of body1 and keeps its size.
        Text(
            text = "При перемещении отчета в папку вы можете добавить новую папку:",
            modifier = Modifier.padding(
                start = 0.dp,
                top = 8.dp,
                end = 0.dp,
                bottom = 0.dp
            ),
            color = Colors.textPrimary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.body1
        )
        // GreenSquareRow is called inside with(activity), so it resolves as a member or extension
        // of UserInstructionActivity; each call adds one step row to the enclosing column in call
        // order, so the order of these calls is the order shown to the user.
        with(activity) {
            // Each step is passed as a plain string, so the button names inside it are ordinary
            // text, not separately styled parts.
            GreenSquareRow("Нажмите Новая папка под списком папок")
            GreenSquareRow("Укажите название папки")
            GreenSquareRow("Выберите цвет для папки, если необходимо")
            // This step ends the list, and the screenshot that follows is drawn right after it
            // with no padding of its own.
            GreenSquareRow("Нажмите Сохранить")
        }
        // FillWidth scales the screenshot to the column width and keeps its aspect ratio, so its
        // height follows the image proportions.
        Image(
            painter = painterResource(
                R.drawable.instruction5_1
            ),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        // Here the heading's 16 dp top padding is what separates it from the screenshot, since the
        // image carries no bottom padding.
        Text(
            text = "Редактирование папки",
            modifier = Modifier.padding(
                start = 0.dp,
                top = 16.dp,
                end = 0.dp,
                bottom = 0.dp
            ),
            color = Colors.textPrimary,
            style = MaterialTheme.typography.h6
        )

        Text(
            text = "У вас есть возможность редактировать папки, которые были созданы ранее:",
            modifier = Modifier.padding(
                start = 0.dp,
                top = 8.dp,
                end = 0.dp,
                bottom = 0.dp
            ),
            color = Colors.textPrimary,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.body1
        )
        // Same step-row pattern as the new-folder list; each string becomes one row in this order.
        with(activity) {
            // The first step refers to the context menu introduced by the three-dot row above, and
            // the last two steps repeat the wording of the new-folder list.
            GreenSquareRow("Нажмите на контекстное меню")
            GreenSquareRow("Нажмите Редактировать")
            GreenSquareRow("Измените название папки, если необходимо")
            GreenSquareRow("Выберите цвет для папки, если необходимо")
            // Nothing follows this row inside the section, so any space below the last step comes
            // from the caller's layout.
            GreenSquareRow("Нажмите Сохранить")
        }

    }
}
