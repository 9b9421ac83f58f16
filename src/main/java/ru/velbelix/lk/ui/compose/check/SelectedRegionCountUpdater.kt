/*
 * Recounts the regions chosen in the activity's view model and writes that number into a Compose
 * state, so composables reading it recompose.
 */
package ru.velbelix.lk.ui.compose.check

import androidx.compose.runtime.MutableState
import ru.velbelix.lk.entity.common.Region

internal class SelectedRegionCountUpdater(private val regionsSelected: MutableState<Int>, private val activity: CheckFormActivity) :
    Function0<Unit> {
    override fun invoke() {
        val value = regionsSelected
        val regionForm = activity.viewModel.personData.value.region.value
        // A null region form yields a null list here, which the next line treats as empty.
        val list: List<Region>? = if (regionForm == null) null else regionForm.region
        // A missing form or null list both store 0; a list of three regions stores 3.
        value.value = (list ?: emptyList()).size
    }
}
