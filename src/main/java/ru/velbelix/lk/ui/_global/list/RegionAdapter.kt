/*
 * Async-diffing adapter for region rows. show hands a copied list to the differ, which matches
 * regions by fullName and redraws those whose selected flag changed.
 */
package ru.velbelix.lk.ui._global.list

import androidx.recyclerview.widget.DiffUtil

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

import ru.velbelix.lk.entity.common.Region

/**
 * Region list adapter; regions are matched by full name, the key the region picker selects by.
 */
class RegionAdapter(
    vararg delegate: AdapterDelegate<List<Any>>
) : AsyncListDifferDelegationAdapter<Any>(
    object : DiffUtil.ItemCallback<Any>() {
        /**
         * Items that are not both Region never count as the same, so non-region rows are removed
         * and added again on every show.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem is Region && newItem is Region && oldItem.fullName == newItem.fullName
        /**
         * Only selected is compared, so a region whose other fields change while fullName and
         * selected stay the same keeps its old row.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem is Region && newItem is Region && oldItem.selected == newItem.selected
    }
) {

    init {
        items = mutableListOf<Any>()
        delegate.forEach { delegatesManager.addDelegate(it) }
    }

    // A fresh list is handed over each time, so the async differ sees a new list.
    fun show(data: List<Any>) {
        items = data.toList()
    }
}
