/*
 * Lets the user edit their profile contacts and default start screen, acting as the passive view
 * of a presenter that loads, validates and saves the data. Both update buttons read the editable
 * fields and the start-screen tag and pass them to the presenter. The presenter then calls back
 * into showUser, the progress and error toggles, showFieldsErrors and showUpdatedSuccess. The
 * chosen start screen is held as a FeatureType in the start-screen field's tag, while the field's
 * text only shows its service name.
 */
package ru.velbelix.lk.ui.more.profile.edit

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.redmadrobot.inputmask.MaskedTextChangedListener
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentMoreProfileEditBinding
import ru.velbelix.lk.databinding.ViewErrorBinding
import ru.velbelix.lk.entity.user.FeatureType
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.entity.user.toServiceName
import ru.velbelix.lk.presentation.more.profile.edit.MoreProfileEditPresenter
import ru.velbelix.lk.presentation.more.profile.edit.MoreProfileEditView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.ui.more.profile.edit.startScreen.ProfileEditStartScreenBSFragment
import ru.velbelix.lk.util.clearError
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.hideKeyboard
import ru.velbelix.lk.util.invisible
import ru.velbelix.lk.util.setOnTouchAction
import ru.velbelix.lk.util.showSnackMessage
import ru.velbelix.lk.util.visible

class MoreProfileEditFragment : BaseFragment(R.layout.fragment_more_profile_edit),
                                MoreProfileEditView {

    companion object {
        fun getInstance() = MoreProfileEditFragment()
    }

    private val binding by viewBinding(FragmentMoreProfileEditBinding::bind)
    private val errorBinding by viewBinding(ViewErrorBinding::bind)

    @InjectPresenter
    lateinit var presenter: MoreProfileEditPresenter

    /**
     * Moxy calls this through the presenters binder; the presenter is resolved from the fragment's
     * scope rather than constructed here.
     */
    @ProvidePresenter
    fun providePresenter(): MoreProfileEditPresenter = scope.getInstance(MoreProfileEditPresenter::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The start-screen value comes from the field's tag, which stays null until showUser or
        // setFeature sets it, so the presenter can receive null.
        binding.buttonUpdate
                .setOnClickListener {
                    hideKeyboard()
                    presenter.onUpdateUserClicked(
                            binding.editPosition.text.toString(),
                            binding.editPhone.text.toString(),
                            binding.editOfficePhone.text.toString(),
                            binding.editSkype.text.toString(),
                            binding.editTelegram.text.toString(),
                            binding.editAdditional.text.toString(),
                            binding.editStartScreen.tag as FeatureType?
                    )
                }

        // This sends the same arguments as the bottom update button, so any change to the argument
        // list must be made in both places.
        binding.buttonUpdateToolbar
                .setOnClickListener {
                    hideKeyboard()
                    presenter.onUpdateUserClicked(
                            binding.editPosition.text.toString(),
                            binding.editPhone.text.toString(),
                            binding.editOfficePhone.text.toString(),
                            binding.editSkype.text.toString(),
                            binding.editTelegram.text.toString(),
                            binding.editAdditional.text.toString(),
                            binding.editStartScreen.tag as FeatureType?
                    )
                }

        binding.buttonChangePassword
                .setOnClickListener {
                    presenter.onChangePasswordClicked()
                }

        errorBinding.buttonErrorRetry
                .setOnClickListener {
                    presenter.onRetryLoad()
                }

        errorBinding.buttonSupport
                .setOnClickListener {
                    presenter.goToSupport()
                }

        binding.buttonBack
                .setOnClickListener {
                    onBackPressed()
                }


        // The mask has a +7 prefix and ten digit slots (3+3+2+2). Any edit clears the field's
        // error, so an old validation message disappears once the user types.
        MaskedTextChangedListener.installOn(binding.editPhone, "+7 ([000]) [000]-[00]-[00]", object : MaskedTextChangedListener.ValueListener {
            override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                binding.tilPhone.clearError()
            }
        })
                .setAutoskip(true)

        // Same mask and error clearing as the personal phone field.
        MaskedTextChangedListener.installOn(binding.editOfficePhone, "+7 ([000]) [000]-[00]-[00]", object : MaskedTextChangedListener.ValueListener {
            override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                binding.tilOfficePhone.clearError()
            }
        })
                .setAutoskip(true)

        // Only afterTextChanged does work here. Setting the text, as setFeature does after a
        // choice, clears the start-screen error.
        binding.editStartScreen.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.tilStartScreen.clearError()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

    }

    /**
     * Phone fields are set only when the value is non-blank, so a blank value leaves the field's
     * current text in place.
     */
    override fun showUser(user: User, features: List<FeatureType>) {
        binding.editFio.setText(user.name)
        binding.editEmail.setText(user.email)
        binding.editPosition.setText(user.advanced.position)
        if (!user.advanced.phone.isNullOrBlank()) {
            binding.editPhone.setText(user.advanced.phone)
        }
        if (!user.advanced.officePhone.isNullOrBlank()) {
            binding.editOfficePhone.setText(user.advanced.officePhone)
        }
        binding.editSkype.setText(user.advanced.skype)
        binding.editTelegram.setText(user.advanced.telegram)
        binding.editAdditional.setText(user.advanced.additional)
        binding.buttonUpdate.visible()
        binding.buttonUpdateToolbar.visible()
        binding.viewContent.visible()

        // The picker is shown only when there is more than one feature. With a single feature the
        // field is hidden and its tag keeps its previous value, which is null on first load.
        if (features.size > 1) {
            binding.editStartScreen.tag = user.advanced.defaultService
            binding.editStartScreen.setText(user.advanced.defaultService.toServiceName())
            binding.tilStartScreen.visible()
        } else {
            binding.tilStartScreen.gone()
        }
        // The tag is read at touch time, so the sheet opens with the latest choice.
        binding.editStartScreen.setOnTouchAction {
            showSelectStartScreen(binding.editStartScreen.tag as FeatureType?, features)
        }
    }

    override fun showProgress(isVisible: Boolean) {
        if (isVisible) {
            binding.viewProgress.visible()
        } else {
            binding.viewProgress.gone()
        }
    }

    override fun showError(isVisible: Boolean) {
        if (isVisible) {
            errorBinding.viewError.visible()
        } else {
            errorBinding.viewError.gone()
        }
    }

    /**
     * Buttons are made invisible rather than gone, so they keep their layout space while their
     * progress indicators show.
     */
    override fun showUpdateUserProgress(isVisible: Boolean) {
        if (isVisible) {
            binding.buttonUpdateToolbar.invisible()
            binding.buttonUpdate.invisible()
            binding.viewUpdateToolbarProgress.visible()
            binding.viewUpdateProgress.visible()
        } else {
            binding.viewUpdateToolbarProgress.gone()
            binding.viewUpdateProgress.gone()
            binding.buttonUpdateToolbar.visible()
            binding.buttonUpdate.visible()
        }
    }

    /**
     * This only sets errors. They are cleared by the listeners installed in onViewCreated when the
     * matching field changes.
     */
    override fun showFieldsErrors(phoneHasError: Boolean, officePhoneHasError: Boolean, featureTypeHasError: Boolean) {
        if (phoneHasError) {
            binding.tilPhone.error = "Введите корректный телефон"
        }
        if (officePhoneHasError) {
            binding.tilOfficePhone.error = "Введите корректный телефон"
        }
        if (featureTypeHasError) {
            binding.tilStartScreen.error = "Выберите стартовую страницу"
        }
    }

    /**
     * Reports RESULT_OK with no data to the target fragment, if one is set, then leaves through
     * the presenter.
     */
    override fun showUpdatedSuccess() {
        targetFragment?.onActivityResult(targetRequestCode, RESULT_OK, null)
        onBackPressed()
    }

    override fun showMessage(message: String) {
        showSnackMessage(message)
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    /**
     * The callback stores the picked feature through setFeature.
     */
    private fun showSelectStartScreen(currentFeature: FeatureType?, features: List<FeatureType>) = ProfileEditStartScreenBSFragment(features, currentFeature) {
        setFeature(it)
    }.show(childFragmentManager, "ProfileEditStartScreenBSFragment")

    /**
     * Tag before text: the text change triggers the watcher that clears the start-screen error,
     * and the tag is what the update buttons send.
     */
    private fun setFeature(featureType: FeatureType) {
        binding.editStartScreen.tag = featureType
        binding.editStartScreen.setText(featureType.toServiceName())

    }

}
