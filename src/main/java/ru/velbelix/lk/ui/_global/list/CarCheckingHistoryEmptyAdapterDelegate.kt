/*
 * Draws item_car_checking_history_empty for each CarCheckingHistoryEmpty entry in the list; the
 * layout is static, so binding does nothing.
 */
package ru.velbelix.lk.ui._global.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.velbelix.lk.R
import ru.velbelix.lk.util.inflate

class CarCheckingHistoryEmptyAdapterDelegate : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_car_checking_history_empty))
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is CarCheckingHistoryEmpty
    }

    /**
     * No-op: the marker carries no data, and the holder attaches no listeners that would need
     * rebinding.
     */
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>,
    ) = Unit

    private inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
