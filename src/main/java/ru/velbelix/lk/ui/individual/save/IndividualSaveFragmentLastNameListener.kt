/*
 * Mirrors the last-name text into the card's query, removes any error from the last-name layout
 * and shows a clear icon while the text is non-empty.
 */
package ru.velbelix.lk.ui.individual.save

import com.google.android.material.textfield.TextInputLayout
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.util.clearError

internal class IndividualSaveFragmentLastNameListener(
    private val individualCard: IndividualCard,
    private val fragment: IndividualSaveFragment
) : (String) -> Unit {
    override fun invoke(value: String) {
        individualCard.query.lastName = value
        // The error is cleared before the icon update and whatever the value. Even erasing the
        // whole name removes an earlier error from the layout.
        fragment.fields.tilLastName.clearError()
        with(fragment.fields.tilLastName) {
            if (value.isEmpty()) {
                endIconMode = TextInputLayout.END_ICON_NONE
            } else {
                endIconMode = TextInputLayout.END_ICON_CUSTOM
                setEndIconDrawable(R.drawable.ic_close_black_60)
                setEndIconOnClickListener {
                    fragment.fields.editLastName.setText(null)
                    fragment.fields.editLastName.requestFocus()
                }
            }
        }
    }
}
