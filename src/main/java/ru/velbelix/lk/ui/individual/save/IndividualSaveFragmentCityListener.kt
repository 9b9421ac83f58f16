/*
 * Copies the city text into individualCard.query.city and only then updates the city layout's end
 * icon. The stored value is never behind the icon state.
 */
package ru.velbelix.lk.ui.individual.save

import com.google.android.material.textfield.TextInputLayout
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.individual.IndividualCard

internal class IndividualSaveFragmentCityListener(
    private val individualCard: IndividualCard,
    private val fragment: IndividualSaveFragment
) : (String) -> Unit {
    override fun invoke(value: String) {
        individualCard.query.city = value
        with(fragment.fields.tilCity) {
            // Empty text gets no end icon. Any non-empty text, even a single space, gets the clear
            // button.
            if (value.isEmpty()) {
                endIconMode = TextInputLayout.END_ICON_NONE
            } else {
                endIconMode = TextInputLayout.END_ICON_CUSTOM
                setEndIconDrawable(R.drawable.ic_close_black_60)
                setEndIconOnClickListener {
                    fragment.fields.editCity.setText(null)
                    fragment.fields.editCity.requestFocus()
                }
            }
        }
    }
}
