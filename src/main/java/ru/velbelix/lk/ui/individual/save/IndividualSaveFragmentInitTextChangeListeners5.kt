/*
 * Copies each new passport issue date string into the card's query and swaps the end icon on its
 * layout. An empty field shows a calendar icon that calls the presenter's issue date handler; a
 * filled field shows a close icon that clears it.
 */
package ru.velbelix.lk.ui.individual.save

import ru.velbelix.lk.R
import ru.velbelix.lk.entity.individual.IndividualCard

internal class IndividualSaveFragmentInitTextChangeListeners5(private val individualCard: IndividualCard,
                                         private val fragment: IndividualSaveFragment): (String) -> Unit {
    override fun invoke(it: String) {
        individualCard.query.passportDate = it
        fragment.fields.tilPassportRfIssueDate.apply {
            // Unlike the birth field, no error is cleared here; the icon is only hidden, swapped
            // and shown again.
            isEndIconVisible = false
            if(it.isEmpty()) {
                setEndIconDrawable(R.drawable.ic_calendar)
                isEndIconVisible = true
                setEndIconOnClickListener {
                    // When there is no text, the icon asks the presenter to select an issue date
                    // instead of clearing the field.
                    fragment.presenter.onSelectPassportIssueDateClicked()
                }
            } else {
                setEndIconDrawable(R.drawable.ic_close_black_60)
                isEndIconVisible = true
                setEndIconOnClickListener {
                    fragment.fields.editPassportRfIssueDate.text = null
                    fragment.fields.editPassportRfIssueDate.requestFocus()
                }
            }
        }
    }
}
