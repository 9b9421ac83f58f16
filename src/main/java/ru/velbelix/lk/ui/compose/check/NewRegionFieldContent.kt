/*
 * Draws the collapsed region picker field for the check form as a composable object: a tall
 * spacer, then a row with a text column and a dropdown arrow. While the nested field value is
 * empty it shows only a placeholder. Once it has a value, it reads the region list from the view
 * model's person data and shows the first region plus up to four more as chips. It uses a rough
 * width estimate to decide whether each pair of chips shares a row, and adds a "+ еще N" overflow
 * chip. The selected-region count and the view model's multi-selection state decide which extra
 * captions appear.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import ru.velbelix.lk.ui.compose.Colors

/**
 * fieldValue is an outer state holding an optional inner state, so either level being null counts
 * as empty. The region names themselves come from viewModel.personData, not from fieldValue.
 */
class NewRegionFieldContent(
    private val fieldValue: MutableState<MutableState<String?>?>,
    private val viewModel: CheckFormViewModel,
    private val regionsSelected: MutableState<Int>
) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Spacer(modifier = Modifier.height(56.dp))
        Row(
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.weight(1f)
            ) {
                // The safe call makes a null outer state, a null inner value and an empty string
                // all show the placeholder.
                if (fieldValue.value?.value.isNullOrEmpty()) {
                    Text(
                        text = "Регион поиска",
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        color = Colors.textPrimary,
                        style = MaterialTheme.typography.body1
                    )
                } else {
                    Spacer(modifier = Modifier.height(8.dp))
                    // The cast requires personData to hold a CheckFormData, or a
                    // ClassCastException is thrown during composition. A null or empty region list
                    // gives a null region, which shows as an empty chip label.
                    val region =
                        (viewModel.personData.value as CheckFormData).region.value?.region?.getOrNull(
                            0
                        )
                    Chip(
                        region?.fullName ?: "",
                        false,
                        false
                    ) { _, _ -> }
                    // The extra chips depend on the regionsSelected counter, not on the list size.
                    // With a count of 1 only the first chip is shown.
                    if (regionsSelected.value > 1) {
                        if (viewModel.getMultiRegionSelectionState() == "borderline") {
                            Text(
                                text = "еще для СОЮ",
                                modifier = Modifier.padding(
                                    start = 8.dp,
                                    end = 8.dp,
                                    top = 4.dp,
                                    bottom = 0.dp
                                ),
                                color = Colors.textCaption,
                                style = MaterialTheme.typography.caption
                            )
                        }
                        // Drops every entry whose fullName matches the first chip's name and keeps
                        // at most four others. Together with the first chip, that makes at most
                        // five region chips.
                        var regions =
                            (viewModel.personData.value as CheckFormData).region.value?.region?.filter { it.fullName != region?.fullName }
                                ?.take(4) ?: emptyList()
                        // Fixed budget of 336 units for two chips on one row, compared against
                        // name lengths times charWidth.
                        val portrait =
                            336.dp.value.roundToInt()
                        // Rough text width estimate: about 10 per character
                        val charWidth = 10
                        // Margin subtracted from the budget only for the third and fourth chips,
                        // so that pair needs 304 or less to share a row.
                        val padding = 32
                        // Exactly one extra region gets a single chip, with no width check.
                        if (regions.size == 1) {
                            Chip(
                                regions[0].fullName,
                                false,
                                false
                            ) { _, _ -> }
                        }
                        if (regions.size > 1) {
                            // Two names of 20 and 15 characters estimate 200 + 150 = 350, which is
                            // over 336. Stacking them in the column puts one chip per line; 349 or
                            // less would share a row.
                            if (
                                (regions.take(2)[0].fullName.length * charWidth) + (regions.take(
                                    2
                                )[1].fullName.length * charWidth) > portrait
                            ) {
                                Chip(
                                    regions.take(2)[0].fullName,
                                    false,
                                    false
                                ) { _, _ -> }
                                Chip(
                                    regions.take(2)[1].fullName,
                                    false,
                                    false
                                ) { _, _ -> }
                            } else {
                                Row(verticalAlignment = Alignment.Top) {
                                    Chip(
                                        regions.take(2)[0].fullName,
                                        false,
                                        false
                                    ) { _, _ -> }
                                    Chip(
                                        regions.take(2)[1].fullName,
                                        false,
                                        false
                                    ) { _, _ -> }
                                }
                            }
                        }
                        // With three extras, the first two are laid out by the block above and the
                        // third gets its own line.
                        if (regions.size == 3) {
                            Chip(
                                regions[2].fullName,
                                false,
                                false
                            ) { _, _ -> }
                        }
                        // With four extras, the block above already placed items 0 and 1.
                        // takeLast(2) picks items 2 and 3 for a second width-checked pair.
                        if (regions.size == 4) {
                            if (
                                (regions.takeLast(2)[0].fullName.length * charWidth) + (regions.takeLast(
                                    2
                                )[1].fullName.length * charWidth) > portrait - padding
                            ) {
                                Chip(
                                    regions.takeLast(2)[0].fullName,
                                    false,
                                    false
                                ) { _, _ -> }
                                Chip(
                                    regions.takeLast(2)[1].fullName,
                                    false,
                                    false
                                ) { _, _ -> }
                            } else {
                                Row(verticalAlignment = Alignment.Top) {
                                    Chip(
                                        regions.takeLast(2)[0].fullName,
                                        false,
                                        false
                                    ) { _, _ -> }
                                    Chip(
                                        regions.takeLast(2)[1].fullName,
                                        false,
                                        false
                                    ) { _, _ -> }
                                }
                            }
                        }

                        // Counts the full unfiltered list, the same source the chips come from,
                        // rather than the filtered extras.
                        val regionsCount =
                            (viewModel.personData.value as CheckFormData).region.value?.region?.size ?: 0
                        if (regionsCount > 5) {
                            // Five chips are already visible, so 8 regions show "+ еще 3". Five or
                            // fewer regions show no overflow chip.
                            val count = regionsCount - 5
                            Chip(
                                "+ еще $count",
                                false,
                                false
                            ) { _, _ -> }
                        }
                    }
                    // The "Выбрать" prompt is hidden only when the state string equals "unit", and
                    // this holds even when a single region is chosen.
                    if (viewModel.getMultiRegionSelectionState() != "unit") {
                        Text(
                            text = "Выбрать",
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                            color = Colors.textPrimary,
                            style = MaterialTheme.typography.body1
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
            // Sits outside the weighted column, so it stays at the row's right edge however much
            // text the column holds.
            Icon(
                imageVector = Icons.Filled.ArrowDropDown,
                contentDescription = null,
                modifier = Modifier.padding(
                    start = 8.dp,
                    top = 16.dp,
                    end = 0.dp,
                    bottom = 16.dp
                ),
                tint = Colors.gray
            )
        }
    }
}
