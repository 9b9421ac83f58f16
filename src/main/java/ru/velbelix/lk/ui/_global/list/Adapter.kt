/*
 * Wires the given delegates into a ListDelegationAdapter, which picks the delegate for each item
 * by its isForViewType.
 */
package ru.velbelix.lk.ui._global.list

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * Plain list adapter for the given delegates; [show] replaces the whole list and redraws it.
 */
class Adapter(
    vararg delegate: AdapterDelegate<List<Any>>
) : ListDelegationAdapter<List<Any>>() {

    init {
        items = mutableListOf()
        delegate.forEach { delegatesManager.addDelegate(it) }
    }

    fun show(data: List<Any>) {
        // toList copies the data, so later changes to the caller's list don't alter what is shown.
        items = data.toList()
        notifyDataSetChanged()
    }
}
