/*
 * Copies each new birth date string into the card's query, clears the layout's error and swaps its
 * end icon. Empty text gets a calendar icon that calls the presenter's birth date handler; other
 * text gets a close icon that empties and refocuses the field.
 */
package ru.velbelix.lk.ui.individual.save

import ru.velbelix.lk.R
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.util.clearError

internal class IndividualSaveFragmentInitTextChangeListeners4(private val individualCard: IndividualCard,
                                         private val fragment: IndividualSaveFragment): (String) -> Unit {
    override fun invoke(it: String) {
        individualCard.query.birth = it
        fragment.fields.tilBirth.apply {
            clearError()
            // The icon is hidden first and shown again in both branches, so every call ends with
            // it visible.
            isEndIconVisible = false
            if(it.isEmpty()) {
                setEndIconDrawable(R.drawable.ic_calendar)
                isEndIconVisible = true
                setEndIconOnClickListener {
                    // An empty field turns the icon into a date picker trigger handled by the
                    // presenter.
                    fragment.presenter.onSelectBirthClicked()
                }
            } else {
                setEndIconDrawable(R.drawable.ic_close_black_60)
                isEndIconVisible = true
                setEndIconOnClickListener {
                    fragment.fields.editBirth.text = null
                    fragment.fields.editBirth.requestFocus()
                }
            }
        }
    }
}
