/*
 * Inflates its own layout into this constraint layout and lets the caller attach one click action
 * to the add button inside it.
 */
package ru.velbelix.lk.ui._global.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ru.velbelix.lk.databinding.ViewCarEmptyBinding

class CarEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewCarEmptyBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each call replaces the earlier click listener, so only the last action passed runs.
     */
    fun setAddCardAction(action: () -> Unit) {
        binding.fabAddIndividual.setOnClickListener {
            action()
        }
    }
}
