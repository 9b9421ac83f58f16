/*
 * Copies each new driver licence issue date string into the card's query and switches the end icon
 * on its layout. Empty text gets a calendar icon that calls the presenter's issue date handler;
 * other text gets a close icon that clears and refocuses the field.
 */
package ru.velbelix.lk.ui.individual.save

import ru.velbelix.lk.R
import ru.velbelix.lk.entity.individual.IndividualCard

internal class IndividualSaveFragmentInitTextChangeListeners8(private val individualCard: IndividualCard,
                                          private val fragment: IndividualSaveFragment): (String) -> Unit {
    override fun invoke(it: String) {
        individualCard.query.driverLicenseDate = it
        fragment.fields.tilDriverLicenseIssueDate.apply {
            // Hiding before the drawable is swapped, then showing in either branch, leaves the
            // icon visible after each change.
            isEndIconVisible = false
            if(it.isEmpty()) {
                setEndIconDrawable(R.drawable.ic_calendar)
                isEndIconVisible = true
                setEndIconOnClickListener {
                    // The calendar action is bound only while the field is empty.
                    fragment.presenter.onSelectDriverIssueDateClicked()
                }
            } else {
                setEndIconDrawable(R.drawable.ic_close_black_60)
                isEndIconVisible = true
                setEndIconOnClickListener {
                    fragment.fields.editDriverLicenseIssueDate.text = null
                    fragment.fields.editDriverLicenseIssueDate.requestFocus()
                }
            }
        }
    }
}
