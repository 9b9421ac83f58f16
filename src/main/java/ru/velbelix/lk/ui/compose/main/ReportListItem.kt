/*
 * Draws one row of the report list: a tappable area with the report's folder-colour dot, title,
 * creation time and indicator counts, a menu button, and a thin separator underneath. A tap on the
 * row first sends a "report_details" analytics event built from the report's parameters with the
 * user's merged in, then passes the report to onClick. The menu button only calls onClickMenu.
 * Indicator strings are sorted into five groups, and each group with a non-zero count shows an
 * icon followed by its number.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.QueryBuilder
import androidx.compose.material.icons.filled.WarningAmber
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import org.threeten.bp.format.DateTimeFormatter

import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.util.AnalyticsUtil

/**
 * Элемент списка отчётов.
 *
 * @param report объект отчёта
 * @param onClick обработчик событий клика на элемент
 * @param onClickMenu обработчик событий клика на контекстное меню
 */
@Composable
fun ReportListItem(report: Card, onClick: (Card) -> Unit, onClickMenu: (Card) -> Unit, user: User) {
    Column {
        // The TextButton makes the title, date and indicator area a single tap target. Its handler
        // merges the user's analytics entries into the report's parameters with putAll and logs
        // the event before onClick(report) runs.
        TextButton(
            onClick = {
                report.toAnalyticsParams().apply { putAll(user.toAnalyticsBundle()) }.also { bundle -> AnalyticsUtil.logEvent("report_details", bundle) }
                onClick(report)
            }
        ) {
            Column(modifier = Modifier.padding(16.dp, 0.dp, 16.dp, 0.dp)) {
                Row(verticalAlignment = Alignment.Top) {
                    // The colour of the report's folder, when the folder has one
                    report.folderColor?.let {
                        Icon(
                            Icons.Filled.Circle,
                            null,
                            modifier = Modifier.padding(0.dp, 6.dp, 8.dp, 0.dp).size(8.dp),
                            tint = Color(it)
                        )
                    }
                    // A null, empty or whitespace-only title falls back to "Отчет". weight(1f)
                    // gives the title all the width left after the dot and the date, so a long
                    // title wraps instead of pushing the date out of the row.
                    Text(
                        text = report.title?.takeIf { it.isNotBlank() } ?: "Отчет",
                        modifier = Modifier
                            .weight(1f)
                            .padding(0.dp, 0.dp, 8.dp, 0.dp),
                        color = Colors.textPrimary,
                        style = MaterialTheme.typography.body1,
                    )
                    // Formats the time as day.month.year, then hours:minutes. The pattern has
                    // exactly one space, and replacing it with a line break puts the date and the
                    // time on two right-aligned lines.
                    Text(
                        text = report.createdAt.format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")).replace(" ", "\n"),
                        color = Colors.textCaption,
                        textAlign = TextAlign.Right,
                        style = MaterialTheme.typography.caption
                    )
                }

                Row(verticalAlignment = Alignment.Top) {
                    // The 8dp top padding separates the indicators from the title line. Vertical
                    // centring keeps the 8dp dots and the 16dp icons level with their numbers.
                    Row(modifier = Modifier.padding(0.dp, 8.dp, 0.dp, 0.dp), verticalAlignment = Alignment.CenterVertically) {
                        // negative, positive and neutral may appear anywhere in an indicator,
                        // ignoring case, so an indicator containing more than one of these words
                        // counts in each matching group. progress and error must equal the whole
                        // string, ignoring case. Example: the indicators negative, Negative and
                        // progress give red 2, clock 1 and 0 for the other groups.
                        val countRed = report.indicators.filter { color -> color.contains("negative", true) }.size
                        val countLightGreen = report.indicators.filter { color -> color.contains("positive", true) }.size
                        val countLightGray = report.indicators.filter { color -> color.contains("neutral", true) }.size
                        val countWatch = report.indicators.filter { color -> color.equals("progress", true) }.size
                        val countWarning = report.indicators.filter { color -> color.equals("error", true) }.size

                        // A group is drawn only when its count is above zero, and groups always
                        // appear in the order red, green, grey, clock, warning. A report with no
                        // matching indicators leaves this row empty apart from the menu button.
                        if (countRed > 0) {
                            Icon(
                                Icons.Filled.Circle,
                                null,
                                modifier = Modifier.size(8.dp),
                                tint = Colors.red
                            )
                            Text(
                                text = countRed.toString(),
                                modifier = Modifier.padding(2.dp, 0.dp, 8.dp, 0.dp),
                                color = Colors.textPrimary,
                                style = MaterialTheme.typography.body1,
                            )
                        }

                        if (countLightGreen > 0) {
                            Icon(
                                Icons.Filled.Circle,
                                null,
                                modifier = Modifier.size(8.dp),
                                tint = Colors.green
                            )
                            Text(
                                text = countLightGreen.toString(),
                                modifier = Modifier.padding(2.dp, 0.dp, 8.dp, 0.dp),
                                color = Colors.textPrimary,
                                style = MaterialTheme.typography.body1,
                            )
                        }

                        if (countLightGray > 0) {
                            Icon(
                                Icons.Filled.Circle,
                                null,
                                modifier = Modifier.size(8.dp),
                                tint = Color.LightGray
                            )
                            Text(
                                text = countLightGray.toString(),
                                modifier = Modifier.padding(2.dp, 0.dp, 8.dp, 0.dp),
                                color = Colors.textPrimary,
                                style = MaterialTheme.typography.body1,
                            )
                        }

                        // The progress and error groups use 16dp glyphs, not the 8dp dots of the
                        // colour groups. Both are tinted light grey.
                        if (countWatch > 0) {
                            Icon(
                                Icons.Filled.QueryBuilder,
                                null,
                                modifier = Modifier.size(16.dp),
                                tint = Color.LightGray
                            )
                            Text(
                                text = countWatch.toString(),
                                modifier = Modifier.padding(2.dp, 0.dp, 8.dp, 0.dp),
                                color = Colors.textPrimary,
                                style = MaterialTheme.typography.body1,
                            )
                        }

                        if (countWarning > 0) {
                            Icon(
                                Icons.Filled.WarningAmber,
                                null,
                                modifier = Modifier.size(16.dp),
                                tint = Color.LightGray
                            )
                            Text(
                                text = countWarning.toString(),
                                modifier = Modifier.padding(2.dp, 0.dp, 8.dp, 0.dp),
                                color = Colors.textPrimary,
                                style = MaterialTheme.typography.body1,
                            )
                        }
                    }
                    // Takes all free width between the indicators and the menu button, which pins
                    // the button to the right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    // The button sits inside the row's tap area but has its own click handler, so
                    // tapping it calls onClickMenu without logging the analytics event.
                    IconButton(
                        modifier = Modifier
                            .width(24.dp)
                            .height(32.dp),
                        onClick = { onClickMenu(report) }
                    ) {
                        Icon(Icons.Filled.MoreVert, null)
                    }
                }
            }
        }
        // The separator is drawn outside the TextButton, so this 1dp line spans the full item
        // width and is not part of the tap target.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(Colors.backgroundSeparator)
        )
    }
}
