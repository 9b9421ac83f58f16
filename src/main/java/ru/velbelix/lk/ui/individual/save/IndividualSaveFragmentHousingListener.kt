/*
 * Updates the query's corps property from the housing text field, then shows or hides a clear icon
 * on the housing layout. The query property and the layout use different names for the same value.
 */
package ru.velbelix.lk.ui.individual.save

import com.google.android.material.textfield.TextInputLayout
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.individual.IndividualCard

internal class IndividualSaveFragmentHousingListener(
    private val individualCard: IndividualCard,
    private val fragment: IndividualSaveFragment
) : (String) -> Unit {
    override fun invoke(value: String) {
        individualCard.query.corps = value
        with(fragment.fields.tilHousing) {
            // No icon for empty text. For non-empty text the close drawable appears, and its tap
            // empties editHousing and refocuses it.
            if (value.isEmpty()) {
                endIconMode = TextInputLayout.END_ICON_NONE
            } else {
                endIconMode = TextInputLayout.END_ICON_CUSTOM
                setEndIconDrawable(R.drawable.ic_close_black_60)
                setEndIconOnClickListener {
                    fragment.fields.editHousing.setText(null)
                    fragment.fields.editHousing.requestFocus()
                }
            }
        }
    }
}
