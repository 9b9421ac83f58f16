/*
 * Shows a caption and a set of sample identifier strings for the selected tab, with each sample
 * drawn as padded text on a box filled with Colors.background. VehicleHints takes only the tab
 * index and picks one of three branches, each emitting a caption, a 4 dp spacer and one or two
 * rows of sample chips. It keeps no state, so what it draws depends only on the index passed at
 * each recomposition.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.ui.compose.Colors

/**
 * The caption, spacer and rows are emitted as siblings with no wrapping Column, so the caller's
 * layout decides how they stack. Putting this call straight into a Row would place them side by
 * side.
 */
@Composable
fun VehicleHints(tabIndex: Int) {
    // Index 0 gives four plate samples, 1 gives two VIN samples and 2 gives two chassis samples.
    // The when has no else, so an index such as 3 or -1 draws nothing.
    when (tabIndex) {
        // Госномер
        0 -> {
            // The caption's 8 dp horizontal padding equals the chips' outer padding, so the
            // caption text starts at 8 dp, the same x as the first chip's background.
            Text(
                "Вы можете проверить госномер следующих типов",
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                color = Colors.textCaption
            )
            // Adds 4 dp between the caption and the chips, on top of each chip's 4 dp outer
            // vertical padding.
            Spacer(modifier = Modifier.height(4.dp))
            // Row never wraps, so this row holds only three samples and the fourth goes in its own
            // Row below.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Padding comes before background, so the outer 8 dp by 4 dp margin stays unfilled
                // and spaces the chips apart. Only the area inside it is filled. For example, two
                // neighbouring chips' backgrounds end up 8 + 8 = 16 dp apart.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                        .background(Colors.background)
                ) {
                    // The inner Text padding sets the filled area around the label, separate from
                    // the outer gap set on the Box.
                    Text(
                        "А 007 АА | 197",
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        color = Colors.textCaption
                    )
                }
                Box(
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                        .background(Colors.background)
                ) {
                    Text(
                        "АА 007 | 77",
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        color = Colors.textCaption
                    )
                }
                Box(
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                        .background(Colors.background)
                ) {
                    Text(
                        "АА 0007 | 77",
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        color = Colors.textCaption
                    )
                }
            }
            // This second Row repeats the first row's arrangement, so the single chip lines up
            // with the left edge of the chips above.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                        .background(Colors.background)
                ) {
                    Text(
                        "0007 АА | 77",
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        color = Colors.textCaption
                    )
                }
            }
        }
        // VIN
        1 -> {
            Text(
                "Вы можете проверить VIN следующих типов",
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                color = Colors.textCaption
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Both VIN samples share one Row, so together they must fit the available width, since
            // Row does not move overflow to a new line.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                        .background(Colors.background)
                ) {
                    Text(
                        "WBANX71030CS59649",
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        color = Colors.textCaption
                    )
                }
                Box(
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                        .background(Colors.background)
                ) {
                    Text(
                        "1L1FM81Q6WY615157",
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        color = Colors.textCaption
                    )
                }
            }
        }
        // Шасси
        2 -> {
            Text(
                "Вы можете проверить шасси следующих типов",
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                color = Colors.textCaption
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The chassis samples are shown both with and without a hyphen, as two separate chips
            // in one row.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                        .background(Colors.background)
                ) {
                    Text(
                        "LN130-0128818",
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        color = Colors.textCaption
                    )
                }
                Box(
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                        .background(Colors.background)
                ) {
                    Text(
                        "RN1350007371",
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        color = Colors.textCaption
                    )
                }
            }
        }
    }
}
