/*
 * Draws the second instruction page as fixed content. In order, it shows a consent warning, a note
 * on how more data raises report accuracy, a screenshot, the four check steps, a demo report
 * button, the camera and gallery explanation, a second screenshot and two notes on document
 * recognition. Every child is emitted into the Column the activity calls this from. The source
 * order below is therefore the order on screen, and vertical gaps come only from each child's own
 * padding. The only state is the pair of remembered flags given to the demo button.
 */
package ru.velbelix.lk.ui.compose.instruction

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material.icons.filled.WarningAmber
import androidx.compose.material.icons.outlined.CameraAlt
import androidx.compose.material.icons.outlined.Filter
import androidx.compose.runtime.Composable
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

/**
 * Composable column body for the user-instruction screen, taking its contents from the owning
 * activity. Like [UserInstructionPage4Content] it implements a composable function type, so the
 * activity can hold the page as a value and call it inside its own Column. The activity is needed
 * only for its GreenSquareRow helper.
 */
internal class UserInstructionPage2Content(
    private val activity: UserInstructionActivity
) : @Composable (ColumnScope) -> Unit {
    /**
     * Because this body is composable, its remember calls are tied to its position in the caller's
     * composition, so the demo button's flags live as long as the page stays composed at that
     * spot.
     */
    @Composable
    override fun invoke(p1: ColumnScope) {
                            // Consent warning placed first so that it is read before any
                            // instructions about running a check.
                            Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                            modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp)
                        ) {
                            // The icon gets 8dp of top padding and the text gets none, so with top
                            // alignment the icon sits lower against the first text line. Removing
                            // that padding would move it up.
                            Icon(
                                Icons.Filled.WarningAmber, contentDescription = null, modifier = Modifier.padding(
                                    start = 0.dp,
                                    top = 8.dp,
                                    end = 4.dp,
                                    bottom = 0.dp
                                ), tint = Colors.red
                            )
                            // The text has no weight in the Row, so it is measured after the icon
                            // and wraps within the width left over. Its 8dp start padding plus the
                            // icon's 4dp end padding gives a 12dp gap between them.
                            Text(
                                "Запросы на получение информации в отношении физического лица допустимо выполнять только при наличии у вас письменного согласия на обработку его персональных данных. Выполняя проверку, вы подтверждаете наличие такого согласия.",
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                                color = Colors.textPrimary,
                                style = MaterialTheme.typography.body1
                            )
                        }



                        // Zero start padding keeps this paragraph flush with the warning row
                        // above, whose 16dp vertical padding already supplies the gap on top. The
                        // 16dp bottom padding separates it from the first screenshot.
                        Text(
                            "При запросе сведений не все данные о человеке обязательны для заполнения, но чем больше данных вы укажете, тем выше будет точность сформированного отчета.",
                            modifier = Modifier.padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = 8.dp,
                                bottom = 16.dp
                            ),
                            color = Colors.textPrimary,
                            style = MaterialTheme.typography.body1
                        )
                        // With FillWidth the screenshot scales to the column width and its height
                        // follows the drawable's aspect ratio. This keeps the proportions correct
                        // on any screen width.
                        Image(
                            painterResource(id = R.drawable.instruction2_1),
                            null,
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillWidth
                        )
                        // SemiBold weight marks this line as the heading of the step list. The
                        // 16dp on top separates it from the screenshot, which has no padding of
                        // its own, and the 8dp below leads into the first step.
                        Text(
                            "Для проверки физического лица:",
                            modifier = Modifier.padding(
                                start = 0.dp,
                                top = 16.dp,
                                end = 0.dp,
                                bottom = 8.dp
                            ),
                            color = Colors.textPrimary,
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.body1
                        )

                        // The four steps appear in the order the user goes through them on the
                        // check screen. The third row explains why the Далее button from the
                        // second step may stay disabled, so it must stay directly after that step.
                        activity.GreenSquareRow("Выберите проверки на табе Физлица и нажмите Проверить")

                        // Each step is passed as a plain string, so its wording can change here
                        // without touching the row layout, which lives in GreenSquareRow.
                        activity.GreenSquareRow("Заполните данные физлица или используйте автоматическое распознавание документов, загрузите согласие на обработку персональных данных и нажмите Далее")


                        // This line is a note rather than an action, but it uses the same row
                        // style as the steps, so it reads as part of the list.
                        activity.GreenSquareRow("Кнопка становится активной только после заполнения минимального набора полей, достаточных для выполнения проверки")

                        // This step names Получить отчет, the same label the demo button below
                        // shows, so both strings should change together.
                        activity.GreenSquareRow("Проверьте корректность указанных данных и нажмите Получить отчет")


                        // The 16dp vertical padding separates the button from the step list above
                        // and from the camera row below, which has no padding of its own. TopStart
                        // keeps the button at the left whenever it is narrower than the box.
                        Box(
                            modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // A demo of the real report button. It stays active and in its default
                            // mode because both states start fixed and nothing on this screen
                            // changes them. Using remember keeps the same state objects across
                            // recompositions instead of creating new ones on each pass.
                            val mRequestButtonState = remember { mutableStateOf(true) }
                            val mModeState = remember { mutableStateOf(false) }
                            // NoOpAction takes the place of the real report action, so pressing
                            // the button here never depends on entered data.
                            MainButton(
                                "Получить отчет",
                                mRequestButtonState,
                                mModeState,
                                NoOpAction
                            )
                        }
                        // Top alignment starts the icon column and the text at the same top edge.
                        // The column's own 8dp padding then places the first icon 8dp below the
                        // top of the text.
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Camera and gallery icons stacked in one narrow column beside the
                            // explanatory text. The 16dp spacer keeps them apart, and the whole
                            // group takes the secondary colour to match that text.
                            Column(
                                verticalArrangement = Arrangement.SpaceEvenly,
                                horizontalAlignment = Alignment.CenterHorizontally,
                                modifier = Modifier.padding(8.dp)
                            ) {
                                // A null contentDescription makes the icon decorative for
                                // accessibility services, leaving the text beside it to carry the
                                // meaning.
                                Icon(
                                    Icons.Outlined.CameraAlt,
                                    contentDescription = null,
                                    tint = Colors.secondary
                                )
                                // The column wraps its content height, so SpaceEvenly finds no
                                // leftover space and this spacer is the only gap. With the default
                                // 24dp icon size that gives 24 + 16 + 24 dp, plus 8dp padding at
                                // top and bottom, for an 80dp tall column.
                                Spacer(modifier = Modifier.size(16.dp))
                                // This icon uses the same decorative setup as the camera icon, so
                                // the pair stay matched in colour and size.
                                Icon(
                                    Icons.Outlined.Filter,
                                    contentDescription = null,
                                    tint = Colors.secondary
                                )
                            }
                            // The text's 8dp start padding plus the icon column's 8dp end padding
                            // leaves 16dp between the icons and the text. As the last child of the
                            // Row, the text takes the remaining width and wraps there.
                            Text(
                                "Приложение может использовать фотокамеру и галерею вашего смартфона для автоматического извлечения входных данных из фото или сканов документов",
                                modifier = Modifier.padding(
                                    start = 8.dp,
                                    top = 0.dp,
                                    end = 8.dp,
                                    bottom = 0.dp
                                ),
                                color = Colors.secondary,
                                style = MaterialTheme.typography.body1
                            )
                        }

                        // The quotes in this string are mixed, with guillemets on the outside and
                        // escaped straight quotes inside. Only that string literal controls how
                        // the link names appear on screen.
                        Text(
                            "Для загрузки файла или использования камеры нажмите на ссылку «Распознать паспорт\" / \"Распознать ВУ»",
                            modifier = Modifier.padding(
                                start = 0.dp,
                                top = 16.dp,
                                end = 0.dp,
                                bottom = 16.dp
                            ),
                            color = Colors.textPrimary,
                            style = MaterialTheme.typography.body1
                        )

                        // The image has no padding: the 16dp below the link text above and the
                        // 16dp top padding of the next paragraph provide its gaps.
                        Image(
                            painterResource(id = R.drawable.instruction2_2),
                            null,
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillWidth
                        )
                        // Zero bottom padding here pairs with the 16dp top padding of the final
                        // note, giving a single 16dp gap between the two.
                        Text(
                            "Вы можете прикрепить сканы главного разворота паспорта РФ, лицевую сторону водительского удостоверения. Все данные будут распознаны автоматически и подгружены в соответствующие поля.",
                            modifier = Modifier.padding(
                                start = 0.dp,
                                top = 16.dp,
                                end = 0.dp,
                                bottom = 0.dp
                            ),
                            color = Colors.textPrimary,
                            style = MaterialTheme.typography.body1
                        )
                        // The 16dp top padding separates this note from the paragraph above it.
                        // Both texts have zero bottom padding, so the column ends right below this
                        // line.
                        Text(
                            "Если документ не был распознан, будет выведено сообщение об ошибке.",
                            modifier = Modifier.padding(
                                start = 0.dp,
                                top = 16.dp,
                                end = 0.dp,
                                bottom = 0.dp
                            ),
                            color = Colors.textPrimary,
                            style = MaterialTheme.typography.body1
                        )
    }
}
