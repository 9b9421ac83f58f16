/*
 * Keeps query.street equal to the street text and sets the street layout's end icon to match
 * whether that text is empty.
 */
package ru.velbelix.lk.ui.individual.save

import com.google.android.material.textfield.TextInputLayout
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.individual.IndividualCard

internal class IndividualSaveFragmentStreetListener(
    private val individualCard: IndividualCard,
    private val fragment: IndividualSaveFragment
) : (String) -> Unit {
    override fun invoke(value: String) {
        individualCard.query.street = value
        with(fragment.fields.tilStreet) {
            // Empty text hides the icon. Non-empty text shows the close drawable, and its tap
            // calls setText(null) on editStreet and focuses it.
            if (value.isEmpty()) {
                endIconMode = TextInputLayout.END_ICON_NONE
            } else {
                endIconMode = TextInputLayout.END_ICON_CUSTOM
                setEndIconDrawable(R.drawable.ic_close_black_60)
                setEndIconOnClickListener {
                    fragment.fields.editStreet.setText(null)
                    fragment.fields.editStreet.requestFocus()
                }
            }
        }
    }
}
