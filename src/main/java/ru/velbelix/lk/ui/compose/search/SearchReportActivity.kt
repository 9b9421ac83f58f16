/*
 * Shows a search field and, while its text is blank, a set of checkable tag chips, then returns a
 * cleaned query to the calling activity. onCreate injects the view-model factory, subscribes to
 * the user stream so the latest user is kept for analytics, and passes the "query" extra into the
 * Compose screen. The selected tag lives in checkedTag: chip toggles write it and search reads it
 * to decide how to strip the query. The screen closes either through search with RESULT_OK and a
 * "query" extra, or through exitCancelled with RESULT_CANCELED, and both hide the keyboard before
 * finishing.
 */
package ru.velbelix.lk.ui.compose.search

import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.client.Field
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.SimpleViewModel
import ru.velbelix.lk.ui.compose.ViewModelFactory
import ru.velbelix.lk.ui.compose.check.Chip
import ru.velbelix.lk.util.AnalyticsUtil
import ru.velbelix.lk.util.hideKeyboard
import toothpick.Toothpick

class SearchReportActivity : BaseActivity() {

    /**
     * Assigned from the factory in onCreate, so it must not be read before that point.
     */
    lateinit var viewModel: SimpleViewModel
    /**
     * Filled by Toothpick.inject in onCreate; reading it before injection throws, because it is
     * lateinit.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private var composeView: ComposeView? = null
    /**
     * Holds the subscription to viewModel.user so that onDestroy can release it.
     */
    private var disposable: Disposable? = null

    /**
     * Stays User.NULL until the user stream emits, so an early search logs analytics with this
     * placeholder.
     */
    private var user: User = User.NULL
    /**
     * Held in Compose state so that chips reading it recompose when it changes; NONE means search
     * passes the query through unchanged.
     */
    val checkedTag = mutableStateOf(SearchTag.NONE)

    override fun onCreate(savedInstanceState: Bundle?) {
        val scope = Toothpick.openScope("app scope")
        Toothpick.inject(this, scope)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        viewModel = viewModelFactory.create(SimpleViewModel::class.java)

        // Drops any earlier subscription before replacing it; on a fresh instance disposable is
        // still null, so this does nothing.
        disposable?.dispose()
        // Each emission overwrites user; an error is only printed, and user keeps its last value.
        disposable = viewModel.user.subscribe({
            user = it
        }, {
            it.printStackTrace()
        })

        // Null when the caller gave no extra; SearchScreen then starts with empty text and the
        // cursor at 0.
        val query = intent.getStringExtra("query")

        composeView = findViewById(R.id.composeView)
        // SearchScreen is a member composable, so it can reach checkedTag and this activity's
        // methods directly.
        composeView?.setContent {
            SearchScreen(query)
        }
    }

    override fun onDestroy() {
        disposable?.dispose()
        super.onDestroy()
    }

    /**
     * Back goes through exitCancelled, so the caller always gets RESULT_CANCELED and the keyboard
     * is hidden.
     */
    override fun onBackPressed() {
        exitCancelled()
    }

    internal fun exitCancelled() {
        this.hideKeyboard()
        setResult(RESULT_CANCELED)
        finish()
    }

    @Composable
    fun SearchScreen(
            searchQuery: String? = null
    ){
        // set cursor at the end of query or zero index
        val cursorPosition = remember { mutableStateOf(searchQuery?.length ?: 0) }
        // remember keeps the initial value across recompositions; for a query "A123",
        // cursorPosition is 4 and the selection is TextRange(4,4), which puts the cursor after the
        // last character.
        val queryValue = remember {
            mutableStateOf(TextFieldValue(searchQuery ?: "",
                    TextRange(cursorPosition.value,cursorPosition.value)))
        }
        val queryChangeListener = SearchQueryChangedHandler(queryValue, activity = this@SearchReportActivity)
        val focusRequester = remember { FocusRequester() }

        Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
            Card(
                    elevation = 8.dp,
            ) {
                // SearchFieldRow returns a function, and the trailing () invokes it to emit the
                // row.
                SearchFieldRow(
                        query = queryValue,
                        onQueryChanged = queryChangeListener,
                        focusRequester = focusRequester,
                        activity = this@SearchReportActivity
                )()
            }

            Column(
                    modifier = Modifier.weight(1f)
                            .padding(16.dp)
            ){

                // Checking a chip sets the tag found by its title, and unchecking a chip clears
                // the tag to NONE; since every chip compares itself with this single value, at
                // most one chip shows as checked.
                val chipCheckedChange = { title: String, isChecked: Boolean ->
                    run {
                        checkedTag.value = if (isChecked) {
                            SearchTag.fromTitle(title)
                        } else {
                            SearchTag.NONE
                        }
                    }
                }

                // Chips are hidden once any non-blank text is typed, but checkedTag keeps its
                // value, so search still applies the chosen tag's cleaning.
                if (queryValue.value.text.isNullOrBlank()) {
                    Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                    ) {
                        Chip(label = SearchTag.PASSPORT.title(),
                                isChecked = checkedTag.value == SearchTag.PASSPORT,
                                isCheckable = true,
                                onCheckedChanged = chipCheckedChange)
                        Chip(label = SearchTag.DRIVER_LICENSE.title(),
                                isChecked = checkedTag.value == SearchTag.DRIVER_LICENSE,
                                isCheckable = true,
                                onCheckedChanged = chipCheckedChange)
                    }
                    Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                    ) {
                        Chip(label = SearchTag.SNILS.title(),
                                isChecked = checkedTag.value == SearchTag.SNILS,
                                isCheckable = true,
                                onCheckedChanged = chipCheckedChange)
                        Chip(label = SearchTag.PHONE.title(),
                                isChecked = checkedTag.value == SearchTag.PHONE,
                                isCheckable = true,
                                onCheckedChanged = chipCheckedChange)
                    }
                    Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                    ) {
                        Chip(label = SearchTag.PATENT.title(),
                                isChecked = checkedTag.value == SearchTag.PATENT,
                                isCheckable = true,
                                onCheckedChanged = chipCheckedChange)
                    }
                    Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                    ) {
                        Chip(label = SearchTag.GRZ.title(),
                                isChecked = checkedTag.value == SearchTag.GRZ,
                                isCheckable = true,
                                onCheckedChanged = chipCheckedChange)
                        Chip(label = SearchTag.VIN.title(),
                                isChecked = checkedTag.value == SearchTag.VIN,
                                isCheckable = true,
                                onCheckedChanged = chipCheckedChange)
                        Chip(label = SearchTag.BODY.title(),
                                isChecked = checkedTag.value == SearchTag.BODY,
                                isCheckable = true,
                                onCheckedChanged = chipCheckedChange)
                    }
                    Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                    ) {
                        Chip(label = SearchTag.OSAGO.title(),
                                isChecked = checkedTag.value == SearchTag.OSAGO,
                                isCheckable = true,
                                onCheckedChanged = chipCheckedChange)
                    }
                }
            }
        }

        // on init:
        LaunchedEffect(Unit) {
            // LaunchedEffect(Unit) runs once when SearchScreen enters composition, so focus is
            // requested on first show and not on every recomposition.
            requestSearchFocus(focusRequester)
        }
    }

    /**cleans the query according to the selected tag
     * and returns it as the activity result*/
    internal fun search(query: String?){
        // Branches are tried in order: a null query gives "" whatever the tag. BODY and OSAGO
        // remove every match of regexLetterOrNumber, PHONE removes every match of regexNumber, and
        // any other tag, including NONE, returns the query unchanged.
        val searchQuery = when {
            query == null -> ""
            checkedTag.value == SearchTag.BODY -> query.replace(Field.regexLetterOrNumber, "")
            checkedTag.value == SearchTag.PHONE -> query.replace(Field.regexNumber, "")
            checkedTag.value == SearchTag.OSAGO -> query.replace(Field.regexLetterOrNumber, "")
            else -> query
        }

        // Logged with whichever user was last received, or User.NULL if the stream has not emitted
        // yet.
        AnalyticsUtil.logEvent("search_report", user.toAnalyticsBundle())
        this.hideKeyboard()
        val resultIntent = Intent()
        // Uses the same "query" key that onCreate read from the incoming intent.
        resultIntent.putExtra("query", searchQuery)
        setResult(RESULT_OK, resultIntent)
        // setResult runs before finish so the caller receives RESULT_OK together with the cleaned
        // query.
        finish()
    }
}
