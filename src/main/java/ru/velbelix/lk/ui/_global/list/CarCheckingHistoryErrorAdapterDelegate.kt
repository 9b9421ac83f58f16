/*
 * Shows view_car_checking_history_error wherever the list holds CarCheckingHistoryError, and
 * routes its two buttons to the constructor callbacks. The retry button calls errorListener and
 * the support button calls supportListener. Nothing is bound per position because the marker
 * carries no data.
 */
package ru.velbelix.lk.ui._global.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.ViewCarCheckingHistoryErrorBinding
import ru.velbelix.lk.util.inflate

class CarCheckingHistoryErrorAdapterDelegate(
    private val errorListener: () -> Unit,
    private val supportListener: () -> Unit,
) : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_car_checking_history_error))
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is CarCheckingHistoryError
    }

    /**
     * No-op: both listeners are attached once in the holder's init, so rebinding a recycled holder
     * needs no work.
     */
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>,
    ) = Unit

    private inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val binding = ViewCarCheckingHistoryErrorBinding.bind(itemView)

        init {
            binding.buttonErrorRetry.setOnClickListener { errorListener() }
            binding.buttonSupport.setOnClickListener { supportListener() }
        }
    }
}
