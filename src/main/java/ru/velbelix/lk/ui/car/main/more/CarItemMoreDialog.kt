/*
 * Shows a small dialog for one car card, titled with its brand and year in two colours, with two
 * buttons that each pass the card to their callback and then close the dialog. The view is
 * inflated and wired once in the constructor. The AlertDialog itself is only built in show(),
 * which stores it in alertDialog so the click handlers can dismiss it.
 */
package ru.velbelix.lk.ui.car.main.more

import android.app.AlertDialog
import android.content.Context
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.DialogCarItemMoreBinding
import ru.velbelix.lk.entity.car.CarCard

class CarItemMoreDialog(
    private val context: Context,
    private val carCard: CarCard,
    private val changeGroupClickListener: (CarCard) -> Unit,
    private val removeClickListener: (CarCard) -> Unit
) {

    /**
     * Inflated eagerly so init can fill the title and attach the listeners before any dialog
     * exists.
     */
    private val binding = DialogCarItemMoreBinding.inflate(LayoutInflater.from(context))

    /**
     * Assigned only by show(); the click handlers read it, and the buttons can only be pressed
     * once show() has put the view on screen.
     */
    private lateinit var alertDialog: AlertDialog

    init {
        val brand = carCard.query.brandName
        val year = carCard.query.yearWithPrimaryField
        // Picks one of four titles depending on which parts are non-blank; for brand "Toyota" and
        // year "2010" this gives "Toyota, 2010".
        val brandYear = when {
            brand.isNotBlank() && year.isNotBlank() -> {
                SpannableString("$brand, $year").apply {
                    // The primary colour runs from 0 to brand.length + 2, covering the brand and
                    // its ", " separator: 0 to 8 in the example.
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(context, R.color.textPrimary)
                        ),
                        0,
                        brand.length + 2,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // The secondary colour starts right after the separator and ends at the end of
                    // the string, 8 to 12 for "2010".
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(context, R.color.textSecondary)
                        ),
                        brand.length + 2,
                        brand.length + 2 + year.length,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            brand.isNotBlank() -> {
                SpannableString(brand).apply {
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(context, R.color.textPrimary)
                        ),
                        0,
                        brand.length,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            year.isNotBlank() -> {
                SpannableString(year).apply {
                    setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(context, R.color.textSecondary)
                        ),
                        0,
                        year.length,
                        SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            else -> {
                // When both parts are blank, the title is left empty and has no spans.
                SpannableString("")
            }
        }

        binding.textCarName.text = brandYear
        binding.buttonChangeGroup.setOnClickListener {
            changeGroupClickListener.invoke(carCard)
            alertDialog.dismiss()
        }
        binding.buttonRemove.setOnClickListener {
            removeClickListener.invoke(carCard)
            alertDialog.dismiss()
        }
    }

    fun show() {
        alertDialog = AlertDialog.Builder(context)
            .setView(binding.root)
            .show()
    }
}
