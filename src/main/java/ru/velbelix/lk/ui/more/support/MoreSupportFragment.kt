/*
 * Support screen: wires a back button to the presenter and two contact buttons that hand off to
 * other apps, a dialer prefilled with the support number and an email client prefilled with
 * address and subject. The presenter is injected by Moxy through providePresenter, which resolves
 * it from the fragment's scope, and onBackPressed forwards to it so navigation stays in the
 * presenter.
 */
package ru.velbelix.lk.ui.more.support

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentMoreSupportBinding
import ru.velbelix.lk.presentation.more.support.MoreSupportPresenter
import ru.velbelix.lk.presentation.more.support.MoreSupportView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.view.viewBinding

class MoreSupportFragment : BaseFragment(R.layout.fragment_more_support),
                            MoreSupportView {

    companion object {

        fun getInstance(): MoreSupportFragment {
            return MoreSupportFragment()
        }

    }

    @InjectPresenter
    lateinit var presenter: MoreSupportPresenter

    @ProvidePresenter
    fun providePresenter(): MoreSupportPresenter {
        return scope.getInstance(MoreSupportPresenter::class.java)
    }

    private val binding: FragmentMoreSupportBinding by viewBinding(FragmentMoreSupportBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.containerSupportButtons.apply {
            // Clips the container's children to its outline, so their content does not draw past
            // the container's shape.
            clipToOutline = true
        }

        binding.buttonBack.setOnClickListener {
            onBackPressed()
        }
        binding.buttonCall.setOnClickListener {
            callSupport()
        }
        binding.buttonSendEmail.setOnClickListener {
            sendEmailToSupport()
        }
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    private fun callSupport() = startActivity(
        Intent(Intent.ACTION_DIAL,
               Uri.fromParts("tel", getString(R.string.more_support_phone_number), null)))

    private fun sendEmailToSupport() {
        Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.more_support_email)))
            // The subject is the app name followed by a fixed suffix, so each message names the
            // app it came from.
            putExtra(Intent.EXTRA_SUBJECT, "${ getString(R.string.app_name) }. Проблема")
            type = "message/rfc822"

            // Inside apply, this is the send Intent; the chooser lists apps matching the
            // message/rfc822 type under the given title.
            startActivity(Intent.createChooser(this,
                                               getString(R.string.more_support_message_select_email_client)))
        }
    }
}
