/*
 * Renders Country entries of a mixed List<Any> as rows in an adapter-delegates RecyclerView
 * adapter, each showing the title with a selected or unselected radio icon at its end. The
 * delegates manager asks isForViewType which entries this delegate owns, creates holders through
 * onCreateViewHolder and binds them in onBindViewHolder; a tap on the text passes the bound
 * Country to the click callback.
 */
package ru.velbelix.lk.ui._global.list

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.ItemCountryBinding
import ru.velbelix.lk.entity.common.Country
import ru.velbelix.lk.util.inflate
import ru.velbelix.lk.util.setDrawableEnd

class IndividualCountryAdapterDelegate(
        private val clickListener: (Country) -> Unit): AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_country))
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Country
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // Both casts hold because the manager only routes here the positions that passed
        // isForViewType, together with holders this delegate created.
        val country = items[position] as Country
        val viewHolder = holder as ViewHolder
        viewHolder.bind(country)
    }

    private inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemCountryBinding.bind(itemView)
        // поле для хранения сущности
        private lateinit var item: Country

        // обработка нажатия на элемент списка
        init {
            // The listener is attached once per holder and reads item only when tapped, so a
            // recycled holder reports the Country it was last bound to.
            binding.textItem.setOnClickListener {
                clickListener.invoke(item)
            }
        }

        /**
         * Заполнение данных ячеек списка.
         */
        @SuppressLint("SetTextI18n")
        fun bind(itemData: Country) {
            item = itemData

            binding.textItem.text = item.title // отображение названия

            if (item.selected) // отображение радио-кнопок
                binding.textItem.setDrawableEnd(R.drawable.ic_radio_selected)
            else
                binding.textItem.setDrawableEnd(R.drawable.ic_radio)
        }

    }

}
