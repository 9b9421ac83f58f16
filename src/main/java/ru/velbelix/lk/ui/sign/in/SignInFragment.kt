/*
 * Sign-in screen: reads login and password from the two fields and passes them to the
 * Moxy-injected presenter, which answers through SignInView by toggling progress, flagging field
 * errors or showing a snack message. Forgot-password and back presses go straight to the
 * presenter. Error watchers are created once in onViewCreated and attached to a field only when
 * the presenter reports an error on it.
 */
package ru.velbelix.lk.ui.sign.`in`

import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentSignInBinding
import ru.velbelix.lk.presentation.sign.`in`.SignInPresenter
import ru.velbelix.lk.presentation.sign.`in`.SignInView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.util.createErrorChangeListener
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.hideKeyboard
import ru.velbelix.lk.util.invisible
import ru.velbelix.lk.util.setOnDoneAction
import ru.velbelix.lk.util.showSnackMessage
import ru.velbelix.lk.util.visible

class SignInFragment : BaseFragment(R.layout.fragment_sign_in),
                       SignInView {

    companion object {

        fun getInstance(): SignInFragment {
            return SignInFragment()
        }

    }

    @InjectPresenter
    lateinit var presenter: SignInPresenter

    @ProvidePresenter
    fun providePresenter(): SignInPresenter {
        return scope.getInstance(SignInPresenter::class.java)
    }

    private val binding: FragmentSignInBinding by viewBinding(FragmentSignInBinding::bind)

    /**
     * Set in initErrorsWatchers during onViewCreated; a showFieldsErrors call before that would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var loginErrorWatcher: TextWatcher
    private lateinit var passwordErrorWatcher: TextWatcher

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonSignIn.setOnClickListener {
            // Hides the keyboard first, then sends the fields' current text as plain strings.
            hideKeyboard()
            presenter.signInClicked(binding.editLogin.text.toString(),
                                    binding.editPassword.text.toString())
        }

        binding.buttonForgot.setOnClickListener {
            presenter.onForgotClicked()
        }

        binding.editPassword.setOnDoneAction {
            // The done action on the password field reuses the button's click path, so keyboard
            // hiding and the presenter call happen the same way.
            binding.buttonSignIn.performClick()
        }

        initErrorsWatchers()
    }

    override fun showProgress(isVisible: Boolean) {
        // true swaps the sign-in button for the progress view, false swaps them back, so only one
        // of the two is shown at a time.
        if (isVisible) {
            binding.buttonSignIn.invisible()
            binding.viewProgress.visible()
        } else {
            binding.viewProgress.gone()
            binding.buttonSignIn.visible()
        }
    }

    override fun showFieldsErrors(
        loginHasError: Boolean,
        passwordHasError: Boolean,
    ) {
        if (loginHasError) {
            // Removing before adding keeps a single copy of the watcher even when errors are
            // reported several times; removing one not yet attached does nothing.
            binding.editLogin.apply {
                removeTextChangedListener(loginErrorWatcher)
                addTextChangedListener(loginErrorWatcher)
            }
            binding.tilLogin.error = getString(R.string.sign_in_error_login)
        }

        // A false flag leaves that field as it is, including any error text set before.
        if (passwordHasError) {
            binding.editPassword.apply {
                removeTextChangedListener(passwordErrorWatcher)
                addTextChangedListener(passwordErrorWatcher)
            }
            binding.tilPassword.error = getString(R.string.sign_in_error_password)
        }
    }

    override fun showMessage(message: String) {
        showSnackMessage(message)
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    private fun initErrorsWatchers() {
        loginErrorWatcher = binding.editLogin.createErrorChangeListener()
        passwordErrorWatcher = binding.editPassword.createErrorChangeListener()
    }

}
