/*
 * Hosts five tab screens as child fragments above a bottom bar and switches between them by hiding
 * one fragment and showing or adding another, so each tab keeps its own state. Each child fragment
 * is tagged with its screen key. `currentTabPosition` is shared by `selectTab`, `showApp`,
 * `onActivityCreated` and `bottomBarInvalidate`, which recolours the bar from it. After recreation
 * the position is read back from the visible child's tag. The presenter switches the progress,
 * error and app states. Back presses and activity results are passed on to the child fragments.
 */
package ru.velbelix.lk.ui.menu

import android.content.Intent
import android.os.Bundle
import android.view.View
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.velbelix.lk.R
import ru.velbelix.lk.Screens
import ru.velbelix.lk.databinding.FragmentMenuBinding
import ru.velbelix.lk.entity.user.FeatureType
import ru.velbelix.lk.presentation.menu.MenuPresenter
import ru.velbelix.lk.presentation.menu.MenuView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.util.color
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.showSnackMessage
import ru.velbelix.lk.util.visible
import ru.terrakok.cicerone.android.support.SupportAppScreen

class MenuFragment : BaseFragment(R.layout.fragment_menu), MenuView {
    
    /**
     * The positions index the bottom-bar items, and each maps to one screen whose `screenKey`
     * doubles as the child fragment tag.
     */
    companion object {
        fun getInstance() = MenuFragment()
        
        private const val TAB_INDIVIDUAL_POSITION = 0

        private const val TAB_CAR_POSITION = 1

        private const val TAB_REALTY_POSITION = 2

        private const val TAB_FIRMS_POSITION = 3

        private const val TAB_MORE_POSITION = 4
        
        private val TAB_INDIVIDUAL = Screens.IndividualFlowScreen

        private val TAB_CAR = Screens.CarFlowScreen

        private val TAB_REALTY = Screens.RealtyFlowScreen

        private val TAB_FIRMS = Screens.FirmFlowScreen

        private val TAB_MORE = Screens.MoreFlowScreen
        
    }
    
    /**
     * Holds a tab index from 0 to 4; `bottomBarInvalidate` highlights the item whose index it
     * holds.
     */
    private var currentTabPosition = 0

    private val binding by viewBinding(FragmentMenuBinding::bind)
    
    @InjectPresenter
    lateinit var presenter: MenuPresenter
    
    /**
     * Moxy calls this to build the presenter, taking it from the fragment's scope.
     */
    @ProvidePresenter
    fun providePresenter(): MenuPresenter = scope.getInstance(MenuPresenter::class.java)
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // After recreation the child manager has already restored the tab fragments, so the
        // visible child's tag decides which bar item is highlighted.
        getCurrentTabFragment()?.let { currentTabPosition = getPositionForCurrentFragment(it) }
        bottomBarInvalidate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        binding.tabIndividual.setOnClickListener { selectTab(TAB_INDIVIDUAL_POSITION) }
        binding.tabCar.setOnClickListener { selectTab(TAB_CAR_POSITION) }
        binding.tabRealty.setOnClickListener { selectTab(TAB_REALTY_POSITION) }
        binding.tabFirms.setOnClickListener { selectTab(TAB_FIRMS_POSITION) }
        binding.tabMore.setOnClickListener { selectTab(TAB_MORE_POSITION) }
        
        binding.buttonErrorRetry.setOnClickListener { presenter.onRetryClicked() }
        
    }
    
    override fun showInitialProgress(isVisible: Boolean) {
        if (isVisible) binding.viewInitialProgress.visible() else binding.viewInitialProgress.gone()
    }
    
    override fun showError(isVisible: Boolean) {
        if (isVisible) binding.viewError.visible() else binding.viewError.gone()
    }

    override fun showApp(featureType: FeatureType?) {
        // Tabs are chosen only when no tab fragment exists yet; later calls just reveal the bar
        // and leave the current tab alone.
        if (getCurrentTabFragment() == null) {
            featureType?.let { presenter.showStartScreen(it, this) }
            // The feature type picks the starting tab. For example, EGRN gives 2 (the realty tab),
            // and null or any unlisted type gives 0.
            currentTabPosition = when(featureType) {
                FeatureType.PERSON -> TAB_INDIVIDUAL_POSITION
                FeatureType.VEHICLE -> TAB_CAR_POSITION
                FeatureType.EGRN -> TAB_REALTY_POSITION
                FeatureType.XFIRM -> TAB_FIRMS_POSITION
                else -> TAB_INDIVIDUAL_POSITION
            }
            selectTab(currentTabPosition)
        }
        binding.viewBottomBar.visible()
    }
    
    override fun showMessage(message: String) {
        showSnackMessage(message)
    }

    override fun onBackPressed() {
        // Back goes to the visible tab first; the presenter handles it only when no tab fragment
        // is visible.
        val fragment = getCurrentTabFragment()
        if (fragment != null) fragment.onBackPressed()
        else presenter.onBackPressed()
    }
    
    /**
     * Colours each item's text and its top compound drawable (index 1 of `compoundDrawables`).
     * Only the item matching `currentTabPosition` gets the selected colour.
     */
    private fun bottomBarInvalidate() {
        binding.tabIndividual.setTextColor(color(if (currentTabPosition == 0) R.color.bottomTabItemSelected else R.color.bottomTabItem))
        binding.tabIndividual.compoundDrawables[1].setTint(color(if (currentTabPosition == 0) R.color.bottomTabItemSelected else R.color.bottomTabItem))

        binding.tabCar.setTextColor(color(if (currentTabPosition == 1) R.color.bottomTabItemSelected else R.color.bottomTabItem))
        binding.tabCar.compoundDrawables[1].setTint(color(if (currentTabPosition == 1) R.color.bottomTabItemSelected else R.color.bottomTabItem))

        binding.tabRealty.setTextColor(color(if (currentTabPosition == 2) R.color.bottomTabItemSelected else R.color.bottomTabItem))
        binding.tabRealty.compoundDrawables[1].setTint(color(if (currentTabPosition == 2) R.color.bottomTabItemSelected else R.color.bottomTabItem))

        binding.tabFirms.setTextColor(color(if (currentTabPosition == 3) R.color.bottomTabItemSelected else R.color.bottomTabItem))
        binding.tabFirms.compoundDrawables[1].setTint(color(if (currentTabPosition == 3) R.color.bottomTabItemSelected else R.color.bottomTabItem))

        binding.tabMore.setTextColor(color(if (currentTabPosition == 4) R.color.bottomTabItemSelected else R.color.bottomTabItem))
        binding.tabMore.compoundDrawables[1].setTint(color(if (currentTabPosition != 4) R.color.bottomTabItem else R.color.bottomTabItemSelected))
    }

    private fun getCurrentTabFragment(): BaseFragment? {
        // Hidden tabs are skipped. A visible child that is not a `BaseFragment` yields null.
        return childFragmentManager.fragments.firstOrNull { !it.isHidden } as? BaseFragment
    }

    private fun getPositionForCurrentFragment(currentFragment: BaseFragment): Int {
        // Matches the child's tag against each screen key; an unknown tag falls back to the
        // individual tab.
        if (currentFragment.tag == TAB_INDIVIDUAL.screenKey) return TAB_INDIVIDUAL_POSITION
        else if (currentFragment.tag == TAB_CAR.screenKey) return TAB_CAR_POSITION
        else if (currentFragment.tag == TAB_REALTY.screenKey) return TAB_REALTY_POSITION
        else if (currentFragment.tag == TAB_FIRMS.screenKey) return TAB_FIRMS_POSITION
        else if (currentFragment.tag == TAB_MORE.screenKey) return TAB_MORE_POSITION
        else return TAB_INDIVIDUAL_POSITION
    }

    private fun selectTab(tabPosition: Int) {
        currentTabPosition = tabPosition
        val newTab: SupportAppScreen = when (tabPosition) {
            TAB_INDIVIDUAL_POSITION -> TAB_INDIVIDUAL
            TAB_CAR_POSITION -> TAB_CAR
            TAB_REALTY_POSITION -> TAB_REALTY
            TAB_FIRMS_POSITION -> TAB_FIRMS
            TAB_MORE_POSITION -> TAB_MORE
            else -> TAB_INDIVIDUAL
        }
        val currentFragment = getCurrentTabFragment()
        val newFragment = childFragmentManager.findFragmentByTag(newTab.screenKey)
        // Tapping the tab that is already visible does nothing, not even a bar redraw.
        if (currentFragment != null && newFragment != null && currentFragment === newFragment) return
        childFragmentManager.beginTransaction().run {
            // A tab opened for the first time is added, and a freshly added fragment is shown
            // without a `show` call. For example, tapping Car while Individual is visible adds Car
            // and hides Individual.
            if (newFragment == null) add(R.id.container, newTab.fragment!!, newTab.screenKey)
            if (currentFragment != null) {
                hide(currentFragment)
                // The visibility hint tells the child fragments whether they are on screen, since
                // hidden fragments stay resumed.
                currentFragment.userVisibleHint = false
            }
            if (newFragment != null) {
                show(newFragment)
                newFragment.userVisibleHint = true
            }
            // A synchronous commit lets `getCurrentTabFragment` see the new visible tab at once.
            commitNow()
        }
        bottomBarInvalidate()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every child gets the result, hidden tabs included, so the one that started the request
        // receives it.
        childFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

}
