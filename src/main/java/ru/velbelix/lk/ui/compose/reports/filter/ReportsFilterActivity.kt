/*
 * Lets the user build a set of report search filters in two steps, first picking a filter type and
 * then its values, and hands that set back to MainActivity. On create it seeds activeFilters from
 * MainActivity.filters and loads every available type into allFilters through the view model. The
 * state value picks which screen composes, and back steps from the values screen to the type list.
 * Value edits go through updateActive or removeFromActive, and both end in cleanUpActive, which
 * copies the chosen item ids onto the flags in allFilters and recounts selectedCount. applyFilter
 * writes the non-null active filters to MainActivity.activeFilters, sets RESULT_OK and finishes.
 */
package ru.velbelix.lk.ui.compose.reports.filter

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.google.android.material.datepicker.MaterialDatePicker

import io.reactivex.disposables.Disposable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import ru.velbelix.lk.R
import ru.velbelix.lk.entity.client.SearchFilter
import ru.velbelix.lk.entity.client.SearchFilterItem
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.ViewModelFactory
import ru.velbelix.lk.ui.compose.check.DateTextInput
import ru.velbelix.lk.ui.compose.check.MainButton
import ru.velbelix.lk.ui.compose.main.MainActivity
import ru.velbelix.lk.ui.compose.main.NoInternetScreen

import timber.log.Timber

import toothpick.Toothpick

/**
 * Both screens are drawn by this activity's own composable methods, which read and write the
 * fields below directly; the view model is used only to fetch the filter list.
 */
@OptIn(ExperimentalMaterialApi::class)
class ReportsFilterActivity : BaseActivity() {

    /**
     * Filled by Toothpick in onCreate before super.onCreate, so it is ready when the view model is
     * created.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Created in onCreate from the factory; loadFilters calls it, so a load must not start
     * earlier.
     */
    lateinit var viewModel: ReportsFilterViewModel
    /**
     * Every filter type from the last successful load, replaced as a whole each time;
     * cleanUpActive rewrites the included and selected flags of its items to mirror activeFilters.
     */
    val allFilters = arrayListOf<SearchFilter?>()
    /**
     * Filters holding the user's choices, seeded from MainActivity.filters. updateActive removes
     * any entry with the same id before adding, leaving one entry for that filter, and
     * cleanUpActive empties the list when no item in it is included.
     */
    val activeFilters = arrayListOf<SearchFilter?>()

    //0 - loading, 1 - filter type, 2 - values
    val state = mutableStateOf(0)
    /**
     * Filter whose values screen 2 shows. A type tap sets it to the activeFilters entry with the
     * same id when there is one, else to the allFilters entry, so earlier choices reappear.
     */
    val selectedFilter = mutableStateOf<SearchFilter?>(null)
    /**
     * Count of chosen items in selectedFilter, recomputed after each change; on a multi-choice
     * screen a nonzero count goes into the bottom button's label.
     */
    val selectedCount = mutableStateOf(0)
    /**
     * Range last confirmed in the date picker, used to preselect the next picker. It belongs to
     * the activity rather than to one filter, so every date-range filter opens with the same
     * range, and typing into a date field leaves it unchanged.
     */
    var startDate: Date? = null
    var endDate: Date? = null

    private var progress: View? = null
    private var composeView: ComposeView? = null
    /**
     * Pending filter load. It is disposed before each new load and in onDestroy, so at most one
     * subscription stays alive.
     */
    private var disposable: Disposable? = null

    /**
     * Sets up injection, the view model and the working set of active filters, starts the load,
     * then composes either the retry card or the filter screens into the layout's ComposeView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate and the factory call below, otherwise
        // viewModelFactory is still uninitialised when read.
        Toothpick.inject(this, Toothpick.openScope("app scope"))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        viewModel = viewModelFactory.create(ReportsFilterViewModel::class.java)
        // For a filter with item A selected and item B not, the seeded copies get A.included =
        // true and B.included = false.
        activeFilters.clear()
        activeFilters.addAll(MainActivity.filters.map { p ->
            p.copy(
                id = p.id,
                content = p.content?.map {
                    // Each item gets a new state holding the same value, so ticking boxes here
                    // does not change the item states MainActivity holds; only applyFilter hands
                    // the result back.
                    p1 -> p1.copy(selected = mutableStateOf(p1.selected.value)).apply {
                        included = selected.value
                    }
                }
            )
        })

        progress = findViewById<View>(R.id.progress)
        // State stays 0, showing the spinner, until the load succeeds.
        loadFilters()

        composeView = findViewById<ComposeView>(R.id.composeView)?.apply {
            setContent {
                // Reading isInternetError here switches the whole content to the retry card when a
                // load fails, and back again when loadFilters resets the flag.
                if (isInternetError.value)
                    Box(modifier = Modifier
                        .background(Colors.background)
                    ) {
                        Box(
                            modifier = Modifier
                                .padding(vertical = 32.dp)
                        ) {
                            Card(
                                modifier = Modifier.fillMaxHeight(),
                                shape = RoundedCornerShape(
                                    topStart = 16.dp,
                                    topEnd = 16.dp
                                ), elevation = 8.dp
                            ) {
                                NoInternetScreen { loadFilters() }
                            }
                        }
                    }
                else
                    ReportsFilterScreen()
            }
        }
    }

    override fun onDestroy() {
        // Disposing stops a load still in flight from calling back into a finished activity.
        disposable?.dispose()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // On the spinner or the type list, back leaves without setting a result. On the values
        // screen it steps back to the type list; changes already merged through updateActive stay
        // in activeFilters but reach MainActivity only via applyFilter.
        if (state.value == 0 || state.value == 1) super.onBackPressed()
        else state.value -= 1
    }

    /**
     * True after a failed load; switches the content to the retry card.
     */
    private val isInternetError = mutableStateOf(false)
    /**
     * Disposes any earlier load, clears the error flag and subscribes again. Success replaces
     * allFilters and opens the type list; failure logs and raises isInternetError, whose card
     * calls this again on retry.
     */
    fun loadFilters() {
        isInternetError.value = false
        disposable?.dispose()
        disposable = viewModel.getFilters()
            .subscribe({ result ->
                allFilters.clear()
                allFilters.addAll(result)
                // allFilters is a plain list that composition does not observe, so the screen
                // picks up the new items through this state change.
                state.value = 1
            }, {
                Timber.e(it)
                isInternetError.value = true
            })
    }

    /**
     * Chooses the screen from state; a value other than 0, 1 or 2 composes nothing.
     */
    @Composable
    fun ReportsFilterScreen() {
        when(state.value) {
            0 -> Box(
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = Colors.green)
            }
            1 -> FilterTypeScreen()
            2 -> FilterScreen()
        }
    }

    /**
     * Type list with one button per filter in allFilters, tinted when activeFilters has an entry
     * with its id. A tap opens that filter's values, the top-bar text button clears every choice
     * and returns at once, and the bottom button applies the current set.
     */
    @Composable
    fun FilterTypeScreen() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Holds the activeFilters list object itself, so the lookups below read its current
            // contents each time this screen recomposes.
            val selectedFilters = remember { mutableStateOf(activeFilters) }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Leaves without calling applyFilter, so no result is set.
                IconButton(onClick = { finish() }) {
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_back),
                        contentDescription = "back",
                        tint = Colors.purple)
                }
                Text(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .weight(1f),
                    color = Colors.textPrimary,
                    text = "Фильтры",
                    style = MaterialTheme.typography.h6
                    )

                // clearFilter empties activeFilters and applies, so the caller receives an empty
                // list.
                TextButton(
                    colors = ButtonDefaults.textButtonColors(contentColor = Colors.purple),
                    onClick = { clearFilter() }) {
                    Text(text = "Сбросить")
                }
            }
            Spacer(modifier = Modifier.size(16.dp))
            LazyColumn(modifier = Modifier
                .weight(1f)) {
                // A null entry in allFilters takes a slot but draws nothing.
                items(allFilters.size) { index ->
                    val filter = allFilters[index] ?: return@items
                    // The tap prefers the active copy so that its included flags are what screen 2
                    // shows. If that copy has item A included and B not, selectedCount becomes 1;
                    // with no active copy it is 0.
                    Button(
                        shape = RoundedCornerShape(16.dp),
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = if (selectedFilters.value.any { it?.id == filter.id }) Colors.purple.copy(0.24f) else Colors.background),
                        onClick = {
                            selectedFilter.value = selectedFilters.value.firstOrNull { it?.id == filter.id } ?: filter
                            selectedCount.value = selectedFilters.value.firstOrNull{ it?.id == selectedFilter.value?.id }?.content?.filter { it.included == true }?.size ?: 0
                            state.value = 2
                        }
                    ) {
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 8.dp)
                                .padding(vertical = 12.dp),
                            textAlign = TextAlign.Start,
                            color = Colors.textPrimary,
                            text = filter.title,
                            style = MaterialTheme.typography.body1)
                    }
                }
            }
            Box(modifier = Modifier.padding(16.dp)) {
                // Applies whatever activeFilters holds now and closes the activity.
                MainButton(
                    label = "Найти",
                    enabled = remember { mutableStateOf(true) },
                    progress = remember { mutableStateOf(false) }
                ) { applyFilter() }
            }
        }
    }

    /**
     * Shows the values of selectedFilter as a date range, as a checkbox list for multi-choice
     * filters, or otherwise as a single-choice list. Choices are merged into activeFilters through
     * updateActive or dropped through removeFromActive.
     */
    @Composable
    fun FilterScreen() {
        // With no filter chosen it sends the user back to the type list and skips the rest of this
        // composition.
        val filter = selectedFilter.value ?: run {
            state.value = 1
            return
        }
        val cleanFilter = filter.copy()
        // Rebuilt on every recomposition from items that are included or ticked, so it follows the
        // latest flags. For A included, B ticked only and C neither, it holds A and B and
        // selectedCount becomes 2.
        val selected = remember { mutableListOf<SearchFilterItem>() }
        selected.clear()
        cleanFilter.content?.forEach {
            if (it.included == true || it.selected.value) selected.add(it)
        }
        selectedCount.value = selected.size
        // The start and end fields of a date range show the titles of the first and last included
        // items. Both are empty when nothing is included.
        val startValue = remember { mutableStateOf(cleanFilter.content?.firstOrNull { it.included == true }?.title ?: "") }
        // Both are set only when this screen enters composition; after that only typing or the
        // picker changes them.
        val endValue = remember { mutableStateOf(cleanFilter.content?.findLast { it.included == true }?.title ?: "") }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // From state 2 onBackPressed returns to the type list.
                IconButton(onClick = { onBackPressed() }) {
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_back),
                        contentDescription = "back",
                        tint = Colors.purple)
                }
                Text(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .weight(1f),
                    color = Colors.textPrimary,
                    text = cleanFilter.title,
                    style = MaterialTheme.typography.h6
                    )

                // Clears this filter's flags in allFilters and activeFilters and removes its
                // active entry; the screen stays open and the date fields keep their text.
                TextButton(
                    colors = ButtonDefaults.textButtonColors(contentColor = Colors.purple),
                    onClick = {
                        selected.clear()
                        removeFromActive(cleanFilter)
                    }) {
                    Text(text = "Сбросить")
                }
            }

            // isDateRange is tested first, so a filter for which both checks hold is shown as a
            // date range.
            if (cleanFilter.isDateRange()) {
                // Shared by typed input and the picker, so both paths update the same field state.
                val onStartValueChange: (String) -> Unit = { startValue.value = it }
                val onEndValueChange: (String) -> Unit = { endValue.value = it }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        modifier = Modifier
                            .padding(16.dp)
                            .width(40.dp),
                        color = Colors.textPrimary,
                        text = "С",
                        style = MaterialTheme.typography.body1)
                    Box(modifier = Modifier.weight(1f)) {
                        // maxLength 10 fits the dd.MM.yyyy text the picker writes. Typed text goes
                        // only to startValue, while startDate keeps the last picked value.
                        DateTextInput(
                            label = "",
                            value = startValue.value,
                            maxLength = 10,
                            isRequired = false,
                            onValueChange = { onStartValueChange(it) },
                            keyboardType = KeyboardType.Number,
                            showDatePicker = {
                                val picker = MaterialDatePicker.Builder.dateRangePicker()
                                    .setSelection(
                                        androidx.core.util.Pair<Long, Long>(
                                            startDate?.time,
                                            endDate?.time
                                        )
                                    ).build()
                                picker.show(supportFragmentManager, picker.toString())
                                picker.addOnPositiveButtonClickListener { selection ->
                                    val format = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                                    // The listener runs only when the user confirms; either half
                                    // of the selection may be null, which gives a null date and an
                                    // empty field.
                                    startDate = selection.first?.let { time -> Date(time) }
                                    endDate = selection.second?.let { time -> Date(time) }
                                    // One pick fills both fields, whichever field opened the
                                    // picker.
                                    onStartValueChange(startDate?.let { format.format(it) } ?: "")
                                    onEndValueChange(endDate?.let { format.format(it) } ?: "")
                                }
                            })
                    }
                    Spacer(modifier = Modifier.size(16.dp))
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        modifier = Modifier
                            .padding(16.dp)
                            .width(40.dp),
                        color = Colors.textPrimary,
                        text = "По",
                        style = MaterialTheme.typography.body1)
                    Box(modifier = Modifier.weight(1f)) {
                        // Uses the same picker and callback as the start field; typed text goes
                        // only to endValue.
                        DateTextInput(
                            label = "",
                            value = endValue.value,
                            maxLength = 10,
                            isRequired = false,
                            onValueChange = { onEndValueChange(it) },
                            keyboardType = KeyboardType.Number,
                            showDatePicker = {
                                val picker = MaterialDatePicker.Builder.dateRangePicker()
                                    .setSelection(
                                        androidx.core.util.Pair<Long, Long>(
                                            startDate?.time,
                                            endDate?.time
                                        )
                                    ).build()
                                picker.show(supportFragmentManager, picker.toString())
                                picker.addOnPositiveButtonClickListener { selection ->
                                    val format = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
                                    startDate = selection.first?.let { time -> Date(time) }
                                    endDate = selection.second?.let { time -> Date(time) }
                                    onStartValueChange(startDate?.let { format.format(it) } ?: "")
                                    onEndValueChange(endDate?.let { format.format(it) } ?: "")
                                }
                            })
                    }
                    Spacer(modifier = Modifier.size(16.dp))
                }
                Spacer(modifier = Modifier.weight(1f))
            } else if (cleanFilter.isMultiChoice()) {
                LazyColumn(modifier = Modifier.weight(1f)) {
                    items(cleanFilter.content ?: listOf()) { item ->
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically) {
                            // Remembers the item's own state object, so the checkbox reads and
                            // writes item.selected directly.
                            val selectedState = remember { item.selected }
                            // Ticking only sets selected, and the item becomes included when the
                            // bottom button is pressed. Unticking clears included at once and
                            // merges through updateActive; the count is then taken from the
                            // selected flags in the active copy.
                            Checkbox(
                                checked = selectedState.value,
                                onCheckedChange = {
                                    selectedState.value = it
                                    if (!it) { item.included = false; updateActive(cleanFilter, item) }
                                    selectedCount.value = activeFilters.firstOrNull{ it?.id == selectedFilter.value?.id }?.content?.filter { it.selected.value }?.size ?: 0
                                })
                            Text(
                                modifier = Modifier
                                    .padding(16.dp)
                                    .weight(1f),
                                color = Colors.textPrimary,
                                text = item.title ?: "",
                                style = MaterialTheme.typography.body1)
                        }
                    }
                }
            } else {
                // Single choice: a tap makes the tapped item the only included and selected one,
                // merges it into activeFilters and returns to the type list without the bottom
                // button. An item is tinted when isFilterActive finds its id included in any
                // active filter.
                LazyColumn(modifier = Modifier.weight(1f)) {
                    items(cleanFilter.content ?: listOf()) { item ->
                        Button(
                            shape = RoundedCornerShape(16.dp),
                            modifier = Modifier
                                .padding(vertical = 8.dp)
                                .fillMaxWidth(),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = if (isFilterActive(item)) Colors.purple.copy(
                                    0.24f
                                ) else Colors.background
                            ),
                            onClick = {
                                cleanFilter.content?.forEach { it.included = it.id == item.id; it.selected.value = it.id == item.id }
                                updateActive(cleanFilter, item)
                                selectedCount.value = activeFilters.firstOrNull{ it?.id == selectedFilter.value?.id }?.content?.filter { it.selected.value }?.size ?: 0
                                state.value = 1
                            }) {
                            Text(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 8.dp)
                                    .padding(vertical = 12.dp),
                                textAlign = TextAlign.Start,
                                color = Colors.textPrimary,
                                text = item.title ?: "",
                                style = MaterialTheme.typography.body1
                            )
                        }
                    }
                }
            }
            Box(modifier = Modifier.padding(16.dp)) {
                // The label shows the count only on a multi-choice screen with at least one chosen
                // item.
                MainButton(
                    label = if (!cleanFilter.isDateRange() && cleanFilter.isMultiChoice() && selectedCount.value != 0) "Выбрать ${selectedCount.value}" else "Готово",
                    enabled = remember { mutableStateOf(true) },
                    progress = remember { mutableStateOf(false) }
                ) {
                    // A date range is chosen as its shown start and end dates, which become the
                    // filter's items.
                    if (cleanFilter.isDateRange()) {
                        // Blank fields are dropped, so with only the start filled the content is
                        // one item whose id, title and value are that text. With both filled the
                        // start comes first, which is why startValue and endValue read back the
                        // first and last included items.
                        cleanFilter.content = listOf(startValue.value, endValue.value).filter { it.isNotBlank() }
                            .map { SearchFilterItem(id = it, title = it, selected = mutableStateOf(true), value = it) }
                        // selected is replaced by the new items so the loop below commits them.
                        selected.clear()
                        selected.addAll(cleanFilter.content.orEmpty())
                    }
                    // Nothing chosen removes the filter from activeFilters. Otherwise each item is
                    // marked included and merged one at a time; for ticked A and B, the second
                    // updateActive call keeps A through the ids it collects from the entry the
                    // first call added.
                    if (selected.isEmpty()) removeFromActive(cleanFilter)
                    else selected.forEach {
                        it.included = true
                        updateActive(cleanFilter, it)
                    }
                    // Returns to the type list; nothing reaches MainActivity until applyFilter.
                    state.value = 1
                }
            }
        }
    }

    /**
     * Matches by item id across every active filter, not only the one on screen, so an included
     * item with the same id in another filter also tints this one.
     */
    private fun isFilterActive(filter: SearchFilterItem): Boolean {
        for (active in activeFilters) if (active?.content?.any { it.included == true && it.id == filter.id } == true) return true
        return false
    }

    /**
     * Puts filter into activeFilters in place of any entry with the same id, keeping the ids that
     * entry had included. On the new entry, the item whose id matches item takes item's included
     * and selected values, items with kept ids become included and selected, and the rest keep
     * their own flags. An old entry with A included and a call with B included gives an entry with
     * both. cleanUpActive then syncs allFilters.
     */
    fun updateActive(
        filter: SearchFilter,
        item: SearchFilterItem
    ) {
        val ids = arrayListOf<String?>()
        // An item with a null id is recorded as an empty string.
        activeFilters.filter { it?.id == filter.id }.forEach { ids.addAll(it?.content?.filter { it.included == true }?.map { it.id ?: "" } ?: listOf()) }
        // Removing before adding moves the filter to the end of activeFilters.
        activeFilters.removeAll { it?.id == filter.id }
        activeFilters.add(filter)
        activeFilters.firstOrNull { it?.id == filter.id }?.content?.forEach {
            if (it.id == item.id) {
                it.included = item.included
                it.selected.value = item.selected.value
            }
            else if (ids.contains(it.id)) {
                it.included = true
                it.selected.value = true
            }
        }
        cleanUpActive()
    }

    /**
     * Collects the ids of included items in all active filters, then sets included and selected on
     * every item in allFilters to whether its id is among them, matching by item id alone across
     * filter types. If only A is included, A in allFilters becomes included and selected and every
     * other item is cleared.
     */
    private fun cleanUpActive() {
        val selectedIds = arrayListOf<String>()
        activeFilters.forEach { filter ->
            filter?.content?.filter { it.included == true }?.forEach { item -> item.id?.let { selectedIds.add(it) } }
        }
        allFilters.forEach { filter ->
            filter?.content?.forEach {
                val contain = selectedIds.contains(it.id)
                it.included = contain
                it.selected.value = contain
            }
        }
        // When no active filter has an included item the list is emptied, so an entry with only
        // ticked items is dropped here.
        if (!activeFilters.any { it?.content?.any { it.included == true } == true }) activeFilters.clear()
        // Counts the included items of the filter on screen, or 0 when it is not active.
        selectedCount.value =
            activeFilters.firstOrNull { it?.id == selectedFilter.value?.id }?.content?.filter { it.included == true }?.size ?: 0
    }

    /**
     * Clears included and selected on this filter's items in allFilters and in its first active
     * entry, then removes that entry and resyncs; null is ignored.
     */
    fun removeFromActive(filter: SearchFilter?) {
        if (filter == null) return
        // The index is found before the flags are cleared, and only that first matching entry is
        // removed.
        val index = activeFilters.indexOfFirst { it?.id == filter.id }
        allFilters.firstOrNull { it?.id == filter.id }?.content?.forEach { it.apply {
            this.included = false
            this.selected.value = false
        } }
        activeFilters.firstOrNull { it?.id == filter.id }?.content?.forEach { it.apply {
            this.included = false
            this.selected.value = false
        } }
        if (index != -1) activeFilters.removeAt(index)
        cleanUpActive()
    }

    /**
     * Appends without replacing an entry of the same id, then resyncs the flags; null is ignored.
     */
    fun addToActive(filter: SearchFilter?) {
        if (filter == null) return
        activeFilters.add(filter)
        cleanUpActive()
    }

    /**
     * Empties the active set and applies, so the caller gets an empty list.
     */
    private fun clearFilter() {
        activeFilters.clear()
        applyFilter()
    }

    private fun applyFilter() {
        // cleanUpActive empties the list when nothing in it is included, so filters with no chosen
        // items are not handed back.
        cleanUpActive()
        // The result is handed back through MainActivity's companion with null entries dropped.
        // RESULT_OK tells the caller to read it.
        MainActivity.activeFilters = activeFilters.filterNotNull()
        setResult(RESULT_OK)
        finish()
    }

}
