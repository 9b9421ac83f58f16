/*
 * Lists IndividualAttachment items as rows. Deleted attachments are dimmed and cannot be tapped.
 * Others are shown at full opacity and pass taps to clickListener. Holders are recycled, so both
 * branches of bind reset every alpha and the click state; otherwise a row once bound as deleted
 * could stay dim or dead when reused. The title comes from getName with a per-holder
 * ResourceManager, and info is shown as is.
 */
package ru.velbelix.lk.ui._global.list

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.ItemIndividualDetailAttachmentBinding
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.model.system.ResourceManager
import ru.velbelix.lk.util.inflate

class IndividualAttachmentAdapterDelegate(
    private val clickListener: (IndividualAttachment) -> Unit,
) : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_individual_detail_attachment))
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is IndividualAttachment

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ViewHolder).bind(items[position] as IndividualAttachment)
    }

    private inner class ViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Each holder builds its own ResourceManager from its view's context, and getName uses it
         * to produce the title.
         */
        private val resourceManager: ResourceManager = ResourceManager(itemView.context)
        private val binding: ItemIndividualDetailAttachmentBinding = ItemIndividualDetailAttachmentBinding.bind(itemView)

        fun bind(item: IndividualAttachment) {

            // In the deleted state the image fades more than the text, 0.4 against 0.6.
            if (item.isDeleted) {
                binding.itemClick.alpha = 0.6f
                binding.imageAttachment.alpha = 0.4f
                binding.textInfo.alpha = 0.6f
                binding.textTitle.alpha = 0.6f
                // Android's setOnClickListener marks a view clickable even when given null. The
                // clickable flag must therefore be cleared after this call, not before.
                binding.itemClick.setOnClickListener(null)
                binding.itemClick.isClickable = false
            } else {
                binding.itemClick.alpha = 1.0f
                binding.imageAttachment.alpha = 1.0f
                binding.textInfo.alpha = 1.0f
                binding.textTitle.alpha = 1.0f
                // A new listener is created on every bind, capturing that bind's item, so taps
                // report the row's current attachment.
                binding.itemClick.setOnClickListener {
                    clickListener(item)
                }
                binding.itemClick.isClickable = true
            }

            binding.textTitle.text = item.getName(resourceManager)
            binding.textInfo.text = item.info

        }

    }
}
