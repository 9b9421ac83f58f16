/*
 * Copies the document series text into the query's foreignerDocumentSeries field, then sets the
 * series layout's end icon: none for empty text, a close icon for anything else.
 */
package ru.velbelix.lk.ui.individual.save

import com.google.android.material.textfield.TextInputLayout
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.individual.IndividualCard

internal class IndividualSaveFragmentDocumentSeriesListener(
    private val individualCard: IndividualCard,
    private val fragment: IndividualSaveFragment
) : (String) -> Unit {
    override fun invoke(value: String) {
        individualCard.query.foreignerDocumentSeries = value
        with(fragment.fields.tilDocumentSeries) {
            if (value.isEmpty()) {
                endIconMode = TextInputLayout.END_ICON_NONE
            } else {
                endIconMode = TextInputLayout.END_ICON_CUSTOM
                setEndIconDrawable(R.drawable.ic_close_black_60)
                // The edit text is set to null, which a TextView shows as empty. Focus is then
                // requested so the user can type the series again.
                setEndIconOnClickListener {
                    fragment.fields.editDocumentSeries.setText(null)
                    fragment.fields.editDocumentSeries.requestFocus()
                }
            }
        }
    }
}
