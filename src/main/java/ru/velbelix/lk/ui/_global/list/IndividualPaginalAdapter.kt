/*
 * A RecyclerView adapter that diffs its items off the main thread, hands each item to a registered
 * delegate and asks for more data as binding nears the end of the list. Callers push each page
 * through update, which replaces the whole list and may add a progress row. setFullData turns off
 * further page requests.
 */
package ru.velbelix.lk.ui._global.list

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

import ru.velbelix.lk.entity.individual.IndividualCard

class IndividualPaginalAdapter(
    private val nextPageCallback: () -> Unit,
    private val itemDiff: (oldItem: Any, newItem: Any) -> Boolean,
    vararg delegate: AdapterDelegate<List<Any>>
) : AsyncListDifferDelegationAdapter<Any>(
    object : DiffUtil.ItemCallback<Any>() {
        /**
         * Two IndividualCard values with the same id count as the same item. For any other pair,
         * including cards whose ids differ, itemDiff decides.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            if (oldItem is IndividualCard && newItem is IndividualCard && oldItem.id == newItem.id)
                true
            else
                itemDiff(oldItem, newItem)

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
            oldItem == newItem

        /**
         * A non-null payload marks every content change as a partial update, so RecyclerView can
         * rebind the existing holder rather than cross-fade a new one.
         */
        override fun getChangePayload(oldItem: Any, newItem: Any): Any =
            Any()
    }
), ItemProvider<Any> {

    init {
        items = mutableListOf()
        // The progress delegate is registered before the caller's delegates, so it can render the
        // ProgresItem row that update appends.
        delegatesManager.addDelegate(ProgressAdapterDelegate())
        delegate.forEach {
            delegatesManager.addDelegate(it)
        }
    }

    // When true, binding no longer calls nextPageCallback.
    private var fullData: Boolean = false

    fun setFullData(fullData: Boolean) {
        this.fullData = fullData
    }

    // Builds a new list each time, so the differ always compares two separate lists. ProgresItem,
    // when requested, is always the last row.
    fun update(data: List<Any>, isPageProgress: Boolean) {
        items = mutableListOf<Any>().apply {
            addAll(data)
            if (isPageProgress)
                add(ProgresItem)
        }
    }

    // With 50 items, binding any position from 30 to 49 calls nextPageCallback, and it fires again
    // on every such bind, so the callback must tolerate repeated calls. With fewer than 20 items,
    // every bind calls it.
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
