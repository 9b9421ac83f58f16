/*
 * Writes each new foreign passport number into the card's query and toggles a close icon on the
 * foreign passport layout. The icon is removed when the text is empty and shown otherwise.
 */
package ru.velbelix.lk.ui.individual.save

import com.google.android.material.textfield.TextInputLayout
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.individual.IndividualCard

internal class IndividualSaveFragmentInitTextChangeListeners7(private val individualCard: IndividualCard,
                                          private val fragment: IndividualSaveFragment): (String) -> Unit {
    override fun invoke(it: String) {
        individualCard.query.foreignerPassportNumber = it
        fragment.fields.tilPassportForeigner.apply {
            if(it.isEmpty()) {
                endIconMode = TextInputLayout.END_ICON_NONE
            } else {
                endIconMode = TextInputLayout.END_ICON_CUSTOM
                setEndIconDrawable(R.drawable.ic_close_black_60)
                // This listener replaces any earlier one on each non-empty change. A tap empties
                // the field and returns focus to it.
                setEndIconOnClickListener {
                    fragment.fields.editPassportForeigner.text = null
                    fragment.fields.editPassportForeigner.requestFocus()
                }
            }
        }
    }
}
