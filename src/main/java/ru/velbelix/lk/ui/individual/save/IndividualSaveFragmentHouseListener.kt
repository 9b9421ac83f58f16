/*
 * Stores the house text in individualCard.query.house and then sets the house layout's end icon
 * from that text.
 */
package ru.velbelix.lk.ui.individual.save

import com.google.android.material.textfield.TextInputLayout
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.individual.IndividualCard

internal class IndividualSaveFragmentHouseListener(
    private val individualCard: IndividualCard,
    private val fragment: IndividualSaveFragment
) : (String) -> Unit {
    override fun invoke(value: String) {
        individualCard.query.house = value
        with(fragment.fields.tilHouse) {
            // Empty text sets the end icon mode to NONE. Text such as "12" switches it to CUSTOM,
            // with the close drawable and a handler that clears editHouse.
            if (value.isEmpty()) {
                endIconMode = TextInputLayout.END_ICON_NONE
            } else {
                endIconMode = TextInputLayout.END_ICON_CUSTOM
                setEndIconDrawable(R.drawable.ic_close_black_60)
                setEndIconOnClickListener {
                    fragment.fields.editHouse.setText(null)
                    fragment.fields.editHouse.requestFocus()
                }
            }
        }
    }
}
