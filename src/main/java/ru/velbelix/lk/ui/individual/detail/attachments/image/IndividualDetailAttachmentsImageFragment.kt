/*
 * Shows one attachment's image full screen. The attachment is read from the fragment arguments,
 * and its name goes into the title. Glide loads the image from an authorised URL into the image
 * view and hides the progress view once the load ends, whether it succeeds or fails. The back
 * button and onBackPressed both leave the screen through the router. Create instances through
 * getInstance, because the attachment getter throws when the arguments lack one.
 */
package ru.velbelix.lk.ui.individual.detail.attachments.image

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import ru.velbelix.lk.App
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentIndividualDetailAttachmentsImageBinding
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment
import ru.velbelix.lk.model.data.storage.Prefs
import ru.velbelix.lk.model.system.ResourceManager
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.util.gone
import ru.terrakok.cicerone.Router

class IndividualDetailAttachmentsImageFragment : BaseFragment(R.layout.fragment_individual_detail_attachments_image) {

    private val binding: FragmentIndividualDetailAttachmentsImageBinding by viewBinding(FragmentIndividualDetailAttachmentsImageBinding::bind)
    private val router: Router by lazy { scope.getInstance(Router::class.java) }
    private val prefs: Prefs by lazy { scope.getInstance(Prefs::class.java) }

    /**
     * This is read again from the arguments on every access and is not cached. It throws
     * IllegalArgumentException when the value is missing or is not an IndividualAttachment.
     */
    private val attachment: IndividualAttachment
        get() = (arguments?.getSerializable(ARG_ATTACHMENT) as? IndividualAttachment)
            ?: throw IllegalArgumentException("Attachment not found")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            textTitle.text = attachment.getName(ResourceManager(requireContext()))
            buttonBack.setOnClickListener { onBackPressed() }
            // The bearer token is read from prefs once, when the view is created. LazyHeaders then
            // sends it as the Authorization header on the request for this attachment's content
            // URL, which is built from its id.
            Glide.with(imageView)
                .load(
                    GlideUrl(
                        App.hostUrl("https://api.attachments-host.example/api/v1/attachment/downloadcontent/${attachment.id}"),
                        LazyHeaders.Builder().addHeader("Authorization", "Bearer ${prefs.accessToken}").build()
                    )
                )
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide go on with its own failure handling for the
                    // target. The listener only hides the progress view.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        binding.viewProgress.gone()
                        return false
                    }

                    // Returning false lets Glide set the drawable into imageView itself, so this
                    // only hides the progress view.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        binding.viewProgress.gone()
                        return false
                    }
                })
                .into(imageView)
        }
    }

    override fun onBackPressed() {
        router.exit()
    }

    companion object {
        private const val ARG_ATTACHMENT = "attachment"

        /**
         * bundleOf stores the attachment as a Serializable, which matches the getSerializable
         * lookup in the attachment getter.
         */
        fun getInstance(attachment: IndividualAttachment) = IndividualDetailAttachmentsImageFragment()
            .apply {
                arguments = bundleOf(ARG_ATTACHMENT to attachment)
            }
    }
}
