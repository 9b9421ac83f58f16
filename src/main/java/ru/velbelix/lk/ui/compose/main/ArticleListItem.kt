/*
 * Draws one selectable article row in a list, pairing a checkbox and a fold toggle with an
 * optional details section. Selection, enabled and fold state come in as MutableState values owned
 * by the caller. This code only reads that state and reports taps through the two callbacks, so
 * the caller must write the new values back before anything changes on screen. When unfolded, the
 * row shows a fill-in hint and a list of check blocks, and only the sections that have data are
 * drawn.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs

import ru.velbelix.lk.entity.client.Article
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.util.getMonthNamePrepNoun

/**
 * Nothing here assigns isChecked, isEnabled or isFolded. The caller must update them from
 * onCheckedChanged and onFoldClicked, or the row never changes its look.
 */
@Composable
fun ArticleListItem(
    article: Article,
    month: String,
    isEnabled: MutableState<Boolean>,
    isFolded: MutableState<Boolean>,
    onCheckedChanged: (Boolean) -> Unit,
    onFoldClicked: () -> Unit,
    isChecked: MutableState<Boolean>
) {
    // The whole card is the click target. A tap asks for the inverse of the current checked value,
    // for example false to true, and a checked row gets the Colors.background fill instead of a
    // transparent one.
    TextButton(
        onClick = { onCheckedChanged(!isChecked.value) },
        enabled = isEnabled.value,
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = if (isChecked.value) Colors.background else Color.Transparent,
            contentColor = Colors.textPrimary
        )
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The checkbox sends its new value to the same callback as the card tap, so the
                // caller handles both paths through one handler. isEnabled disables both the card
                // and the checkbox.
                Checkbox(
                    checked = isChecked.value,
                    onCheckedChange = { onCheckedChanged(it) },
                    enabled = isEnabled.value,
                    colors = CheckboxDefaults.colors(
                        checkedColor = Colors.green
                    )
                )

                // weight(1f) gives this text column all the width the checkbox and fold button
                // leave free, which keeps the fold button at the far end of the row.
                Column(
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = article.name ?: "",
                        fontSize = 16.sp,
                        style = MaterialTheme.typography.subtitle1
                    )
                    // The state is created during composition without remember, so it is rebuilt
                    // from article.amount_2 on every recomposition and holds no value of its own
                    // between passes.
                    val count = mutableStateOf(article.amount_2)
                    // The sign of amount_2 picks the wording. For example, 3 shows "доступно
                    // проверок: 3", while -5 shows "запущено проверок: 5" followed by the month
                    // from getMonthNamePrepNoun. A value whose integer part is 0 takes the second
                    // branch and shows 0.
                    Text(
                        text =
                        if (count.value.toInt() > 0) "доступно проверок: ${count.value.toInt()}" else
                            "запущено проверок: ${abs(count.value.toInt())} в ${getMonthNamePrepNoun(month)}",
                        color = Colors.textCaption,
                        fontSize = 12.sp,
                        style = MaterialTheme.typography.caption
                    )
                }

                // This button does not use isEnabled, so a disabled row can still be folded and
                // unfolded.
                IconButton(
                    onClick = { onFoldClicked() }
                ) {
                    // A folded row shows the down arrow and an expanded row shows the up arrow.
                    Icon(
                        imageVector =
                        if (isFolded.value) Icons.Filled.ArrowDropDown
                        else Icons.Filled.ArrowDropUp,
                        contentDescription = null,
                        tint = Colors.textCaption
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Everything below is drawn only while the row is expanded. The 60.dp start inset is
            // shared by all detail blocks so that they line up with each other.
            if (!isFolded.value) {
                // isNullOrBlank also hides a hint that holds only whitespace. The ?: "" below only
                // satisfies nullability, because null is already ruled out here.
                if (!article.fieldsHint.isNullOrBlank()) {
                    Text(
                        modifier = Modifier.padding(start = 60.dp, end = 8.dp),
                        text = "Что заполнить",
                        fontSize = 14.sp,
                        style = MaterialTheme.typography.body1
                    )
                    Text(
                        modifier = Modifier.padding(start = 60.dp, end = 8.dp),
                        text = article.fieldsHint ?: "",
                        color = Colors.textCaption,
                        fontSize = 12.sp,
                        style = MaterialTheme.typography.caption
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                // The "Проверки" heading and its list appear only when blocks has at least one
                // entry. A null list and an empty list are both skipped.
                if (!article.blocks.isNullOrEmpty()) {
                    Text(
                        modifier = Modifier.padding(start = 60.dp, end = 8.dp),
                        text = "Проверки",
                        fontSize = 14.sp,
                        style = MaterialTheme.typography.body1
                    )
                    Column(
                        modifier = Modifier.padding(start = 60.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Each block becomes one check-mark row, in list order.
                        article.blocks?.forEach { block ->
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                Icon(
                                    modifier = Modifier.size(12.dp),
                                    imageVector = Icons.Filled.Check,
                                    contentDescription = null,
                                    tint = Colors.textCaption
                                )
                                // fullName is preferred, with shortName as the fallback. A block
                                // with neither still draws its check mark next to empty text.
                                Text(
                                    modifier = Modifier.padding(horizontal = 8.dp),
                                    text = block.fullName ?: block.shortName ?: "",
                                    color = Colors.textCaption,
                                    fontSize = 12.sp,
                                    style = MaterialTheme.typography.caption
                                )
                            }
                        }
                    }
                    // This closing gap is added only when the blocks section is drawn, which
                    // mirrors the spacer after the hint.
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }
    }
}
