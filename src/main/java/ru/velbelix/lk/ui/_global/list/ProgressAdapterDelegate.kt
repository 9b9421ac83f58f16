/*
 * Claims the ProgresItem row and inflates item_progress for it; the holder keeps nothing, since
 * the row never changes.
 */
package ru.velbelix.lk.ui._global.list

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import ru.velbelix.lk.R
import ru.velbelix.lk.util.inflate

/**
 * Shows a loading indicator for the ProgresItem row; the layout is static, so binding does
 * nothing.
 */
class ProgressAdapterDelegate : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.item_progress))

    /**
     * An identity check against the singleton object, so no other item can match.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] === ProgresItem

    /**
     * Returns Unit at once, and the payloads are ignored as well.
     */
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) = Unit

    private class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
