/*
 * Feeds a RecyclerView through an async differ. update builds a new list from the data plus an
 * optional ProgresItem, the differ works out the changes, and binding near the end calls
 * nextPageCallback. setFullData switches that call off. The same items are exposed through
 * ItemProvider to code outside the adapter.
 */
package ru.velbelix.lk.ui._global.list

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

import ru.velbelix.lk.entity.car.CarCard

/**
 * Paged list adapter for car cards: shows data plus an optional trailing progress row, and asks
 * for the next page while binding nears the end unless full data is set.
 */
class CarPaginalAdapter(
    private val nextPageCallback: () -> Unit,
    private val itemDiff: (oldItem: Any, newItem: Any) -> Boolean,
    vararg delegate: AdapterDelegate<List<Any>>
) : AsyncListDifferDelegationAdapter<Any>(
    object : DiffUtil.ItemCallback<Any>() {
        /**
         * Two cards with the same id always count as the same item; any other pair is left to
         * itemDiff.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            if (oldItem is CarCard && newItem is CarCard && oldItem.id == newItem.id)
                true
            else
                itemDiff(oldItem, newItem)

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
            oldItem == newItem

        /**
         * Every changed item is reported with a non-null payload that carries no data.
         */
        override fun getChangePayload(oldItem: Any, newItem: Any): Any =
            Any()
    }
), ItemProvider<Any> {

    init {
        items = mutableListOf()
        delegatesManager.addDelegate(ProgressAdapterDelegate())
        delegate.forEach {
            delegatesManager.addDelegate(it)
        }
    }

    private var fullData: Boolean = false

    fun setFullData(fullData: Boolean) {
        this.fullData = fullData
    }

    fun update(data: List<Any>, isPageProgress: Boolean) {
        // Assigning a new list starts the async diff; nothing else notifies the RecyclerView.
        items = mutableListOf<Any>().apply {
            addAll(data)
            if (isPageProgress)
                add(ProgresItem)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>) {
        super.onBindViewHolder(holder, position, payloads)

        // request the next page once binding reaches the last 20 items
        if (fullData.not() && position >= items.size - 20) {
            nextPageCallback()
        }
    }

    override fun get(position: Int): Any =
        items[position]

    override fun size(): Int =
        items.size
}
