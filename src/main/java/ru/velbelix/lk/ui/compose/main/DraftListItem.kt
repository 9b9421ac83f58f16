/*
 * Renders one draft card as a list row whose layout depends on the shared edit-mode flag. In
 * normal mode, click and long click on the row pass the draft to the caller. In edit mode a
 * checkbox appears, and any tap on the row only toggles selection through onCheckedChange. Both
 * layouts show the title, the creation date and the names of linked articles, and both end with a
 * thin separator. The checked state is read here but never written, so the caller must update it
 * from onCheckedChange or the checkbox will not change.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import org.threeten.bp.format.DateTimeFormatter

import ru.velbelix.lk.entity.client.Article
import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.ui.compose.Colors

/**
 * Reading isEditMode.value and isChecked.value during composition subscribes this item to those
 * states, so changing either one recomposes it into the matching layout or checkbox state.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DraftListItem(
    isChecked: MutableState<Boolean>,
    isEditMode: MutableState<Boolean>,
    draft: Card,
    onClick: (Card) -> Unit,
    onLongClick: (Card) -> Unit,
    onCheckedChange: (Boolean) -> Unit,
    articles: ArrayList<Article>? = null
) {
    if (isEditMode.value) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The checkbox passes its new value straight to onCheckedChange, while the row below
            // passes the negation of the current value; both paths end in the same callback.
            Checkbox(
                checked = isChecked.value,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.padding(
                    start = 8.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp,
                ),
                colors = CheckboxDefaults.colors(
                    checkedColor = Colors.Green,
                ),
            )
            // Click and long click both toggle selection here, so a long press in edit mode never
            // reaches onLongClick.
            Row(
                modifier = Modifier
                    .combinedClickable(
                        onLongClick = { onCheckedChange(!isChecked.value) },
                        onClick = { onCheckedChange(!isChecked.value) },
                    ),
                verticalAlignment = Alignment.Top,
            ) {
                // In edit mode the column's start padding is 8dp, against 16dp in normal mode.
                Column(
                    modifier = Modifier.padding(
                        start = 8.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 16.dp,
                    )
                ) {
                    Row(
                        verticalAlignment = Alignment.Top,
                    ) {
                        // A null, empty or whitespace-only title falls back to the fixed
                        // placeholder string.
                        val title =
                            draft.title.takeIf { !it.isNullOrBlank() } ?: "Черновик"
                        // weight(1f) gives the title all the width left over after the date, so a
                        // long title wraps and does not push the date out.
                        Text(
                            text = title,
                            modifier = Modifier
                                .weight(1f)
                                .padding(
                                    start = 0.dp,
                                    top = 0.dp,
                                    end = 8.dp,
                                    bottom = 0.dp,
                                ),
                            color = Colors.TextPrimary,
                            style = MaterialTheme.typography.body1
                        )
                        // Formats createdAt as a two-digit day, a two-digit month and a four-digit
                        // year joined by dots.
                        Text(
                            text = draft.createdAt.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                                .replace(" ", "\n"),
                            color = Colors.TextCaption,
                            textAlign = TextAlign.Right,
                            style = MaterialTheme.typography.caption
                        )
                    }
                    // Keeps the entries of articles whose uid is in the draft's metadata uids, in
                    // the order of articles, and joins their names. With X (uid 1) and Y (uid 2)
                    // and draft uids [2], the text is "Y". The placeholder is shown only when
                    // articles is null; null metadata or no match gives an empty string.
                    Text(
                        text = articles?.filter { draft.metadata?.articleUids.orEmpty().contains(it.uid) }
                            ?.map { it.name }
                            ?.joinToString(", ")
                            ?: "Проверки не запущены",
                        modifier = Modifier
                            .padding(
                                start = 0.dp,
                                top = 8.dp,
                                end = 0.dp,
                                bottom = 0.dp,
                            ),
                        color = Colors.TextCaption,
                        style = MaterialTheme.typography.caption
                    )
                }
            }
        }
    } else {
        // In normal mode the row passes the whole draft to onClick or onLongClick.
        Row(
            modifier = Modifier
                .combinedClickable(
                    onLongClick = { onLongClick(draft) },
                    onClick = { onClick(draft) },
                ),
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp,
                    bottom = 16.dp
                )
            ) {
                Row(
                    verticalAlignment = Alignment.Top,
                ) {
                    // This title fallback repeats the one in the edit-mode layout, so any change
                    // must be made in both branches.
                    val title =
                        draft.title.takeIf { !it.isNullOrBlank() } ?: "Черновик"
                    Text(
                        text = title,
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                start = 0.dp,
                                top = 0.dp,
                                end = 8.dp,
                                bottom = 0.dp,
                            ),
                        color = Colors.TextPrimary,
                        style = MaterialTheme.typography.body1
                    )
                    Text(
                        text = draft.createdAt.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                            .replace(" ", "\n"),
                        color = Colors.TextCaption,
                        textAlign = TextAlign.Right,
                        style = MaterialTheme.typography.caption
                    )
                }
                // This is the same article lookup as in edit mode: the placeholder appears only
                // for a null articles list, and otherwise the text may be empty.
                Text(
                    text = articles?.filter { draft.metadata?.articleUids.orEmpty().contains(it.uid) }
                        ?.map { it.name }
                        ?.joinToString(", ")
                        ?: "Проверки не запущены",
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            top = 8.dp,
                            end = 0.dp,
                            bottom = 0.dp,
                        ),
                    color = Colors.TextCaption,
                    style = MaterialTheme.typography.caption
                )
            }
        }
    }
    // A full-width 1dp separator follows the row in both modes as a sibling, so the caller's
    // container decides where it is placed.
    Spacer(
        Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(Colors.BackgroundSeparator)
    )
}
