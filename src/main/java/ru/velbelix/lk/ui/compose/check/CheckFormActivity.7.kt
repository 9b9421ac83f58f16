package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.AttachFile
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.Colors

class CheckFormActivity : BaseActivity() {
    private lateinit var stage: MutableState<Int>
    lateinit var viewModel: CheckFormViewModel

    companion object

    // Confirmation screen: lists the entered person data blocks and the attached documents.
    @Composable
    fun CheckPersonConfirmForm(stage: MutableState<Int>) {
        // The person data state is read through value on every access, so the screen recomposes
        // when it is replaced.
        val name = viewModel.personData

        Box(Modifier.background(Colors.background)) {
            BackgroundDecor()
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(" ", color = Colors.secondary, style = MaterialTheme.typography.caption)
                        Spacer(modifier = Modifier.height(8.dp))
                        Text("Проверьте данные", color = Colors.textPrimary, style = MaterialTheme.typography.h6)
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                    // The back button sits over the top-start corner of the header box and passes
                    // the shared stage state to onBackClick.
                    IconButton(onClick = { onBackClick(stage) }, content = { Icon(Icons.Filled.ArrowBack, null) })
                }
                Card(modifier = Modifier.fillMaxSize(), shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp), elevation = 8.dp) {
                    Box {
                        Column(modifier = Modifier
                                .padding(horizontal = 16.dp, vertical = 0.dp)
                                .verticalScroll(rememberScrollState()),
                        ) {
                            Spacer(modifier = Modifier.height(16.dp))
                            // Block labels are drawn only when the form holds more than one block;
                            // with a single block the rows appear without any heading.
                            val showBlockLabels = name.value.blockAmount > 1
                            // Identification; the passport and foreign passport get their own labels
                            name.value.identification.value?.asList()?.forEachIndexed { idx, field ->
                                val value = field.value.takeIf { !it.value.isNullOrBlank() } ?: return@forEachIndexed
                                if (showBlockLabels) {
                                    // The block title is tied to index 0, so it shows only if the
                                    // first field of the block has a value.
                                    if (idx == 0) BlockLabel(name.value.identification.value?.blockTitle() ?: "", 0)
                                    // The "Российский паспорт" sub-label appears only when a
                                    // foreign passport number field also exists, so a lone Russian
                                    // passport is shown without a sub-label.
                                    if (field.name == "passport" && name.value.identification.value?.foreignPassportNumberField != null) {
                                        BlockLabel("Российский паспорт", 0)
                                    }
                                    // The foreign passport sub-label is likewise shown only when a
                                    // Russian passport field exists alongside it.
                                    if (field.name == "foreigner_passport_number" && name.value.identification.value?.passportField != null) {
                                        BlockLabel("Паспорт иностранного гражданина", 0)
                                    }
                                }
                                Row(verticalAlignment = Alignment.Top) {
                                    Text(
                                        modifier = Modifier.width(160.dp),
                                        text = field.title,
                                        color = Colors.textCaption,
                                        style = MaterialTheme.typography.body1
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    // The formatted value takes precedence; the raw value is the
                                    // fallback, and an empty string is shown if both are null.
                                    Text(field.formattedValue ?: value.value ?: "", style = MaterialTheme.typography.body1)
                                }
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                            // Driver license
                            name.value.driverLicense.value?.asList()?.forEachIndexed { idx, field ->
                                if (showBlockLabels && idx == 0) {
                                    // Unlike identification, the title here is emitted before the
                                    // blank check, so the block heading appears even when the
                                    // first field is empty and gets skipped.
                                    BlockLabel(name.value.driverLicense.value?.blockTitle() ?: "", 0)
                                }
                                // Blank fields are skipped after the heading has been placed; the
                                // same order is used in each of the blocks below.
                                val value = field.value.takeIf { !it.value.isNullOrBlank() } ?: return@forEachIndexed
                                Row(verticalAlignment = Alignment.Top) {
                                    Text(
                                        modifier = Modifier.width(160.dp),
                                        text = field.title,
                                        color = Colors.textCaption,
                                        style = MaterialTheme.typography.body1
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Text(field.formattedValue ?: value.value ?: "", style = MaterialTheme.typography.body1)
                                }
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                            // Region
                            name.value.region.value?.asList()?.forEachIndexed { idx, field ->
                                if (showBlockLabels && idx == 0) {
                                    BlockLabel(name.value.region.value?.blockTitle() ?: "", 0)
                                }
                                val value = field.value.takeIf { !it.value.isNullOrBlank() } ?: return@forEachIndexed
                                Row(verticalAlignment = Alignment.Top) {
                                    Text(
                                        modifier = Modifier.width(160.dp),
                                        text = field.title,
                                        color = Colors.textCaption,
                                        style = MaterialTheme.typography.body1
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Text(field.formattedValue ?: value.value ?: "", style = MaterialTheme.typography.body1)
                                }
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                            // Address
                            name.value.address.value?.asList()?.forEachIndexed { idx, field ->
                                if (showBlockLabels && idx == 0) {
                                    BlockLabel(name.value.address.value?.blockTitle() ?: "", 0)
                                }
                                val value = field.value.takeIf { !it.value.isNullOrBlank() } ?: return@forEachIndexed
                                Row(verticalAlignment = Alignment.Top) {
                                    Text(
                                        modifier = Modifier.width(160.dp),
                                        text = field.title,
                                        color = Colors.textCaption,
                                        style = MaterialTheme.typography.body1
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Text(field.formattedValue ?: value.value ?: "", style = MaterialTheme.typography.body1)
                                }
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                            // Request info
                            name.value.requestInfo.value?.asList()?.forEachIndexed { idx, field ->
                                if (showBlockLabels && idx == 0) {
                                    BlockLabel(name.value.requestInfo.value?.blockTitle() ?: "", 0)
                                }
                                val value = field.value.takeIf { !it.value.isNullOrBlank() } ?: return@forEachIndexed
                                Row(verticalAlignment = Alignment.Top) {
                                    Text(
                                        modifier = Modifier.width(160.dp),
                                        text = field.title,
                                        color = Colors.textCaption,
                                        style = MaterialTheme.typography.body1
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Text(field.formattedValue ?: value.value ?: "", style = MaterialTheme.typography.body1)
                                }
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                            // Medical
                            name.value.medical.value?.asList()?.forEachIndexed { idx, field ->
                                if (showBlockLabels && idx == 0) {
                                    BlockLabel(name.value.medical.value?.blockTitle() ?: "", 0)
                                }
                                val value = field.value.takeIf { !it.value.isNullOrBlank() } ?: return@forEachIndexed
                                Row(verticalAlignment = Alignment.Top) {
                                    Text(
                                        modifier = Modifier.width(160.dp),
                                        text = field.title,
                                        color = Colors.textCaption,
                                        style = MaterialTheme.typography.body1
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Text(field.formattedValue ?: value.value ?: "", style = MaterialTheme.typography.body1)
                                }
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                            // Foreigner
                            name.value.foreignerForm.value?.asList()?.forEachIndexed { idx, field ->
                                if (showBlockLabels && idx == 0) {
                                    BlockLabel(name.value.foreignerForm.value?.blockTitle() ?: "", 0)
                                }
                                val value = field.value.takeIf { !it.value.isNullOrBlank() } ?: return@forEachIndexed
                                Row(verticalAlignment = Alignment.Top) {
                                    Text(
                                        modifier = Modifier.width(160.dp),
                                        text = field.title,
                                        color = Colors.textCaption,
                                        style = MaterialTheme.typography.body1
                                    )
                                    Spacer(modifier = Modifier.width(8.dp))
                                    Text(field.formattedValue ?: value.value ?: "", style = MaterialTheme.typography.body1)
                                }
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                            // The passport row is shown when either a temporary (newly picked)
                            // attachment or a stored one exists.
                            if (name.value.passportTempAttachment.value != null || name.value.passportAttachment.value != null) {
                                // A temporary attachment takes precedence over the stored one. The
                                // stored attachment supplies its own info text, while a temporary
                                // one is described from its local file as size and extension
                                // joined by " · ".
                                val size: String? = if (name.value.passportTempAttachment.value == null) {
                                    name.value.passportAttachment.value?.info
                                } else {
                                    // The non-null assertion is backed by the null check just
                                    // above. The file itself may be null, in which case both the
                                    // size and the extension go through as null.
                                    with(name.value.passportTempAttachment.value!!.file) {
                                        "${viewModel.getSizeString(this?.length())} · ${this?.extension}"
                                    }
                                }
                                // The string argument is ignored; the row's click handler passes
                                // an empty string only to satisfy the lambda type.
                                val clickEvent = { _: String ->
                                    passportAttachmentClick(this@CheckFormActivity, name)
                                }
                                // Tapping the row hands the whole person data state to the
                                // passport attachment handler.
                                Row(modifier = Modifier
                                        .fillMaxWidth()
                                        .background(Colors.background)
                                        .clickable { clickEvent("") },
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Spacer(modifier = Modifier.width(16.dp))
                                    Icon(
                                        modifier = Modifier.size(24.dp),
                                        imageVector = Icons.Filled.AttachFile,
                                        tint = Colors.secondary,
                                        contentDescription = null
                                    )
                                    Column(modifier = Modifier
                                            .weight(1f)
                                            .padding(horizontal = 16.dp, vertical = 8.dp),
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        Text(text = "ПАСПОРТ", color = Colors.textPrimary, style = MaterialTheme.typography.body1)
                                        // An empty caption is shown when a stored attachment has
                                        // no info text.
                                        Text(text = size ?: "", color = Colors.secondary, style = MaterialTheme.typography.caption)
                                    }
                                }
                            }
                            // The driver license row follows the same rule as the passport row,
                            // preferring the temporary attachment over the stored one.
                            if (name.value.driverLicenseTempAttachment.value != null || name.value.driverLicenseAttachment.value != null) {
                                val size: String? = if (name.value.driverLicenseTempAttachment.value == null) {
                                    name.value.driverLicenseAttachment.value?.info
                                } else {
                                    with(name.value.driverLicenseTempAttachment.value!!.file) {
                                        "${viewModel.getSizeString(this?.length())} · ${this?.extension}"
                                    }
                                }
                                val clickEvent = { _: String ->
                                    driverLicenseAttachmentClick(this@CheckFormActivity, name)
                                }
                                Row(modifier = Modifier
                                        .fillMaxWidth()
                                        .background(Colors.background)
                                        .clickable { clickEvent("") },
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Spacer(modifier = Modifier.width(16.dp))
                                    Icon(
                                        modifier = Modifier.size(24.dp),
                                        imageVector = Icons.Filled.AttachFile,
                                        tint = Colors.secondary,
                                        contentDescription = null
                                    )
                                    Column(modifier = Modifier
                                            .weight(1f)
                                            .padding(horizontal = 16.dp, vertical = 8.dp),
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        Text(text = "ВУ", color = Colors.textPrimary, style = MaterialTheme.typography.body1)
                                        Text(text = size ?: "", color = Colors.secondary, style = MaterialTheme.typography.caption)
                                    }
                                }
                            }
                            // The photo row follows the same rule, preferring the temporary
                            // attachment over the stored one.
                            if (name.value.fraudKillerTempAttachment.value != null || name.value.fraudKillerAttachment.value != null) {
                                val size: String? = if (name.value.fraudKillerTempAttachment.value == null) {
                                    name.value.fraudKillerAttachment.value?.info
                                } else {
                                    with(name.value.fraudKillerTempAttachment.value!!.file) {
                                        "${viewModel.getSizeString(this?.length())} · ${this?.extension}"
                                    }
                                }
                                val clickEvent = { _: String ->
                                    fraudKillerAttachmentClick(this@CheckFormActivity, name)
                                }
                                Row(modifier = Modifier
                                        .fillMaxWidth()
                                        .background(Colors.background)
                                        .clickable { clickEvent("") },
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Spacer(modifier = Modifier.width(16.dp))
                                    Icon(
                                        modifier = Modifier.size(24.dp),
                                        imageVector = Icons.Filled.AttachFile,
                                        tint = Colors.secondary,
                                        contentDescription = null
                                    )
                                    Column(modifier = Modifier
                                            .weight(1f)
                                            .padding(horizontal = 16.dp, vertical = 8.dp),
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        Text(text = "ФОТО ФИЗЛИЦА", color = Colors.textPrimary, style = MaterialTheme.typography.body1)
                                        Text(text = size ?: "", color = Colors.secondary, style = MaterialTheme.typography.caption)
                                    }
                                }
                            }
                            // The consent document row follows the same rule, preferring the
                            // temporary attachment over the stored one.
                            if (name.value.personalDataTempAttachment.value != null || name.value.personalDataAttachment.value != null) {
                                val size: String? = if (name.value.personalDataTempAttachment.value == null) {
                                    name.value.personalDataAttachment.value?.info
                                } else {
                                    with(name.value.personalDataTempAttachment.value!!.file) {
                                        "${viewModel.getSizeString(this?.length())} · ${this?.extension}"
                                    }
                                }
                                val clickEvent = { _: String ->
                                    personalDataAttachmentClick(this@CheckFormActivity, name)
                                }
                                Row(modifier = Modifier
                                        .fillMaxWidth()
                                        .background(Colors.background)
                                        .clickable { clickEvent("") },
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Spacer(modifier = Modifier.width(16.dp))
                                    Icon(
                                        modifier = Modifier.size(24.dp),
                                        imageVector = Icons.Filled.AttachFile,
                                        tint = Colors.secondary,
                                        contentDescription = null
                                    )
                                    Column(modifier = Modifier
                                        .weight(1f)
                                        .padding(horizontal = 16.dp, vertical = 8.dp),
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        Text(text = "СОГЛАСИЕ НА ОБРАБОТКУ ПД", color = Colors.textPrimary, style = MaterialTheme.typography.body1)
                                        Text(text = size ?: "", color = Colors.secondary, style = MaterialTheme.typography.caption)
                                    }
                                }
                            }

                            // Inside a verticalScroll column the height is unbounded, so this
                            // weighted spacer adds no extra space and the notice follows directly
                            // after the attachments.
                            Spacer(modifier = Modifier.weight(1f))
                            Row(modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
                                verticalAlignment = Alignment.Top) {
                                Icon(Icons.Filled.ErrorOutline, null, tint = Colors.red)
                                Spacer(modifier = Modifier.width(8.dp))
                                Column {
                                    Text("Обратите внимание", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.caption)
                                    // This notice states that a check may only be run with the
                                    // person's written consent, and that running it confirms such
                                    // consent exists.
                                    Text("Запросы на получение информации в отношении физического лица допустимо исполнять только при наличии у Вас письменного согласия на обработку его персональных данных. Выполняя проверку, Вы подтверждаете наличие такого согласия.", style = MaterialTheme.typography.caption)
                                }
                            }
                            // The 72 dp bottom gap keeps the last scrolled content clear of the
                            // main button, which is overlaid at the bottom of the card.
                            Spacer(modifier = Modifier.height(72.dp))
                        }
                        // The enabled state starts false and is remembered across recompositions;
                        // it is shared with mainButtonClick, which receives the same state object.
                        val isEnabled = remember { mutableStateOf(false) }
                        // The button column is a sibling of the scrolling column inside the same
                        // Box, so it stays pinned to the bottom edge while the fields scroll
                        // beneath it.
                        Column(Modifier
                            .padding(16.dp)
                            .align(Alignment.BottomCenter)) {
                            val visibility = remember { mutableStateOf(true) }
                            val clickEvent = {
                                mainButtonClick(isEnabled, this@CheckFormActivity)
                            }
                            MainButton("Получить отчет", visibility, isEnabled, clickEvent)
                        }
                    }
                }
            }
        }
    }
}
