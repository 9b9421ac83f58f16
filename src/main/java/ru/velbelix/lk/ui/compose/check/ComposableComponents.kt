/*
 * Shared Compose building blocks for form screens: background images, a primary button with a
 * progress state, a section caption, outlined text inputs, a tap-to-pick date field, a
 * photo/gallery/file choice dialog, a collapsible section and a chip. Callers own most of the
 * state. MainButton and ImageDialog read or write MutableState holders that are passed in. The
 * text inputs only report edits through onValueChange, so the caller must feed the new value back.
 * DateTextInput puts a disabled TextInput inside ClickableWrapper so that taps open a picker
 * instead of a keyboard, while SimpleFold keeps its own remembered collapsed state.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material.icons.outlined.ExpandMore
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color.Companion.Transparent
import androidx.compose.ui.graphics.Color.Companion.White
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.velbelix.lk.R
import ru.velbelix.lk.ui.compose.Colors

/**
 * UI-компоненты Compose: декоративный фон, основная кнопка, поля ввода
 * (текстовые, дата), диалог выбора фото/файла, разворачиваемый блок и чип.
 */

// --- Декоративный фон ---------------------------------------------------

@Preview
@Composable
fun BackgroundDecor() {
    // Scales the image to the screen width and keeps its aspect ratio, pinned to the top-right
    // corner, so a tall screen leaves empty space below it rather than stretching it.
    Image(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        painter = painterResource(id = R.drawable.img_background_component),
        contentDescription = null,
        alignment = Alignment.TopEnd,
        contentScale = ContentScale.FillWidth,
    )
}

@Preview
@Composable
fun BackgroundDecorFull() {
    // Unlike BackgroundDecor, FillBounds stretches the image to both dimensions and ignores its
    // aspect ratio, so it always covers the whole area.
    Image(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
        painter = painterResource(id = R.drawable.preloader),
        contentDescription = null,
        alignment = Alignment.TopCenter,
        contentScale = ContentScale.FillBounds,
    )
}

// --- Основная кнопка ----------------------------------------------------

@Composable
fun MainButton(label: String, enabled: MutableState<Boolean>, progress: MutableState<Boolean>, onClick: () -> Unit) {
    // The button is enabled only when enabled is true and progress is false. For example,
    // enabled=true with progress=true gives a disabled button, so taps cannot fire onClick again
    // while work is running.
    Button(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .clip(RoundedCornerShape(4.dp)),
        onClick = onClick,
        enabled = enabled.value && !progress.value,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Colors.Green,
            contentColor = White,
            disabledBackgroundColor = Colors.Disabled,
            disabledContentColor = White,
        )
    ) {
        // Reading progress.value here makes the button recompose when the caller flips it,
        // swapping the label for a white spinner.
        if (progress.value) {
            CircularProgressIndicator(
                color = White,
            )
        } else {
            Text(text = label)
        }
    }
}

// --- Подпись блока ------------------------------------------------------

@Composable
fun BlockLabel(label: String, top: Int) {
    // Only the top spacing varies per call site, given in dp by the caller; the bottom gap stays
    // 8dp.
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp, top = top.dp),
        text = label,
        color = Colors.Secondary,
        style = MaterialTheme.typography.subtitle2
    )
}

// --- Поле ввода текста --------------------------------------------------

@Composable
fun TextInput(
    modifier: Modifier,
    label: String,
    value: String,
    maxLength: Int? = null,
    isRequired: Boolean,
    onValueChange: (String) -> Unit,
    focusRequester: FocusRequester? = null,
    focusRequesterNext: FocusRequester? = null,
    keyboardType: KeyboardType,
    visualTransformation: VisualTransformation? = null,
    onFocusLost: (() -> Unit)? = null,
    onFocusGained: (() -> Unit)? = null,
    isEnabled: Boolean = true,
    ignoreFocusWhenClearing: Boolean = false,
    isError: MutableState<Boolean> = mutableStateOf(false),
    onDone: (() -> Unit)? = null,
) {
    // Remembers the previous focus state so that onFocusLost fires only on a real transition from
    // focused to unfocused. An unfocused report for a field that was never focused calls nothing.
    val isFocused = remember { mutableStateOf(false) }
    // The focus callbacks run before isFocused is updated, so the else branch compares against the
    // old value.
    val localModifier = modifier
        .fillMaxWidth()
        .focusRequester(focusRequester ?: FocusRequester.Default)
        .onFocusChanged {
            if (it.isFocused) {
                onFocusGained?.invoke()
            } else if (isFocused.value && !it.isFocused) {
                onFocusLost?.invoke()
            }
            isFocused.value = it.isFocused
        }
    val colors = TextFieldDefaults.outlinedTextFieldColors(
        focusedBorderColor = Colors.Purple,
        focusedLabelColor = Colors.Purple,
        cursorColor = Colors.Purple,
        textColor = Colors.TextPrimary,
        placeholderColor = Colors.TextCaption,
        disabledTextColor = Colors.TextPrimary,
        disabledPlaceholderColor = Colors.TextCaption,
        disabledLabelColor = Colors.TextCaption,
        errorBorderColor = Colors.Red,
        errorCursorColor = Colors.Red,
        errorLabelColor = Colors.Red,
        errorTrailingIconColor = Colors.Red,
    )

    // A null transformation means the text is shown as typed.
    val replVisualTransformation = visualTransformation ?: VisualTransformation.None
    // Edits are cut to maxLength, and null or 0 means no limit: with maxLength 4, pasting "123456"
    // reports "1234". A required field gets " *" after its label. The IME action is Done when
    // onDone is given and Next otherwise. Next asks focusRequesterNext for focus and does nothing
    // if it is null. The trailing slot shows a clear button when the text is not blank and the
    // field is focused or ignoreFocusWhenClearing is set. Otherwise it shows a calendar icon for
    // date fields.
    OutlinedTextField(
        modifier = localModifier,
        enabled = isEnabled,
        label = { Text(text = if (isRequired) "$label *" else label) },
        value = value,
        onValueChange = {
            onValueChange(if (maxLength == null || maxLength == 0) it else it.take(maxLength))
        },
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            keyboardType = keyboardType,
            imeAction = if (onDone != null) ImeAction.Done else ImeAction.Next,
        ),
        keyboardActions = KeyboardActions(onNext = { focusRequesterNext?.requestFocus() }, onDone = { onDone?.invoke() }),
        visualTransformation = replVisualTransformation,
        colors = colors,
        singleLine = true,
        isError = isError.value,
        trailingIcon = {
            if (value.isNotBlank() && (isFocused.value || ignoreFocusWhenClearing) ) {
                // Clearing reports "" straight to the caller, skipping the maxLength wrapper, and
                // leaves focus where it is.
                androidx.compose.material.IconButton(onClick = { onValueChange("") }) {
                    Icon(
                        imageVector = Icons.Outlined.Cancel,
                        contentDescription = null,
                    )
                }
            } else if (visualTransformation is DateVisualTransformation) {
                // Decorative calendar hint shown for date fields when the clear button is not
                // shown, for example when the value is blank. It has no click handler or
                // description.
                androidx.compose.material.Icon(
                    imageVector = Icons.Outlined.Event,
                    contentDescription = null,
                    tint = Colors.TextCaption,
                )
            }
        },
        readOnly = false,
    )
}

/**
 * TextFieldValue variant of the input above, for callers that need the selection and composition
 * range as well as the text. It has no onDone, so the IME action is always Next.
 */
@Composable
fun TextInput(
    modifier: Modifier,
    label: String,
    value: TextFieldValue,
    maxLength: Int? = null,
    isRequired: Boolean,
    onValueChange: (TextFieldValue) -> Unit,
    focusRequester: FocusRequester? = null,
    focusRequesterNext: FocusRequester? = null,
    keyboardType: KeyboardType,
    visualTransformation: VisualTransformation? = null,
    onFocusLost: (() -> Unit)? = null,
    onFocusGained: (() -> Unit)? = null,
    isEnabled: Boolean = true,
    ignoreFocusWhenClearing: Boolean = false,
    isError: MutableState<Boolean> = mutableStateOf(false),
) {
    // Same focus tracking as the String variant: onFocusLost needs the field to have been focused
    // before.
    val isFocused = remember { mutableStateOf(false) }
    val localModifier = modifier
        .fillMaxWidth()
        .focusRequester(focusRequester ?: FocusRequester.Default)
        .onFocusChanged {
            if (it.isFocused) {
                onFocusGained?.invoke()
            } else if (isFocused.value && !it.isFocused) {
                onFocusLost?.invoke()
            }
            isFocused.value = it.isFocused
        }
    val colors = TextFieldDefaults.outlinedTextFieldColors(
        focusedBorderColor = Colors.Purple,
        focusedLabelColor = Colors.Purple,
        cursorColor = Colors.Purple,
        textColor = Colors.TextPrimary,
        placeholderColor = Colors.TextCaption,
        disabledTextColor = Colors.TextPrimary,
        disabledPlaceholderColor = Colors.TextCaption,
        disabledLabelColor = Colors.TextCaption,
        errorBorderColor = Colors.Red,
        errorCursorColor = Colors.Red,
        errorLabelColor = Colors.Red,
        errorTrailingIconColor = Colors.Red,
    )

    val replVisualTransformation = visualTransformation ?: VisualTransformation.None
    // Each edit keeps the selection and composition of the new value from the field and only cuts
    // its text to maxLength, again with null or 0 meaning unlimited.
    OutlinedTextField(
        modifier = localModifier,
        enabled = isEnabled,
        label = { Text(text = if (isRequired) "$label *" else label) },
        value = value,
        onValueChange = {
            onValueChange(it.copy(
                text = if (maxLength == null || maxLength == 0) it.text else it.text.take(maxLength)
            ))
        },
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            keyboardType = keyboardType,
            imeAction = ImeAction.Next,
        ),
        keyboardActions = KeyboardActions(onNext = { focusRequesterNext?.requestFocus() }),
        visualTransformation = replVisualTransformation,
        colors = colors,
        singleLine = true,
        isError = isError.value,
        trailingIcon = {
            if (value.text.isNotBlank() && (isFocused.value || ignoreFocusWhenClearing) ) {
                // Clearing copies the current value with empty text, so only the text part is
                // reset.
                androidx.compose.material.IconButton(onClick = { onValueChange(value.copy(text = "")) }) {
                    Icon(
                        imageVector = Icons.Outlined.Cancel,
                        contentDescription = null,
                    )
                }
            } else if (visualTransformation is DateVisualTransformation) {
                androidx.compose.material.Icon(
                    imageVector = Icons.Outlined.Event,
                    contentDescription = null,
                    tint = Colors.TextCaption,
                )
            }
        },
        readOnly = false,
    )
}

// --- Поле ввода даты ---------------------------------------------------

@Composable
fun DateTextInput(
    label: String,
    value: String,
    maxLength: Int?,
    isRequired: Boolean,
    onValueChange: (String) -> Unit,
    keyboardType: KeyboardType,
    visualTransformation: VisualTransformation? = null,
    showDatePicker: () -> Unit,
) {
    // The inner field is disabled, so it shows no keyboard and takes no focus, and taps on it
    // reach the wrapper's click handler that opens the picker. Because a disabled field never
    // gains focus, ignoreFocusWhenClearing is set so that the clear button still appears whenever
    // there is a value.
    ClickableWrapper(onClick = showDatePicker) {
        TextInput(
            modifier = Modifier,
            label = label,
            value = value,
            maxLength = maxLength,
            isRequired = isRequired,
            onValueChange = onValueChange,
            keyboardType = keyboardType,
            visualTransformation = visualTransformation,
            isEnabled = false,
            ignoreFocusWhenClearing = true,
        )
    }
}

/**
 * The suppression covers the use of rememberRipple below.
 */
@Suppress("DEPRECATION_ERROR")
@Composable
fun ClickableWrapper(onClick: () -> Unit, content: @Composable BoxScope.() -> Unit) {
    // The ripple drawn on tap uses the primary text color and covers the whole box, including any
    // content placed inside it.
    val interactionSource = MutableInteractionSource()
    Box(modifier = Modifier
        .clickable(
            interactionSource = interactionSource,
            indication = rememberRipple(color = Colors.TextPrimary),
            onClick = onClick
        ),
        contentAlignment = Alignment.TopStart,
        content = content,
    )
}

// --- Диалог выбора фото/файла ------------------------------------------

@Composable
fun ImageDialog(
    openDialog: MutableState<Boolean>,
    fileData: MutableState<ImageFileData>,
    onTakePhoto: (MutableState<ImageFileData>) -> Unit,
    onChooseFromGallery: (MutableState<ImageFileData>) -> Unit,
    onOpenFile: (MutableState<ImageFileData>) -> Unit,
    recognitionLabel: String,
    maxSizeMB: Int,
) {
    // The dialog is composed only while openDialog is true. Dismissing it outside or pressing
    // cancel sets the flag to false, which removes it on the next recomposition.
    if (openDialog.value) {
        AlertDialog(
            onDismissRequest = { openDialog.value = false },
            buttons = {
                Row(
                    modifier = Modifier
                        .padding(8.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // Cancel only closes the dialog and calls none of the three callbacks.
                    TextButton(
                        onClick = { openDialog.value = false },
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = Colors.Purple,
                        ),
                    ) {
                        Text(stringResource(R.string.cancel), fontSize = 18.sp)
                    }
                }
            },
            text = {
                Column() {
                    // Each option closes the dialog first, then passes the caller's fileData
                    // holder to its callback, so that the callback can store the chosen photo or
                    // file in it.
                    TextButton(onClick = {
                        openDialog.value = false
                        onTakePhoto(fileData)
                    }) {
                        Text(stringResource(R.string.photo), fontSize = 18.sp)
                    }
                    TextButton(onClick = {
                        openDialog.value = false
                        onChooseFromGallery(fileData)
                    },) {
                        Text(stringResource(R.string.choose), fontSize = 18.sp)
                    }
                    TextButton(onClick = {
                        openDialog.value = false
                        onOpenFile(fileData)
                    },) {
                        Text(stringResource(R.string.file), fontSize = 18.sp)
                    }

                    // Spacers separate the three actions from the recognition caption and the
                    // formats line.
                    Spacer(modifier = Modifier.size(size = 16.dp))
                    Text(recognitionLabel, color = Colors.Secondary, style = MaterialTheme.typography.caption)
                    Spacer(modifier = Modifier.size(size = 4.dp))
                    // This hint only shows the accepted formats and the maxSizeMB value. The
                    // dialog does not check file type or size itself.
                    Text("JPEG \u2022 JPG \u2022 PDF \u2022 PNG \u2022 \u0434\u043e $maxSizeMB \u041c\u0411", color = Colors.Secondary, style = MaterialTheme.typography.caption)
                }
            },
        )
    }
}

// --- Разворачиваемый блок ----------------------------------------------

@Composable
fun SimpleFold(title: String, content: @Composable ColumnScope.() -> Unit) {
    // true means collapsed, so the section starts folded and keeps that state across
    // recompositions.
    val foldState = remember { mutableStateOf(true) }
    Column() {
        // The whole header row toggles the fold. Its background is transparent when folded and
        // filled with the Background color when expanded.
        TextButton(modifier = Modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
            .background(if (foldState.value) Transparent else Colors.Background),
            onClick = {
                foldState.value = !foldState.value
            }
        ) {
            Row(
                modifier = Modifier.padding(start = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.weight(1f),
                    text = title,
                    color = Colors.TextPrimary,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.body1,
                )
                // The arrow button toggles the same state as the header, so a tap on either part
                // has the same effect.
                androidx.compose.material.IconButton(onClick = { foldState.value = !foldState.value }) {
                    // The arrow points down while folded and is turned 180 degrees when expanded.
                    Icon(
                        modifier = Modifier.then(
                            if (foldState.value) Modifier else
                                Modifier.graphicsLayer {
                                    rotationZ = 180f
                                }
                        ),
                        imageVector = Icons.Outlined.ExpandMore,
                        contentDescription = null,
                    )
                }
            }
        }
        Column(
            modifier = Modifier.padding(
                top = 0.dp,
                bottom = 0.dp,
                start = 16.dp,
                end = 16.dp
            )
        ) {
            // The content is composed only when expanded, so any state it remembers is dropped
            // each time the section folds.
            if (!foldState.value) {
                Column (content = content)
                Row(
                    modifier = Modifier.padding(top = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The weighted spacer pushes the bottom fold button to the right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    // A second collapse control at the end of the content, so a long expanded
                    // section can be folded without scrolling back up.
                    TextButton(
                        onClick = {
                            foldState.value = !foldState.value
                        },
                    ) {
                        Text( stringResource(R.string.fold), fontSize = 18.sp)
                    }
                }
            }
        }
    }
}

// --- Чип ---------------------------------------------------------------

@Composable
fun Chip(label: String, isChecked: Boolean, isCheckable: Boolean, onCheckedChanged: (String, Boolean) -> Unit) {
    // There are three looks. A checkable chip is square, with no visible border, and filled with
    // the Background color, or Purple when checked. A non-checkable chip has rounded 4dp corners,
    // a gray border and a transparent fill, or Purple if isChecked is set.
    Surface(
        modifier = Modifier.padding(4.dp),
        shape = if (isCheckable) {
            RectangleShape
        } else {
            RoundedCornerShape(4.dp)
        },
        color = if (isChecked) {
                    Colors.Purple
                } else if (isCheckable) {
                    Colors.Background
                } else {
                    Transparent
                },
        border = BorderStroke(1.dp, if (isCheckable) {
                    Transparent
                } else {
                    Colors.Gray
                }),
    ) {
        Row(
            modifier = if (isCheckable) {
                // Only checkable chips react to taps. The chip keeps no state, so it reports its
                // label with the flipped value (isChecked=false gives true), and the caller must
                // pass the new isChecked back for the look to change.
                Modifier.toggleable(value = isChecked, onValueChange = { onCheckedChanged(label, !isChecked) })
            } else {
                Modifier
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The text is white on the purple checked fill, purple on an unchecked checkable chip
            // and the primary text color otherwise.
            Text(modifier = Modifier.padding(8.dp),
                 text = label,
                 color = if (isChecked) {
                            White
                        } else if (isCheckable) {
                            Colors.Purple
                        } else {
                            Colors.TextPrimary
                        },
                 style = MaterialTheme.typography.body2
            )
        }
    }
}
