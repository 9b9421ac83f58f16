/*
 * A list adapter whose row types come entirely from the delegates passed in. show swaps in a new
 * list, and AsyncListDifferDelegationAdapter diffs it using the callback below. get and size
 * expose the current items through ItemProvider.
 */
package ru.velbelix.lk.ui._global.list

import androidx.recyclerview.widget.DiffUtil

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

import ru.velbelix.lk.entity.common.Country

class CountryAdapter(
    vararg delegate: AdapterDelegate<List<Any>>
) : AsyncListDifferDelegationAdapter<Any>(
    object : DiffUtil.ItemCallback<Any>() {
        /**
         * Only two Country items with equal code3 count as the same. Any other item, or any
         * non-Country pair, is treated as removed and inserted.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem is Country && newItem is Country && oldItem.code3 == newItem.code3
        /**
         * This is checked only after the items match. For example, the same code3 with selected
         * changing from false to true returns false, so only that row is rebound.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem is Country && newItem is Country && oldItem.selected == newItem.selected
    }
), ItemProvider<Any> {

    init {
        // Starting with an empty list lets get and size work before the first show.
        items = mutableListOf<Any>()
        delegate.forEach { delegatesManager.addDelegate(it) }
    }

    fun show(data: List<Any>) {
        // The data is copied into a new list, so the differ never keeps the caller's list
        // instance.
        val list = mutableListOf<Any>()
        list.addAll(data)
        items = list
    }

    override fun get(position: Int): Any = items[position]
    override fun size(): Int = items.size
}
