/*
 * Shows one car card in a three-tab pager (info, start checking, history) driven by a Moxy
 * presenter, which gets the card through a Toothpick module built from the fragment arguments. The
 * card is kept only in the arguments bundle and is rewritten there whenever showCarCard or
 * invalidateFragments receives a new one. Every tab change goes through one page-change listener
 * that switches the bottom action panels and resizes the snackbar anchor. Restore, remove and
 * update results go back to the target fragment through onActivityResult, and child pages reach
 * this host through withCarDetail.
 */
package ru.velbelix.lk.ui.car.detail

import android.app.Activity.RESULT_OK
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import java.io.Serializable
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.velbelix.lk.R
import ru.velbelix.lk.Screens
import ru.velbelix.lk.databinding.FragmentCarDetailBinding
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.presentation.car.detail.CarDetailPresenter
import ru.velbelix.lk.presentation.car.detail.CarDetailView
import ru.velbelix.lk.ui.ApplicationActivity
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.ui._global.view.custom.CustomSnackbar
import ru.velbelix.lk.ui.car.detail.history.CarDetailHistoryFragment
import ru.velbelix.lk.ui.car.detail.info.CarDetailInfoFragment
import ru.velbelix.lk.ui.car.detail.startChecking.CarDetailStartCheckingFragment
import ru.velbelix.lk.util.AnalyticsUtil
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.setIcon
import ru.velbelix.lk.util.showSnackMessage
import ru.velbelix.lk.util.toPx
import ru.velbelix.lk.util.visible
import toothpick.Scope
import toothpick.config.Module

class CarDetailFragment : BaseFragment(R.layout.fragment_car_detail), CarDetailView {

  companion object {
    private const val ARG_TAB_POSITION = "tabPosition"
    private const val ARG_CAR = "carCard"

    /**
     * Tab indices must match the order of pagerFragments and pagerTitles, since the adapter
     * indexes both arrays by position.
     */
    const val TAB_INFO = 0
    const val TAB_CHECKING = 1
    const val TAB_HISTORY = 2

    /**
     * The card and the starting tab are stored in the arguments; the tab is read once in onCreate,
     * and the card getter throws if an instance was built without this method.
     */
    fun getInstance(
      carCard: CarCard,
      tabPosition: Int = 0
    ) = CarDetailFragment().also {
      it.arguments = bundleOf(ARG_CAR to carCard, ARG_TAB_POSITION to tabPosition)
    }
  }

  private val binding by viewBinding(FragmentCarDetailBinding::bind)

  @InjectPresenter
  lateinit var presenter: CarDetailPresenter

  /**
   * Binds the card from the arguments into the scope so that the presenter resolved in
   * providePresenter receives it; the carCard getter throws IllegalArgumentException if the
   * argument is missing.
   */
  override fun installModules(scope: Scope) {
    super.installModules(scope)
    scope.installModules(
      object : Module() {
        init {
          bind(CarCard::class.java).toInstance(carCard)
        }
      }
    )
  }

  @ProvidePresenter
  fun providePresenter(): CarDetailPresenter = scope.getInstance(CarDetailPresenter::class.java)

  /**
   * Both dialogs are lazy because requireContext only works once the fragment is attached; each is
   * created on the first show.
   */
  private val progressDialogRestore by lazy {
    ProgressDialog(requireContext()).also {
      it.setTitle("Восстановление карточки")
      it.setMessage("Пожалуйста подождите")
    }
  }

  private val progressDialogRemove by lazy {
    ProgressDialog(requireContext()).also {
      it.setTitle("Удаление карточки")
      it.setMessage("Пожалуйста подождите")
    }
  }

  /**
   * The arguments bundle is the only storage, so a card set here is still there when the fragment
   * is recreated; the setter does nothing when arguments are null, and the trailing let {} only
   * turns the expression into Unit.
   */
  private var carCard: CarCard
    get() = (arguments?.getSerializable(ARG_CAR) as? CarCard) ?: throw IllegalArgumentException("Car card not found")
    set(value) = arguments?.let { it.putSerializable(ARG_CAR, value as Serializable) }.let {}

  /**
   * Starts from ARG_TAB_POSITION and then follows onPageSelected, so the setCurrentItem in
   * initViewPagerDetail restores the last selected tab.
   */
  private var currentPagerPosition = 0

  private val pagerTitles by lazy {
    arrayOf(
      getString(R.string.car_detail_tab_info),
      getString(R.string.car_detail_tab_start_checking),
      getString(R.string.car_detail_tab_history)
    )
  }

  /**
   * Assigned only in initViewPagerDetail, and getItem reads it, so the pager must not ask for
   * pages before showCarCard has run.
   */
  private lateinit var pagerFragments: Array<Fragment>

  /**
   * The page count is fixed at 3, and positions past that fall back to an empty Fragment or a null
   * title; with this behavior flag only the visible page reaches the resumed state.
   */
  private val pagerAdapter by lazy {
    object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
      override fun getItem(position: Int): Fragment = if (position < 3) pagerFragments[position] else Fragment()
      override fun getPageTitle(position: Int): CharSequence? = if (position < 3) pagerTitles[position] else null
      override fun getCount() = 3
    }
  }

  /**
   * Each tab logs its own analytics event and picks which bottom panels show; the anchor is
   * 1.toPx() high on the info tab, which has no panel, and 88.toPx() on the others so that
   * snackbars appear above the panels.
   */
  private val pagerPageChangeCallback by lazy {
    object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) = Unit
      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
      override fun onPageSelected(position: Int) {
        currentPagerPosition = position
        when (position) {
          TAB_INFO -> {
            AnalyticsUtil.logEvent("data_car_mob")

            with(binding) {
              viewRestoreCard.gone()
              viewStartChecking.gone()
              viewFullReport.gone()
              viewCheck.gone()
              viewAnchor.layoutParams.height = 1.toPx()
            }
          }
          TAB_CHECKING -> {
            AnalyticsUtil.logEvent("start_car_mob")

            with(binding) {
              // A card in the trash cannot be checked, so the restore panel takes the place of the
              // start-checking panel.
              if (carCard.isInTrash) {
                viewRestoreCard.visible()
                viewStartChecking.gone()
              } else {
                viewRestoreCard.gone()
                viewStartChecking.visible()
              }
              viewFullReport.gone()
              viewCheck.gone()
              viewAnchor.layoutParams.height = 88.toPx()
            }
          }
          TAB_HISTORY -> {
            AnalyticsUtil.logEvent("history_car_mob")

            with(binding) {
              viewStartChecking.gone()
              viewRestoreCard.gone()
              viewFullReport.visible()
              viewCheck.visible()
              viewAnchor.layoutParams.height = 88.toPx()
            }
          }
        }
      }
    }
  }

  /**
   * Public so that child pages can reach these views through withCarDetail.
   */
  val buttonFullReport: View get() = binding.buttonFullReport
  val buttonCheck: View get() = binding.buttonCheck

  val buttonStartChecking: MaterialButton get() = binding.buttonStartChecking

  val viewStartCheckingProgress: View get() = binding.viewStartCheckingProgress

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    currentPagerPosition = arguments?.getInt(ARG_TAB_POSITION, 0) ?: TAB_INFO
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Takes the user from the history panel to the checking tab with a smooth scroll, which then
    // fires onPageSelected.
    buttonCheck.setOnClickListener { binding.viewPagerCarDetail.setCurrentItem(TAB_CHECKING, true) }

    binding.buttonRestoreCard.setOnClickListener {
      // The panel is hidden at once, before the presenter answers; showRestoreButton brings it
      // back.
      binding.viewRestoreCard.gone()
      presenter.onRestoreClicked()
    }

    // Applies the panels for the stored tab as soon as the view exists, without waiting for the
    // pager; for the checking tab this reads carCard, so the card argument must already be there.
    pagerPageChangeCallback.onPageSelected(currentPagerPosition)
  }
  
  override fun onBackPressed() {
    presenter.onBackPressed()
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.car_detail, menu)

    // Only one of restore or delete is visible, chosen by isInTrash on the stored card.
    menu.findItem(R.id.itemRestore).isVisible = carCard.isInTrash
    menu.findItem(R.id.itemDelete).isVisible = !carCard.isInTrash

    super.onCreateOptionsMenu(menu, inflater)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean =
    when (item.itemId) {
      // The toolbar home button follows the same presenter path as the system back button.
      android.R.id.home -> {
        onBackPressed()
        true
      }
      R.id.itemRestore -> {
        presenter.onRestoreClicked()
        true
      }
      R.id.itemDelete -> {
        presenter.onRemoveClicked()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }

  private fun initToolbar() {
    // The cast throws if the host activity is not an ApplicationActivity.
    with(activity as ApplicationActivity) {
      setSupportActionBar(binding.toolbar)
    }
    binding.collapsingToolbar.title = carCard.nameWithYearAndPrimaryField
    setHasOptionsMenu(true)
  }

  /**
   * Page fragments are built from the card that is current at this moment; later changes reach
   * them through onCardChanged, not by rebuilding.
   */
  private fun initViewPagerDetail() {
    pagerFragments = arrayOf(
      Screens.CarDetailInfoScreen(carCard).fragment,
      Screens.CarDetailStartCheckingScreen(carCard).fragment,
      Screens.CarDetailHistoryScreen(carCard).fragment
    )

    with(binding.viewPagerCarDetail) {
      binding.tabLayoutCarDetail.setupWithViewPager(this)

      // With the limit equal to the page count, all three pages stay alive, so the
      // childFragmentManager lookups in invalidateFragments and invalidateInfo can find each one.
      offscreenPageLimit = pagerFragments.size
      adapter = pagerAdapter
      addOnPageChangeListener(pagerPageChangeCallback)
      setCurrentItem(currentPagerPosition, true)
      // On a new pager, moving to item 0 does not change the position, so onPageSelected is not
      // called and the info-tab panel state is set here by hand.
      if (currentPagerPosition == TAB_INFO) {
        with(binding) {
          viewStartChecking.gone()
          viewFullReport.gone()
          viewCheck.gone()
          viewAnchor.layoutParams.height = 1.toPx()
        }
      }
    }
  }

  override fun showCarCard(carCard: CarCard) {
    this.carCard = carCard
    initToolbar()
    initViewPagerDetail()
  }

  /**
   * Unlike showCarCard, this keeps the pager and forwards the new card to each child page that
   * already exists, matched by type.
   */
  override fun invalidateFragments(carCard: CarCard) {
    this.carCard = carCard
    initToolbar()
    for (fragment in childFragmentManager.fragments) {
      when (fragment) {
        is CarDetailInfoFragment -> fragment.onCardChanged(carCard)
        is CarDetailHistoryFragment -> fragment.onCardChanged(carCard)
        is CarDetailStartCheckingFragment -> fragment.onCardChanged(carCard)
      }
    }
  }

  /**
   * Cancel runs the presenter's undo callback; the snackbar sits above viewAnchor, whose height
   * depends on the tab.
   */
  override fun showRestoreSuccess(cancelRestoreAction: () -> Unit) {
    showSnackMessage(
      message = getString(R.string.car_detail_message_was_restored),
      drawableStart = R.drawable.ic_done_white,
      anchorView = binding.viewAnchor,
      actionText = getString(R.string.car_detail_action_cancel),
      action = cancelRestoreAction
    )
  }

  override fun showRemoveSuccess(cancelRemoveAction: () -> Unit) {
    showSnackMessage(
      message = getString(R.string.car_detail_message_was_removed),
      drawableStart = R.drawable.ic_close_white,
      anchorView = binding.viewAnchor,
      actionText = getString(R.string.car_detail_action_cancel),
      action = cancelRemoveAction
    )
  }

  override fun showRestoreProgress(isVisible: Boolean) {
    if (isVisible) {
      progressDialogRestore.show()
    } else {
      progressDialogRestore.dismiss()
    }
  }

  override fun showRemoveProgress(isVisible: Boolean) {
    if (isVisible) {
      progressDialogRemove.show()
    } else {
      progressDialogRemove.dismiss()
    }
  }

  /**
   * A copy is sent so the receiver does not share the instance held here; nothing is sent when
   * there is no target fragment.
   */
  override fun onRestoreCarCard(carCard: CarCard) {
    targetFragment?.onActivityResult(targetRequestCode, RESULT_OK, Intent().apply {
      putExtra("restoredCarCard", carCard.copy() as Serializable)
    })
  }

  override fun onRemoveCarCard(carCard: CarCard) {
    targetFragment?.onActivityResult(targetRequestCode, RESULT_OK, Intent().apply {
      putExtra("deletedCarCard", carCard.copy() as Serializable)
    })
  }

  override fun showMessage(message: String) {
    showSnackMessage(
      message = message,
      anchorView = binding.viewAnchor
    )
  }

  override fun showRestoreButton() {
    binding.viewRestoreCard.visible()
  }

  override fun showSuccessStart() {
    showStartCheckingMessage(
      message = getString(R.string.car_detail_start_checking_success),
      drawableStart = R.drawable.ic_done
    )
  }

  /**
   * The span makes the whole message white; the snackbar is anchored above the start-checking
   * panel if it is visible, and otherwise above the full-report panel.
   */
  fun showStartCheckingMessage(message: String, drawableStart: Int) {
    val builder = SpannableStringBuilder()
    builder.append(message)
    builder.setSpan(
      ForegroundColorSpan(Color.WHITE),
      0,
      message.length,
      Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // view is cast to ViewGroup, so this must run while the view exists, and the !! throws if the
    // drawable resource cannot be loaded.
    CustomSnackbar.make(view as ViewGroup, Snackbar.LENGTH_LONG).apply {
      setIcon(ContextCompat.getDrawable(context, drawableStart)!!)
      setText(builder)
      setAnchorView(
        if (binding.viewStartChecking.isVisible) binding.viewStartChecking else binding.viewFullReport
      )
      show()
    }
  }

  /**
   * Does nothing when the history page has not been created yet.
   */
  fun invalidateCheckingHistory() {
    childFragmentManager.fragments.firstOrNull { it is CarDetailHistoryFragment }
      ?.let { (it as CarDetailHistoryFragment).invalidate() }
  }

  fun invalidateInfo(carCard: CarCard) {
    childFragmentManager.fragments.firstOrNull { it is CarDetailInfoFragment }
      ?.let { (it as CarDetailInfoFragment).onCardChanged(carCard) }
  }

  fun showHistory() {
    // Setting currentItem fires onPageSelected, which updates the panels for the history tab.
    binding.viewPagerCarDetail.currentItem = TAB_HISTORY
  }

  fun setResult(carCard: CarCard) {
    targetFragment?.onActivityResult(targetRequestCode, RESULT_OK, Intent().apply {
      putExtra("carCard", carCard.copy() as Serializable)
    })
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Only an OK result for request code 103 makes the presenter show the start-success message;
    // every result still reaches super.
    if (requestCode == 103 && resultCode == RESULT_OK) {
      presenter.needShowSuccessStart()
    }
    super.onActivityResult(requestCode, resultCode, data)
  }
}

/**
 * Runs the action only when the direct parent is a CarDetailFragment; in any other placement the
 * call is silently skipped.
 */
fun Fragment.withCarDetail(
    action: CarDetailFragment.() -> Unit
) {
    (parentFragment as? CarDetailFragment)?.apply(action)
}
