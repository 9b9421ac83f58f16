/*
 * Renders a document file field in one of two states, chosen from the caller's fileData. When the
 * field is empty, it shows a button that opens ImageDialog. When it is filled, it shows the file's
 * size and type with a delete button or a spinner. The caller owns fileData, isProcessing and
 * isRecognized. The pick callbacks receive fileData itself, so writing a chosen file into it
 * recomposes the field into the filled state. An optional recognition button sits under the filled
 * row.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.InsertDriveFile
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.ui.compose.Colors

/**
 * Passing null for onRecognizeImage removes the recognition button altogether. maxSizeMB is only
 * forwarded to ImageDialog and is not checked here.
 */
@Composable
fun DocumentFileInput(
    fileData: MutableState<ImageFileData>,
    labelEmpty: String,
    labelImage: String,
    labelRecognitionDescription: String,
    labelRecognitionButton: String,
    onTakePhoto: (MutableState<ImageFileData>) -> Unit,
    onChooseFromGallery: (MutableState<ImageFileData>) -> Unit,
    onOpenFile: (MutableState<ImageFileData>) -> Unit,
    onRecognizeImage: (() -> Unit)?,
    onDeleteImage: () -> Unit,
    isProcessing: MutableState<Boolean>,
    isRecognized: MutableState<Boolean>,
    maxSizeMB: Int = 15
) {
    // The field counts as empty only when both uri and fileName are null, so a file that has just
    // one of them set still shows the filled row.
    if (fileData.value.uri == null && fileData.value.fileName == null) {
        // The dialog flag is remembered inside this branch only, so it is dropped once a file is
        // set and starts again as false when the field becomes empty.
        val openDialog = remember { mutableStateOf(false) }
        TextButton(
            onClick = { openDialog.value = true },
            colors = ButtonDefaults.textButtonColors(contentColor = Colors.purple)
        ) {
            Text(text = labelEmpty)
        }

        // ImageDialog is composed on every recomposition of the empty state and gets the
        // openDialog flag that the button above sets to true, along with the pick callbacks.
        ImageDialog(
            openDialog = openDialog,
            fileData = fileData,
            onTakePhoto = onTakePhoto,
            onChooseFromGallery = onChooseFromGallery,
            onOpenFile = onOpenFile,
            recognitionLabel = labelRecognitionDescription,
            maxSizeMB = maxSizeMB
        )
    } else {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Colors.background),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(16.dp))

            Icon(
                imageVector = Icons.Outlined.InsertDriveFile,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Colors.secondary
            )

            // weight(1f) gives the text column all the width the icons leave free, which keeps the
            // delete button or spinner at the right edge.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text(
                    text = labelImage,
                    color = Colors.textPrimary,
                    style = MaterialTheme.typography.body1
                )
                // Joins the size string and imageType with a middle dot on one caption line.
                Text(
                    text = fileData.value.getSizeString() + " · " + fileData.value.imageType,
                    color = Colors.secondary,
                    style = MaterialTheme.typography.caption
                )
            }


            // While processing, the spinner takes the place of the delete button, so the file
            // cannot be removed until isProcessing turns false.
            if (isProcessing.value) {
                CircularProgressIndicator(modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp), strokeWidth = 2.dp)
            } else {
                IconButton(onClick = { onDeleteImage() }) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = Colors.secondary
                    )
                }
            }

        }
        Spacer(Modifier.height(8.dp))

        // The recognition button needs a callback, no processing in progress and no recognition
        // done yet. Once isRecognized turns true, it stays hidden until that state is reset
        // elsewhere.
        if (onRecognizeImage != null && !isProcessing.value && !isRecognized.value) {
            TextButton(
                onClick = { onRecognizeImage() },
                colors = ButtonDefaults.textButtonColors(contentColor = Colors.purple)
            ) {
                Text(text = labelRecognitionButton)
            }
            Spacer(Modifier.height(8.dp))
        }
    }
}
