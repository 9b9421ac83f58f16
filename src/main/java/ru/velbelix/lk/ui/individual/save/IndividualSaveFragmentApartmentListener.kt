/*
 * Stores each new apartment text in the card's query, then sets the apartment input layout's end
 * icon. Empty text gets no icon. Any other text gets a close button, and tapping it empties the
 * apartment edit field and returns focus to it.
 */
package ru.velbelix.lk.ui.individual.save

import com.google.android.material.textfield.TextInputLayout
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.individual.IndividualCard

internal class IndividualSaveFragmentApartmentListener(
    private val individualCard: IndividualCard,
    private val fragment: IndividualSaveFragment
) : (String) -> Unit {
    override fun invoke(value: String) {
        individualCard.query.apartment = value
        with(fragment.fields.tilApartment) {
            if (value.isEmpty()) {
                endIconMode = TextInputLayout.END_ICON_NONE
            } else {
                endIconMode = TextInputLayout.END_ICON_CUSTOM
                setEndIconDrawable(R.drawable.ic_close_black_60)
                // Setting this listener on each non-empty call replaces the earlier one, so only
                // one handler is ever attached.
                setEndIconOnClickListener {
                    fragment.fields.editApartment.setText(null)
                    fragment.fields.editApartment.requestFocus()
                }
            }
        }
    }
}
