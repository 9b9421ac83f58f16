/*
 * Shows a region picker: the activity reads a title, a selection mode and preselected regions from
 * its launching intent, loads all regions through the view model, and once they arrive renders
 * RegionsScreen into a ComposeView. RegionsScreen holds the selection in remembered state: a plain
 * list of chosen regions, one "borderline" region, and per-row Boolean flags that are rebuilt from
 * the search query. It hands the result back through onSelected, which the activity packs into
 * result extras before finishing. The mode string picks the behaviour: "multiple", "borderline",
 * or anything else for single choice. Each row is a RegionItem showing a checkbox or a radio
 * button.
 */
package ru.velbelix.lk.ui.compose.check.regions

import android.content.Intent
import android.os.Bundle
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject
import kotlin.collections.firstOrNull
import kotlin.math.roundToInt
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.common.Region
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.ViewModelFactory
import ru.velbelix.lk.ui.compose.check.Chip
import ru.velbelix.lk.ui.compose.check.MainButton
import ru.velbelix.lk.util.toDp
import timber.log.Timber
import toothpick.Toothpick

/**
 * Hosts the picker; a caller passes KEY_TITLE, KEY_MULTI_SELECTION and KEY_SELECTED and gets back
 * either RESULT_CANCELED or RESULT_OK with "region" and "regions" extras.
 */
class RegionActivity : BaseActivity() {

    /**
     * Holds the region-loading subscription so it can be disposed before a new subscribe and in
     * onDestroy.
     */
    private var disposable: Disposable? = null
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: RegionsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is set by the time it is used a
        // few lines below.
        Toothpick.inject(this, Toothpick.openScope("app scope"))
        super.onCreate(savedInstanceState)

        // The layout must contain a ComposeView with id composeView; the empty setContent leaves
        // it blank until loading succeeds.
        setContentView(R.layout.activity_main)

        viewModel = viewModelFactory.create(RegionsViewModel::class.java)
        val composeView = findViewById<ComposeView>(R.id.composeView)
        // Initial content shown until the regions are loaded
        composeView?.setContent { }

        // With no mode extra the fallback "unit" matches neither "multiple" nor "borderline", so
        // the screen starts in single choice unless more than one region was preselected.
        val title = intent.getStringExtra(KEY_TITLE) ?: "Регион поиска"
        val multiSelectionState = intent.getStringExtra(KEY_MULTI_SELECTION) ?: "unit"
        // The selected extra is read as an Array<Region>; when it is absent the list starts empty.
        val preselectedRegions = arrayListOf<Region>().apply {
            addAll((intent.getSerializableExtra(KEY_SELECTED) as Array<Region>?).orEmpty().toMutableList())
        }
        // Screen width converted to dp is passed as screenWidth, which the chip layout compares
        // against its estimated chip widths.
        val panelWidth = resources.displayMetrics.widthPixels.toDp()

        disposable?.dispose()
        // On success the blank content is replaced by the picker; on error the activity logs and
        // finishes without calling setResult. Back returns RESULT_CANCELED; a selection returns
        // RESULT_OK with the single region under "region" and the list as an array under
        // "regions".
        disposable = viewModel.loadRegions().subscribe(
            { allRegions ->
                composeView.setContent {
                    RegionsScreen(
                        screenWidth = panelWidth,
                        preselectedRegions = preselectedRegions,
                        title = title,
                        regions = allRegions,
                        multiSelectionState = multiSelectionState,
                        onBack = {
                            setResult(RESULT_CANCELED)
                            finish()
                        },
                        onSelected = { newPreselectedRegions: List<Region>, singleResult: Region? ->
                            val resultIntent = Intent().apply {
                                putExtra("region", singleResult)
                                putExtra("regions", newPreselectedRegions.toTypedArray())
                            }
                            setResult(RESULT_OK, resultIntent)
                            finish()
                        }
                    )
                }
            },
            { e ->
                Timber.e(e)
                finish()
            }
        )
    }

    /**
     * Disposing here stops a late load result from calling setContent on a destroyed activity.
     */
    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    /**
     * Intent extra keys read in onCreate; callers must use the same keys.
     */
    companion object {
        const val KEY_TITLE = "title"
        const val KEY_MULTI_SELECTION = "multiSelectionState"
        const val KEY_SELECTED = "selected"
    }
}

/**
 * Draws the header with back and reset, an optional borderline summary, the search field, an
 * optional multi-selection checkbox, the filtered list and a Done button. preselectedRegions is
 * the activity's own list and is cleared or trimmed in place by reset, row deselection and
 * switching multi-selection off.
 */
@Composable
fun RegionsScreen(
    screenWidth: Int,
    preselectedRegions: ArrayList<Region>,
    title: String,
    regions: List<Region>,
    multiSelectionState: String,
    onBack: () -> Unit,
    onSelected: (List<Region>, Region?) -> Unit
) {
    // Freed when a row is tapped so the search field loses focus.
    val requester = remember { FocusRequester() }
    val query = remember {
        mutableStateOf("")
    }
    val searchBackgroundColor = remember {
        mutableStateOf(Colors.backgroundSearch)
    }
    // Multi-selection starts on for "multiple" mode or when more than one region is preselected;
    // for example "borderline" mode with 3 preselected regions opens with the checkbox already
    // ticked.
    val isMultiSelectionEnabled = remember {
        mutableStateOf(multiSelectionState == "multiple" || preselectedRegions.size > 1)
    }
    // Starts at the preselected count and is updated on row taps only in "borderline" mode; the
    // summary shows the extra-regions block when it is 2 or more.
    val tempBorderlineRegionsCount = remember { mutableStateOf(preselectedRegions.size) }
    // A plain ArrayList, not snapshot state, so changing it does not by itself schedule
    // recomposition.
    val regionsSelected = remember { ArrayList<Region>() }
    // Preselected regions are appended once, on first composition.
    remember { regionsSelected.addAll(preselectedRegions) }
    // Starts as the first preselected region, or null when none were passed.
    val borderlineRegion = remember {
        mutableStateOf(regionsSelected.firstOrNull())
    }
    // The list instance is remembered but cleared and refilled on every recomposition, so each row
    // gets a fresh flag computed from regionsSelected.
    val preparedRegions = remember { mutableListOf<Pair<Region, MutableState<Boolean>>>() }
    preparedRegions.clear()
    // A region is kept when its lower-cased fullName contains the lower-cased query; a row is
    // marked selected when regionsSelected holds a region with the same fullName. For example,
    // query "мос" keeps "Москва" and "Московская область", and only the first is flagged if only
    // it is selected.
    ArrayList(regions).filter { element ->
        element.fullName
            .lowercase()
            .contains(query.value.lowercase(Locale.ROOT))
    }.forEach {
        preparedRegions.add(
            it to mutableStateOf(
                ArrayList(regionsSelected).firstOrNull { r ->
                    r.fullName == it.fullName
                } != null
            )
        )
    }
    // Updates the query and rebuilds the rows at once with the same filter; writing query.value
    // also schedules a recomposition, which rebuilds them again.
    val onValueChange: (String) -> Unit = {
        query.value = it
        preparedRegions.clear()
        ArrayList(regions)
            .filter { element ->
                element.fullName
                    .lowercase()
                    .contains(query.value.lowercase(Locale.ROOT))
            }
            .forEach { r ->
                preparedRegions.add(
                    r to mutableStateOf(
                        ArrayList(regionsSelected).firstOrNull { region ->
                            region.fullName == r.fullName
                        } != null
                    )
                )
            }
    }
    // The interop connection lets scrolling inside this column take part in nested scrolling with
    // a View-based parent.
    Column(
        modifier = Modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
    ) {
        Card(elevation = 4.dp) {
            Column {
                Row(
                    modifier = Modifier.height(56.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(
                        onClick = onBack
                    ) {
                        androidx.compose.material.Icon(
                            painter = painterResource(id = R.drawable.ic_arrow_back),
                            contentDescription = ""
                        )
                    }
                    Text(
                        text = title,
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 16.dp, vertical = 0.dp),
                        color = Colors.textPrimary,
                        style = MaterialTheme.typography.h6
                    )
                    // Reset clears every row flag, the selection, the borderline region and the
                    // caller's preselected list, then immediately reports an empty list and null,
                    // which the activity treats as RESULT_OK and finishes.
                    TextButton(
                        onClick = {
                            preparedRegions.forEach { pair ->
                                pair.second.value = false
                            }
                            regionsSelected.clear()
                            borderlineRegion.value = null
                            preselectedRegions.clear()
                            onSelected.invoke(regionsSelected, borderlineRegion.value)
                        },
                        colors = ButtonDefaults.textButtonColors(contentColor = Colors.purple)
                    ) {
                        Text(text = "Сбросить")
                    }
                }
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(Colors.textCaption)
                )
            }
        }
        // The summary appears only in "borderline" mode with multi-selection on: the title as a
        // caption, the borderline region as a chip (or an 8dp gap when it is null), then the other
        // selected regions.
        if (isMultiSelectionEnabled.value && multiSelectionState == "borderline") {
            Column(
                Modifier.padding(16.dp, 16.dp, 16.dp, 0.dp)
            ) {
                Text(
                    text = title,
                    color = Colors.textCaption,
                    style = MaterialTheme.typography.caption
                )
                if (borderlineRegion.value == null) {
                    Spacer(Modifier.height(8.dp))
                } else Chip(
                    label = borderlineRegion.value?.fullName ?: "",
                    isChecked = false,
                    isCheckable = false
                ) { _, _ ->
                }
                // The count is never negative, so this block shows only when two or more regions
                // are selected.
                if (tempBorderlineRegionsCount.value != 0 && tempBorderlineRegionsCount.value != 1) {
                    Text(
                        text = "Еще для СОЮ",
                        modifier = Modifier.padding(0.dp, 8.dp, 0.dp, 0.dp),
                        color = Colors.textCaption,
                        style = MaterialTheme.typography.caption
                    )

                    // The other regions are found by Region equality rather than by fullName, and
                    // at most four are kept for display.
                    val otherSOYRegions = ArrayList(regionsSelected)
                        .filter {
                            it != borderlineRegion.value
                        }.take(4)
                    // One other region gets a single chip; two or more enter the pair layout
                    // below.
                    if (otherSOYRegions.size == 1)
                        Chip(
                            label = otherSOYRegions[0].fullName,
                            isChecked = false,
                            isCheckable = false,
                            onCheckedChanged = { _, _ ->
                            }
                        )
                    if (otherSOYRegions.size > 1) {
                        // The first two others are shown side by side or stacked, depending on the
                        // width estimate.
                        val twoRegions = otherSOYRegions.take(2)
                        // Estimated width of two chips: about 10dp per character
                        if ((twoRegions[0].fullName.length * 10 + twoRegions[1].fullName.length * 10).dp.value.roundToInt() > (screenWidth - 32)) {
                            Chip(
                                label = twoRegions[0].fullName,
                                isChecked = false,
                                isCheckable = false,
                                onCheckedChanged = { _, _ ->
                                }
                            )
                            Chip(
                                label = twoRegions[1].fullName,
                                isChecked = false,
                                isCheckable = false,
                                onCheckedChanged = { _, _ ->
                                }
                            )
                        } else Row(verticalAlignment = Alignment.Top) {
                            Chip(
                                label = twoRegions[0].fullName,
                                isChecked = false,
                                isCheckable = false,
                                onCheckedChanged = { _, _ ->
                                }
                            )
                            Chip(
                                label = twoRegions[1].fullName,
                                isChecked = false,
                                isCheckable = false,
                                onCheckedChanged = { _, _ ->
                                }
                            )
                        }
                    }
                    // With exactly three others, the third gets its own chip under the first pair.
                    if (otherSOYRegions.size == 3) {
                        Chip(
                            label = otherSOYRegions[2].fullName,
                            isChecked = false,
                            isCheckable = false,
                            onCheckedChanged = { _, _ ->
                            }
                        )
                    }
                    // With four others, the first two were already drawn by the block above, so
                    // takeLast(2) lays out the third and fourth with the same width rule.
                    if (otherSOYRegions.size == 4) {
                        val twoRegions = otherSOYRegions.takeLast(2)

                        if ((twoRegions[0].fullName.length * 10 + twoRegions[1].fullName.length * 10).dp.value.roundToInt() > (screenWidth - 32)) {
                            Chip(
                                label = twoRegions[0].fullName,
                                isChecked = false,
                                isCheckable = false,
                                onCheckedChanged = { _, _ ->
                                }
                            )
                            Chip(
                                label = twoRegions[1].fullName,
                                isChecked = false,
                                isCheckable = false,
                                onCheckedChanged = { _, _ ->
                                }
                            )
                        } else Row(verticalAlignment = Alignment.Top) {
                            Chip(
                                label = twoRegions[0].fullName,
                                isChecked = false,
                                isCheckable = false,
                                onCheckedChanged = { _, _ ->
                                }
                            )
                            Chip(
                                label = twoRegions[1].fullName,
                                isChecked = false,
                                isCheckable = false,
                                onCheckedChanged = { _, _ ->
                                }
                            )
                        }
                    }
                    // The five counts the borderline chip plus up to four others; for example, 8
                    // selected regions show "+ еще 3".
                    if (regionsSelected.size > 5)
                        Chip(
                            label = "+ еще ${regionsSelected.size - 5}",
                            isChecked = false,
                            isCheckable = false,
                            onCheckedChanged = { _, _ ->
                            }
                        )
                }
            }
        }
        // In "multiple" mode with multi-selection on, there is no summary, so a small gap stands
        // in its place.
        if (isMultiSelectionEnabled.value && multiSelectionState == "multiple") {
            Spacer(Modifier.height(8.dp))
        }
        // The top padding shrinks to 8dp when multi-selection is on.
        val pt = if (isMultiSelectionEnabled.value) 8.dp else 16.dp
        Box(
            Modifier.padding(16.dp, pt, 16.dp, 8.dp)
        ) {
            // The search field filters through onValueChange; its clear icon appears only for a
            // non-blank query and resets it to "", which brings back the full list.
            OutlinedTextField(
                value = query.value,
                onValueChange = { onValueChange.invoke(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(requester)
                    .onFocusChanged {
                        // The field background turns white while focused and returns to the search
                        // colour when focus leaves.
                        if (it.isFocused) {
                            searchBackgroundColor.value = Color.White
                        } else {
                            searchBackgroundColor.value = Colors.backgroundSearch
                        }
                    },
                placeholder = {
                    Text(text = "Поиск")
                },
                leadingIcon = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_search),
                        contentDescription = ""
                    )
                },
                trailingIcon = {
                    if (query.value.isNotBlank())
                        IconButton(
                            onClick = {
                                onValueChange.invoke("")
                            }
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_close_search),
                                contentDescription = "",
                                tint = Colors.purple
                            )
                        }
                },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Done
                ),
                singleLine = true,
                maxLines = 1,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = searchBackgroundColor.value,
                    cursorColor = Colors.purple,
                    focusedBorderColor = Colors.purple,
                    unfocusedBorderColor = Color.Transparent,
                    focusedLabelColor = Colors.purple
                )
            )
        }
        Box {
            Column {
                // The multi-selection checkbox row exists only in "borderline" mode.
                if (multiSelectionState == "borderline") {
                    // The passed Boolean is ignored and the flag is simply toggled. Turning it off
                    // clears all row flags, the selection and the caller's preselected list, and
                    // keeps only the borderline region selected. Turning it on changes nothing
                    // else, and tempBorderlineRegionsCount is not updated here.
                    val onCheckedChange: (Boolean) -> Unit = {
                        isMultiSelectionEnabled.value = !isMultiSelectionEnabled.value
                        if (!isMultiSelectionEnabled.value) {
                            preparedRegions.forEach { pair ->
                                pair.second.value = false
                            }
                            regionsSelected.clear()
                            preselectedRegions.clear()
                            if (borderlineRegion.value != null)
                                regionsSelected.add(borderlineRegion.value!!)
                        }
                    }
                    Row(
                        modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Checkbox(
                            checked = isMultiSelectionEnabled.value,
                            onCheckedChange = onCheckedChange,
                            colors = CheckboxDefaults.colors(Colors.green)
                        )
                        // Tapping the label goes through the same toggle as the checkbox.
                        Text(
                            text = "Несколько регионов для поиска СОЮ",
                            modifier = Modifier.clickable {
                                onCheckedChange.invoke(!isMultiSelectionEnabled.value)
                            },
                            color = Colors.textPrimary,
                            style = MaterialTheme.typography.body1
                        )
                    }
                }
                Box(modifier = Modifier.padding(16.dp, 8.dp, 16.dp, 8.dp)) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(Colors.textCaption)
                    )
                }

                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // Rows are addressed by index into preparedRegions, which was rebuilt in this
                    // same composition.
                    items(preparedRegions.size) { index ->
                        val region = preparedRegions[index].first
                        val isSelected = preparedRegions[index].second
                        // In multi mode a tap flips the row flag: selecting adds the region and
                        // makes it the borderline region if none is set, while deselecting removes
                        // it by fullName. In single mode a tap clears every flag and both lists
                        // and leaves only this region, as both the selection and the borderline
                        // region; for example, tapping B after A leaves regionsSelected = [B] and
                        // borderlineRegion = B.
                        RegionItem(
                            region,
                            isSelected,
                            isMultiSelectionEnabled.value,
                            onSelected = {
                                requester.freeFocus()
                                if (isMultiSelectionEnabled.value) {
                                    isSelected.value = !isSelected.value
                                    if (isSelected.value) {
                                        regionsSelected.add(region)
                                        if (borderlineRegion.value == null)
                                            borderlineRegion.value = region
                                    } else {
                                        // Removal matches by fullName in both lists;
                                        // unchecking the borderline region does not clear
                                        // borderlineRegion.
                                        regionsSelected.removeAll { it.fullName == region.fullName }
                                        preselectedRegions.removeAll { it.fullName == region.fullName }
                                    }
                                    if (multiSelectionState == "borderline")
                                        // The count is kept in step with the selection only in
                                        // "borderline" mode, where the summary reads it.
                                        tempBorderlineRegionsCount.value = regionsSelected.size
                                } else {
                                    preparedRegions.forEach { pair ->
                                        pair.second.value = false
                                    }
                                    isSelected.value = true
                                    regionsSelected.clear()
                                    preselectedRegions.clear()
                                    regionsSelected.add(region)
                                    borderlineRegion.value = region
                                }
                            }
                        )
                    }
                }
            }
            // Done is offered once there is a borderline region or any selected region; it is
            // drawn over the bottom of the list.
            if (borderlineRegion.value != null || regionsSelected.isNotEmpty()) {
                Box(modifier = Modifier
                    .padding(16.dp, 0.dp, 16.dp, 16.dp)
                    .align(Alignment.BottomCenter)) {
                    MainButton(
                        label = "Готово",
                        enabled = remember {
                            mutableStateOf(true)
                        },
                        progress = remember {
                            mutableStateOf(false)
                        }
                    ) {
                        // Duplicates by fullName are dropped, keeping the first occurrence; for
                        // example, [A, B, A'] with A' named like A gives [A, B]. The borderline
                        // region is passed as the single result.
                        val result = ArrayList<Region>()
                        result.addAll(regionsSelected.distinctBy { it.fullName })
                        onSelected.invoke(
                            result,
                            borderlineRegion.value
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one region row. Tapping the row, the checkbox or the radio button all call the same
 * onSelected, so the control's own new value is ignored and the caller's handler decides the
 * state.
 */
@Composable
fun RegionItem(
    region: Region,
    isSelected: MutableState<Boolean>,
    isMultiSelectionEnabled: Boolean,
    onSelected: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(16.dp, 8.dp)
            .clickable { onSelected.invoke() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = region.fullName,
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.body1
        )
        // A checkbox is shown when several regions may be chosen, and a radio button for single
        // choice; both read the shared row flag.
        if (isMultiSelectionEnabled) {
            Checkbox(
                checked = isSelected.value,
                onCheckedChange = { onSelected.invoke() },
                colors = CheckboxDefaults.colors(Colors.green)
            )
        } else {
            RadioButton(
                selected = isSelected.value,
                onClick = { onSelected.invoke() },
                colors = RadioButtonDefaults.colors(selectedColor = Colors.green)
            )
        }
    }
}
