/*
 * Renders one report as a single scrollable column, running as an extension of the activity so its
 * buttons call the activity's own methods directly. The report is only read. Besides the report,
 * the only state observed is the activity's folderColor, which colours the title dot. Blocks with
 * their sorted summaries come first, then the full-report button, then the documents, each in list
 * order.
 */
package ru.velbelix.lk.ui.compose.reports

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material.icons.outlined.InsertDriveFile
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.entity.client.ShortSummary
import ru.velbelix.lk.model.system.ResourceManager
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.check.MainButton

/**
 * Report details: the toolbar (back, folder, share), the title in the folder colour, each block
 * with its short summaries, the full report button and the attached documents. The title and the
 * summaries can be copied.
 */
@Composable
fun ReportDataActivity.ReportDataScreenContent(report: Card) {
    // remember with no key builds the ResourceManager once each time this content enters
    // composition and reuses it on recomposition. It is used only to turn documents into display
    // names.
    val resourceManager = remember { ResourceManager(this) }
    // Scrollable, so that the pull of the surrounding SwipeRefresh reaches it
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { finish() }) {
                ReportDataArrowBackIosIcon()
            }
            // The weighted spacer takes all free width, pushing the folder and share buttons to
            // the right edge while back stays at the left.
            Spacer(modifier = Modifier.weight(1f))
            IconButton(onClick = { editFolder(report) }) {
                Icon(Icons.Outlined.Folder, contentDescription = null, tint = Colors.secondary)
            }
            IconButton(onClick = { share(report) }) {
                ReportDataIosShareIcon()
            }
        }

        Row(
            modifier = Modifier.padding(start = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Reading folderColor.value subscribes this composable to that state, so a new colour
            // recolours the dot without a new report being passed.
            Icon(
                Icons.Filled.Circle,
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = folderColor.value
            )
            // A null, empty or whitespace-only title shows "Отчет". For a title of two spaces,
            // isNotBlank fails and the fallback is used.
            Text(
                text = report.title?.takeIf { it.isNotBlank() } ?: "Отчет",
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
                color = Colors.textPrimary,
                style = MaterialTheme.typography.h6
            )
            // This copies report.title as stored rather than the displayed text, so the fallback
            // word is never what gets copied.
            IconButton(onClick = { copy(report.title) }) {
                ReportDataContentCopyIcon()
            }
        }
        // creationInfo is shown unchanged in the caption style, with no top padding, directly
        // under the title row.
        Text(
            text = report.creationInfo,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = Colors.textCaption,
            style = MaterialTheme.typography.caption
        )

        // Each block header falls back from title to name to an empty string, so a block with
        // neither still gets an empty line with 16 dp padding.
        report.blocks.forEach { block ->
            Text(
                text = block.title ?: block.name ?: "",
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                color = Colors.textPrimary,
                style = MaterialTheme.typography.subtitle1
            )
            // A null summary list counts as empty. sortedWith builds a new list ordered by
            // ShortSummary.AComparator and leaves the block's own list untouched.
            block.shortSummary.orEmpty().sortedWith(ShortSummary.AComparator).forEach { summary ->
                Row(
                    modifier = Modifier.padding(start = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        Icons.Filled.Circle,
                        contentDescription = null,
                        modifier = Modifier.size(8.dp),
                        tint = summary.color
                    )
                    // weight(1f) keeps the copy button at the row's end however long the summary
                    // is.
                    Text(
                        text = summary.summary,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 8.dp),
                        color = Colors.textPrimary,
                        style = MaterialTheme.typography.body2
                    )
                    IconButton(onClick = { copy(summary.summary) }) {
                        ReportDataContentCopyIcon()
                    }
                }
            }
        }

        // A report still running opens the not-ready snackbar instead (showFullReport)
        Box(modifier = Modifier.padding(16.dp)) {
            // enabled and progress are remembered at true and false and never written here, so the
            // button is always active and never shows progress.
            MainButton(
                label = "Полный отчет",
                enabled = remember { mutableStateOf(true) },
                progress = remember { mutableStateOf(false) },
                onClick = { showFullReport(report) }
            )
        }

        // The heading appears only when there is at least one document; the loop below draws
        // nothing for an empty list.
        if (report.documents.isNotEmpty()) {
            Text(
                text = "Документы",
                modifier = Modifier.padding(horizontal = 16.dp),
                color = Colors.textPrimary,
                style = MaterialTheme.typography.subtitle1
            )
        }
        report.documents.forEach { document ->
            TextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                onClick = { showDocument(document) }
            ) {
                Icon(Icons.Outlined.InsertDriveFile, contentDescription = null, tint = Colors.purple)
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 8.dp)
                ) {
                    // Display names are resolved through the resource manager remembered at the
                    // top.
                    Text(
                        text = document.getName(resourceManager),
                        color = Colors.textPrimary,
                        style = MaterialTheme.typography.body1
                    )
                    // The size line is added only when sizeHuman is not null.
                    document.sizeHuman?.let {
                        Text(text = it, color = Colors.textCaption, style = MaterialTheme.typography.caption)
                    }
                }
            }
        }
    }
}
