/*
 * Handles first-name text changes. The value goes into the card's query, any error on the
 * first-name layout is cleared, and the end icon becomes a clear button while the text is
 * non-empty.
 */
package ru.velbelix.lk.ui.individual.save

import com.google.android.material.textfield.TextInputLayout
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.util.clearError

internal class IndividualSaveFragmentFirstNameListener(
    private val individualCard: IndividualCard,
    private val fragment: IndividualSaveFragment
) : (String) -> Unit {
    override fun invoke(value: String) {
        individualCard.query.firstName = value
        // The error is cleared on every change, empty text included. An error shown earlier goes
        // away as soon as the field is edited.
        fragment.fields.tilFirstName.clearError()
        with(fragment.fields.tilFirstName) {
            if (value.isEmpty()) {
                endIconMode = TextInputLayout.END_ICON_NONE
            } else {
                endIconMode = TextInputLayout.END_ICON_CUSTOM
                setEndIconDrawable(R.drawable.ic_close_black_60)
                setEndIconOnClickListener {
                    fragment.fields.editFirstName.setText(null)
                    fragment.fields.editFirstName.requestFocus()
                }
            }
        }
    }
}
