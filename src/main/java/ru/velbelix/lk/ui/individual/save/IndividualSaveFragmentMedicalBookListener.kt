/*
 * Saves the medical book text into the card's query and gives the medical book layout a clear icon
 * only when that text is non-empty.
 */
package ru.velbelix.lk.ui.individual.save

import com.google.android.material.textfield.TextInputLayout
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.individual.IndividualCard

internal class IndividualSaveFragmentMedicalBookListener(
    private val individualCard: IndividualCard,
    private val fragment: IndividualSaveFragment
) : (String) -> Unit {
    override fun invoke(value: String) {
        individualCard.query.medicalBook = value
        with(fragment.fields.tilMedicalBook) {
            if (value.isEmpty()) {
                endIconMode = TextInputLayout.END_ICON_NONE
            } else {
                endIconMode = TextInputLayout.END_ICON_CUSTOM
                setEndIconDrawable(R.drawable.ic_close_black_60)
                // The handler empties editMedicalBook and moves focus back to it. Later non-empty
                // values set it again and replace this one.
                setEndIconOnClickListener {
                    fragment.fields.editMedicalBook.setText(null)
                    fragment.fields.editMedicalBook.requestFocus()
                }
            }
        }
    }
}
