/*
 * Shows the offer screen: a back button and a consent sentence whose tail is a tappable link.
 * Neither control does any work itself, because both only forward to MoreOfferPresenter. Moxy
 * fills the presenter property through @InjectPresenter, using providePresenter. That has to
 * happen before any tap, or the lateinit access throws.
 */
package ru.velbelix.lk.ui.more.offer

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentMoreOfferBinding
import ru.velbelix.lk.presentation.more.offer.MoreOfferPresenter
import ru.velbelix.lk.presentation.more.offer.MoreOfferView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.view.viewBinding

class MoreOfferFragment : BaseFragment(R.layout.fragment_more_offer), MoreOfferView {

  private val binding by viewBinding(FragmentMoreOfferBinding::bind)

  @InjectPresenter
  lateinit var presenter: MoreOfferPresenter

  @ProvidePresenter
  fun providePresenter(): MoreOfferPresenter = scope.getInstance(MoreOfferPresenter::class.java)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The on-screen back button goes through the same override as any other back request, so both
    // paths reach the presenter the same way.
    binding.buttonBack.setOnClickListener { onBackPressed() }

    val ss = SpannableString("Пользователь соглашается с условиями обработки персональных данных изложенных в Политике в области обработки персональных данных пользователей.")
    // The clickable link starts at "Политике" (offset 80) and runs to the end of the text
    ss.setSpan(object : ClickableSpan() {
      override fun onClick(view: View) {
        presenter.onShowPersonalDataClicked()
      }

      override fun updateDrawState(ds: TextPaint) {
        // Keeping super keeps the span's link colour, and only the underline is then switched off.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
      }
    }, 80, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    binding.textPersonalData.run {
      text = ss
      // Without LinkMovementMethod the ClickableSpan would render but never get taps, so onClick
      // would not fire.
      movementMethod = LinkMovementMethod.getInstance()
      // This hides the highlight otherwise drawn behind the link while it is pressed.
      highlightColor = Color.TRANSPARENT
    }
  }

  override fun onBackPressed() {
    presenter.onBackPressed()
  }

  companion object {
    fun getInstance(): MoreOfferFragment {
      return MoreOfferFragment()
    }
  }
}
