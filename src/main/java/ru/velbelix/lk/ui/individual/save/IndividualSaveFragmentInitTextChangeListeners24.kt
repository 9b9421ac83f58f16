/*
 * Stores each new string from the job type input as the foreigner activity type in the card's
 * query, then toggles a close icon on the layout. No icon is shown when the text is empty.
 */
package ru.velbelix.lk.ui.individual.save

import com.google.android.material.textfield.TextInputLayout
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.individual.IndividualCard

internal class IndividualSaveFragmentInitTextChangeListeners24(private val individualCard: IndividualCard,
                                          private val fragment: IndividualSaveFragment): (String) -> Unit {
    override fun invoke(it: String) {
        // The value goes into foreignerActivityType, while the widgets used below are tilJobType
        // and editJobType.
        individualCard.query.foreignerActivityType = it
        fragment.fields.tilJobType.apply {
            if(it.isEmpty()) {
                endIconMode = TextInputLayout.END_ICON_NONE
            } else {
                endIconMode = TextInputLayout.END_ICON_CUSTOM
                setEndIconDrawable(R.drawable.ic_close_black_60)
                setEndIconOnClickListener {
                    fragment.fields.editJobType.text = null
                    fragment.fields.editJobType.requestFocus()
                }
            }
        }
    }
}
