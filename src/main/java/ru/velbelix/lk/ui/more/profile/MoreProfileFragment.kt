/*
 * Shows a user's profile on a Moxy screen and sends each button tap to MoreProfilePresenter. The
 * presenter drives the screen through the MoreProfileView callbacks. showLoadProgress and
 * showLoadError switch the progress and error sections, and showUser fills every text field and
 * then reveals the content. A missing value is shown as a placeholder string in a lighter color.
 * Leaving the screen sets RESULT_OK on the host activity and finishes it. An activity result with
 * request code 109 and RESULT_OK is passed to the presenter as a successful edit.
 */
package ru.velbelix.lk.ui.more.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentMoreProfileBinding
import ru.velbelix.lk.databinding.ViewErrorBinding
import ru.velbelix.lk.entity.user.FeatureType
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.entity.user.toServiceName
import ru.velbelix.lk.presentation.more.profile.MoreProfilePresenter
import ru.velbelix.lk.presentation.more.profile.MoreProfileView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.util.formatPhone
import ru.velbelix.lk.util.getColor
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.showSnackMessage
import ru.velbelix.lk.util.visible

class MoreProfileFragment : BaseFragment(R.layout.fragment_more_profile), MoreProfileView {

    companion object {
        fun getInstance(): MoreProfileFragment {
            return MoreProfileFragment()
        }
    }

    private val binding: FragmentMoreProfileBinding by viewBinding(FragmentMoreProfileBinding::bind)
    /**
     * Holds the retry and support buttons and the error container that showLoadError switches on
     * and off.
     */
    private val errorBinding: ViewErrorBinding by viewBinding(ViewErrorBinding::bind)

    @InjectPresenter
    lateinit var presenter: MoreProfilePresenter

    /**
     * Moxy calls this instead of building the presenter itself, so the instance comes from the
     * fragment's scope; the generated binder's providePresenter forwards here.
     */
    @ProvidePresenter
    fun providePresenter(): MoreProfilePresenter {
        return scope.getInstance(MoreProfilePresenter::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonBack.setOnClickListener { onBackPressed() }
        errorBinding.buttonErrorRetry.setOnClickListener { presenter.onRetryClicked() }
        errorBinding.buttonSupport.setOnClickListener { presenter.goToSupport() }
        // The fragment itself is passed along with the edit request.
        binding.buttonEdit.setOnClickListener { presenter.onEditUserClicked(this) }
        binding.buttonPassword.setOnClickListener { presenter.onEditPasswordClicked() }
    }

    override fun showUser(user: User, features: List<FeatureType>) {
        binding.textUserFio.text = user.name

        // A null or blank position shows its own placeholder text in black40. A filled position
        // uses black60, which is lighter than the black87 the other filled fields use.
        if (user.advanced.position.isNullOrBlank()) {
            binding.textUserPosition.text = getString(R.string.more_profile_position_not_filled)
            binding.textUserPosition.setTextColor(getColor(R.color.black40))
        } else {
            binding.textUserPosition.text = user.advanced.position
            binding.textUserPosition.setTextColor(getColor(R.color.black60))
        }

        if (user.email.isNullOrBlank()) {
            binding.textLogin.text = getString(R.string.more_profile_not_filled)
            binding.textLogin.setTextColor(getColor(R.color.black40))
        } else {
            binding.textLogin.text = user.email
            binding.textLogin.setTextColor(getColor(R.color.black87))
        }

        if (user.advanced.phone.isNullOrBlank()) {
            binding.textPhone.text = getString(R.string.more_profile_not_filled)
            binding.textPhone.setTextColor(getColor(R.color.black40))
        } else {
            // isNullOrBlank returned false just above, so phone is non-null when the !! is
            // reached; formatPhone reformats it for display.
            binding.textPhone.text = user.advanced.phone!!.formatPhone()
            binding.textPhone.setTextColor(getColor(R.color.black87))
        }

        if (user.advanced.officePhone.isNullOrBlank()) {
            binding.textOfficePhone.text = getString(R.string.more_profile_not_filled)
            binding.textOfficePhone.setTextColor(getColor(R.color.black40))
        } else {
            binding.textOfficePhone.text = user.advanced.officePhone!!.formatPhone()
            binding.textOfficePhone.setTextColor(getColor(R.color.black87))
        }

        if (user.advanced.skype.isNullOrBlank()) {
            binding.textSkype.text = getString(R.string.more_profile_not_filled)
            binding.textSkype.setTextColor(getColor(R.color.black40))
        } else {
            binding.textSkype.text = user.advanced.skype
            binding.textSkype.setTextColor(getColor(R.color.black87))
        }

        if (user.advanced.telegram.isNullOrBlank()) {
            binding.textTelegram.text = getString(R.string.more_profile_not_filled)
            binding.textTelegram.setTextColor(getColor(R.color.black40))
        } else {
            binding.textTelegram.text = user.advanced.telegram
            binding.textTelegram.setTextColor(getColor(R.color.black87))
        }

        if (user.advanced.additional.isNullOrBlank()) {
            binding.textAdditional.text = getString(R.string.more_profile_not_filled)
            binding.textAdditional.setTextColor(getColor(R.color.black40))
        } else {
            binding.textAdditional.text = user.advanced.additional
            binding.textAdditional.setTextColor(getColor(R.color.black87))
        }

        // The start-screen row is shown only when the user has two or more features; with an empty
        // list or a single feature it is gone.
        if (features.size > 1) {
            if (user.advanced.defaultService == null) {
                binding.textStartScreen.text = getString(R.string.more_profile_not_filled)
                binding.textStartScreen.setTextColor(getColor(R.color.black40))
            } else {
                binding.textStartScreen.text = user.advanced.defaultService.toServiceName()
                binding.textStartScreen.setTextColor(getColor(R.color.black87))
            }
            binding.viewStartScreen.visible()
        } else {
            binding.viewStartScreen.gone()
        }

        // Content is revealed here but the error view is not hidden, so the presenter must call
        // showLoadError(false) on its own to clear an earlier error.
        binding.viewContent.visible()
    }

    override fun showLoadProgress(isVisible: Boolean) {
        if (isVisible) {
            binding.viewProgress.visible()
        } else {
            binding.viewProgress.gone()
        }
    }

    /**
     * Showing the error hides the content. Hiding the error does not bring the content back; only
     * showUser does that.
     */
    override fun showLoadError(isVisible: Boolean) {
        if (isVisible) {
            binding.viewContent.gone()
            errorBinding.viewError.visible()
        } else {
            errorBinding.viewError.gone()
        }
    }

    override fun showSuccessEditMessage() {
        showSnackMessage(
            getString(R.string.more_profile_edit_was_updated),
            R.drawable.ic_done_white
        )
    }

    override fun showMessage(message: String) {
        showSnackMessage(
            message
        )
    }

    /**
     * Both the toolbar back button and this override report RESULT_OK, whether or not anything was
     * edited, and then close the host activity.
     */
    override fun onBackPressed() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    /**
     * Uses the deprecated activity-result callback; the suppression keeps the override free of
     * warnings.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 109 together with RESULT_OK reaches the presenter. A cancelled result
        // or any other code falls through to the base implementation.
        if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            presenter.onEditSuccess()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
