/*
 * Builds a small action dialog for one IndividualCard. The constructor inflates the layout, fills
 * in the person's name, and wires the change-group and remove buttons. show() then creates and
 * displays the AlertDialog. Each button passes the card to its callback and then dismisses the
 * dialog.
 */
package ru.velbelix.lk.ui.individual.main.more

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import ru.velbelix.lk.R
import ru.velbelix.lk.entity.individual.IndividualCard

class IndividualItemMoreDialog(
    private val context: Context,
    private val individualCard: IndividualCard,
    private val changeGroupClickListener: (IndividualCard) -> Unit,
    private val removeClickListener: (IndividualCard) -> Unit,
) {

    /**
     * Assigned only in show(). A button click before show() would throw, because the property is
     * still uninitialized.
     */
    private lateinit var alertDialog: AlertDialog
    /**
     * Inflated without a parent, because the AlertDialog attaches it through setView.
     */
    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_individual_item_more, null)

    init {
        val individualNameBuilder = SpannableStringBuilder()
            .append(individualCard.fioWithNewlinePatronymic)

        // The birth year is added only when it is non-blank, in a gray span after the name. For
        // example, "1985" becomes ", 1985 г.р.".
        if(individualCard.query.birthYear.isNotBlank()){
            individualNameBuilder.append(
                ", ${individualCard.query.birthYear} г.р.",
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.black40)),
                SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE,
            )
        }

        view.findViewById<AppCompatTextView>(R.id.textIndividualName).text = individualNameBuilder
        view.findViewById<View>(R.id.buttonChangeGroup).setOnClickListener {
            changeGroupClickListener(individualCard)
            alertDialog.dismiss()
        }
        view.findViewById<View>(R.id.buttonRemove).setOnClickListener {
            removeClickListener(individualCard)
            alertDialog.dismiss()
        }
    }

    fun show(){
        alertDialog = AlertDialog.Builder(context)
            .setView(view)
            .show()
    }

}
