/*
 * Shows a list of OSAGO policy series that the caller passes in, lets the user pick one, and
 * returns the choice as the activity result. onCreate reads the list and any preselected value
 * from the intent and hands both to the OsagoSeriesScreen composable. The screen keeps the current
 * pick in selectedItem, plus one boolean state per item that drives its radio button. The
 * "without" button and the done button both end in selectSeries, which sets RESULT_OK with the
 * chosen series, or null, and finishes. The back icon finishes without setting a result.
 */
package ru.velbelix.lk.ui.compose.check

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.R
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.Colors
import toothpick.Toothpick

class OsagoSeriesActivity : BaseActivity() {
    companion object {
        /**
         * onCreate casts this extra's value to ArrayList<String>, so the caller must put a
         * serializable list of strings under this key.
         */
        const val KEY_ITEMS = "items"
        /**
         * Used both ways: on input it holds the preselected series, and on output it carries the
         * chosen series in the result intent.
         */
        const val KEY_SELECTED = "selected"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so members injected into this activity are already
        // set when the base class's onCreate runs.
        Toothpick.inject(this, Toothpick.openScope("app scope"))
        super.onCreate(savedInstanceState)

        // The layout must contain a ComposeView with id composeView; if findViewById returns null,
        // the safe call below skips it and no Compose content is set.
        setContentView(R.layout.activity_main)

        val items: List<String> = intent.getSerializableExtra(KEY_ITEMS) as ArrayList<String>
        // Null when the caller sent no preselection.
        val selected: String? = intent.getStringExtra(KEY_SELECTED)

        findViewById<ComposeView?>(R.id.composeView)?.apply {
            setContent {
                OsagoSeriesScreen(items, selected)
            }
        }
    }

    /**
     * With the default null, the result intent carries a null series. The result code is RESULT_OK
     * either way, so the caller tells "no series" apart by the extra's value, not by the code.
     */
    private fun selectSeries(series: String? = null) {
        val i = Intent()
        i.putExtra(KEY_SELECTED, series)
        setResult(Activity.RESULT_OK, i)

        finish()
    }

    @Composable
    fun OsagoSeriesScreen(items: List<String>, selected: String? = null) {
        // Remembered so that a tap survives recomposition; it starts from the preselection passed
        // in.
        val selectedItem = remember { mutableStateOf(selected ?: "") }
        // Not remembered, so this map is rebuilt from selectedItem.value whenever the function
        // recomposes. For example, with items ["A", "B"] and "B" selected, A maps to false and B
        // maps to true.
        val itemStates = HashMap<String, MutableState<Boolean>>()
        items.forEach { item: String ->
            itemStates[item] = mutableStateOf(item == selectedItem.value)
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Card(elevation = 4.dp) {
                Column {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Only finishes. No setResult call is made, so the caller gets the
                        // platform's default canceled result and no extra.
                        IconButton(onClick = { finish() }) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_back),
                                tint = Colors.gray,
                                contentDescription = stringResource(R.string.alt_back)
                            )
                        }

                        Text(
                            text = "Серия полиса ОСАГО",
                            modifier = Modifier
                                .padding(horizontal = 16.dp, vertical = 0.dp)
                                .weight(1f),
                            color = Colors.textPrimary,
                            style = MaterialTheme.typography.h6
                        )
                        // Calls selectSeries with no argument, which returns RESULT_OK with a null
                        // series.
                        TextButton(
                            onClick = { selectSeries() },
                            colors = ButtonDefaults.textButtonColors(
                                contentColor = Colors.purple
                            ),
                        ) {
                            Text(
                                text = stringResource(R.string.check_osago_series_without),
                                style = MaterialTheme.typography.subtitle2,
                            )
                        }
                    }
                    // A 1dp-high spacer with a background color draws the divider under the header
                    // row.
                    Spacer(
                        modifier = Modifier
                            .height(1.dp)
                            .fillMaxWidth()
                            .background(Colors.textCaption)
                    )
                }
            }

            Spacer(modifier = Modifier.size(16.dp))

            // weight(1f) gives the list the height left between the header card and the done
            // button, so the button stays on screen below a long list.
            LazyColumn(
                modifier = Modifier.weight(1f)
            ) {
                items(items.size) {
                    val item = items[it]
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = item,
                            Modifier
                                .weight(1f)
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                .clickable {
                                    // Tapping the text does the same three steps as the radio
                                    // button: record the item, clear every flag, then set this
                                    // item's flag. At most one distinct string therefore shows as
                                    // selected. For example, with B selected, tapping A sets all
                                    // flags to false, then A's flag to true, and selectedItem to
                                    // "A". Equal strings in the list share one map entry, so they
                                    // light up together.
                                    selectedItem.value = item
                                    itemStates.entries.forEach { entry: Map.Entry<String, MutableState<Boolean>> ->
                                        entry.value.value = false
                                    }
                                    itemStates.get(item)?.value = true
                                },
                            color = Colors.textPrimary,
                            style = MaterialTheme.typography.body1
                        )
                        // An item missing from the map shows as unselected through the false
                        // fallback.
                        RadioButton(
                            selected = itemStates[item]?.value ?: false,
                            onClick = {
                                selectedItem.value = item
                                itemStates.entries.forEach { entry: Map.Entry<String, MutableState<Boolean>> ->
                                    entry.value.value = false
                                }
                                itemStates.get(item)?.value = true
                            },
                            colors = RadioButtonDefaults.colors(
                                selectedColor = Colors.green
                            )
                        )
                    }
                }
            }

            Box(modifier = Modifier.padding(16.dp), contentAlignment = Alignment.TopStart) {
                // Both are remembered states handed to MainButton; nothing in this screen changes
                // them.
                val enabled = remember { mutableStateOf(true) }
                val loading = remember { mutableStateOf(false) }

                // Done returns selectedItem.value with RESULT_OK. If the user tapped nothing, that
                // is still the value it was first set to from the preselection.
                MainButton(
                    "Готово",
                    enabled,
                    loading,
                    { selectSeries(selectedItem.value) }
                )
            }
        }
    }
}
