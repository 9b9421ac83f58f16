/*
 * Shows the personal data screen, whose only wired behaviour is going back. The back button and
 * the onBackPressed override both end in MorePersonalDataPresenter.onBackPressed. The presenter is
 * taken from scope.getInstance through providePresenter and stored by Moxy in the lateinit
 * property, so either back path fails if it runs before that.
 */
package ru.velbelix.lk.ui.more.personalData

import android.os.Bundle
import android.view.View

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentMorePersonalDataBinding
import ru.velbelix.lk.presentation.more.personalData.MorePersonalDataPresenter
import ru.velbelix.lk.presentation.more.personalData.MorePersonalDataView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.view.viewBinding

class MorePersonalDataFragment : BaseFragment(R.layout.fragment_more_personal_data), MorePersonalDataView {

  private val binding by viewBinding(FragmentMorePersonalDataBinding::bind)

  @InjectPresenter
  lateinit var presenter: MorePersonalDataPresenter

  @ProvidePresenter
  fun providePresenter(): MorePersonalDataPresenter = scope.getInstance(MorePersonalDataPresenter::class.java)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The click goes through the override rather than straight to the presenter, so button and
    // override share one path.
    binding.buttonBack.setOnClickListener { onBackPressed() }
  }

  override fun onBackPressed() {
    presenter.onBackPressed()
  }

  companion object {
    fun getInstance(): MorePersonalDataFragment {
      return MorePersonalDataFragment()
    }
  }
}
