/*
 * Writes the district text into the card's query and keeps a clear icon on the district layout
 * only while that text is non-empty.
 */
package ru.velbelix.lk.ui.individual.save

import com.google.android.material.textfield.TextInputLayout
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.individual.IndividualCard

internal class IndividualSaveFragmentDistrictListener(
    private val individualCard: IndividualCard,
    private val fragment: IndividualSaveFragment
) : (String) -> Unit {
    override fun invoke(value: String) {
        individualCard.query.district = value
        with(fragment.fields.tilDistrict) {
            if (value.isEmpty()) {
                endIconMode = TextInputLayout.END_ICON_NONE
            } else {
                endIconMode = TextInputLayout.END_ICON_CUSTOM
                setEndIconDrawable(R.drawable.ic_close_black_60)
                // Each non-empty call sets this listener again and replaces the earlier one.
                // Repeated typing leaves exactly one handler, which clears and refocuses
                // editDistrict.
                setEndIconOnClickListener {
                    fragment.fields.editDistrict.setText(null)
                    fragment.fields.editDistrict.requestFocus()
                }
            }
        }
    }
}
