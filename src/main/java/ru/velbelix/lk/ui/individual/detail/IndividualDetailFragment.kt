/*
 * Shows one individual card as a four-tab pager (info, checking, history, attachments) under a
 * collapsing toolbar, and passes menu and button actions on to IndividualDetailPresenter. The card
 * is stored in the fragment arguments, and installModules binds it into the Toothpick scope that
 * the presenter is built from. The presenter then calls showIndividualCard to build the toolbar
 * and pager, or invalidateFragments to push an updated card into pages that already exist. The
 * page-change listener switches the bottom panels on and off and resizes viewAnchor, above which
 * the snackbars appear. Edit results come back through onActivityResult, go to the presenter and
 * are sent on to the target fragment.
 */
package ru.velbelix.lk.ui.individual.detail

import android.app.Activity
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
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.velbelix.lk.R
import ru.velbelix.lk.Screens
import ru.velbelix.lk.databinding.FragmentIndividualDetailBinding
import ru.velbelix.lk.databinding.ViewIndividualDetailScoringBinding
import ru.velbelix.lk.di.Individual
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.presentation.individual.detail.IndividualDetailPresenter
import ru.velbelix.lk.presentation.individual.detail.IndividualDetailView
import ru.velbelix.lk.ui.ApplicationActivity
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.view.custom.CustomSnackbar
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.ui.individual.detail.attachments.IndividualDetailAttachmentsFragment
import ru.velbelix.lk.ui.individual.detail.history.IndividualDetailHistoryFragment
import ru.velbelix.lk.ui.individual.detail.info.IndividualDetailInfoFragment
import ru.velbelix.lk.ui.individual.detail.startChecking.IndividualDetailStartCheckingFragment
import ru.velbelix.lk.util.AnalyticsUtil
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.setIcon
import ru.velbelix.lk.util.showSnackMessage
import ru.velbelix.lk.util.toPx
import ru.velbelix.lk.util.visible
import toothpick.Scope
import toothpick.config.Module

class IndividualDetailFragment
    : BaseFragment(R.layout.fragment_individual_detail),
    IndividualDetailView {

    // Moxy fills this field through the generated binder's bind, so it is unset until Moxy has
    // attached the presenter.
    @InjectPresenter
    lateinit var presenter: IndividualDetailPresenter

    // The presenter is resolved from the Toothpick scope, where installModules has bound the
    // current card under the Individual qualifier.
    @ProvidePresenter
    fun providePresenter(): IndividualDetailPresenter {
        return scope.getInstance(IndividualDetailPresenter::class.java)
    }

    companion object {

        private const val ARG_INDIVIDUAL = "individualCard"
        private const val ARG_TAB_POSITION = "tabPosition"

        /**
         * These indexes must match the order of pagerFragments, pagerTitles and the branches of
         * onPageSelected.
         */
        const val TAB_INFO = 0
        const val TAB_CHECKING = 1
        const val TAB_HISTORY = 2
        const val TAB_ATTACHMENTS = 3

        /**
         * The card goes into the Bundle and is read back with getSerializable, so it must be
         * Serializable. With the default tabPosition the info tab opens first.
         */
        fun getInstance(individualCard: IndividualCard, tabPosition: Int = TAB_INFO): IndividualDetailFragment {
            return IndividualDetailFragment().apply {
                this.arguments = bundleOf(
                    ARG_INDIVIDUAL to individualCard,
                    ARG_TAB_POSITION to tabPosition
                )
            }
        }
    }

    internal val binding by viewBinding(FragmentIndividualDetailBinding::bind)
    val scoringBinding by viewBinding(ViewIndividualDetailScoringBinding::bind)
    // Public shortcuts to views of the binding that child pages can reach through
    // withIndividualDetail.
    val buttonFullReport: View get() = binding.buttonFullReport
    val buttonCheck: View get() = binding.buttonCheck
    val buttonStartChecking: MaterialButton get() = binding.buttonStartChecking
    val viewStartCheckingProgress: View get() = binding.viewStartCheckingProgress

    // The tab to select. onCreate sets it from the arguments and onPageSelected updates it, so
    // initViewPagerDetail reopens the last selected tab.
    private var currentPagerPosition = 0

    // The card is kept in the arguments so it survives recreation
    internal var individualCard: IndividualCard
        get() = arguments?.getSerializable(ARG_INDIVIDUAL) as IndividualCard?
            ?: throw IllegalArgumentException("Individual card not found")
        // If arguments is null, the write is lost and the getter then throws.
        private set(value) {
            arguments?.putSerializable(ARG_INDIVIDUAL, value)
        }

    // Created lazily on first use, so requireContext is only called once the fragment is attached.
    private val progressDialogRestore: ProgressDialog by lazy {
        ProgressDialog(requireContext()).apply {
            setTitle("Восстановление карточки")
            setMessage("Пожалуйста подождите")
        }
    }

    private val progressDialogRemove: ProgressDialog by lazy {
        ProgressDialog(requireContext()).apply {
            setTitle("Удаление карточки")
            setMessage("Пожалуйста подождите")
        }
    }

    // The card is read once, when the module is installed. Later assignments through the setter do
    // not change this binding, and the getter throws if the arguments hold no card.
    override fun installModules(scope: Scope) {
        super.installModules(scope)
        scope.installModules(object : Module() {
            init {
                bind(IndividualCard::class.java)
                    .withName(Individual::class.java)
                    .toInstance(individualCard)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 for a missing key, which equals TAB_INFO. The elvis only covers
        // arguments being null.
        currentPagerPosition = arguments?.getInt(ARG_TAB_POSITION) ?: TAB_INFO
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buttonCheck.setOnClickListener {
            binding.viewPagerIndividualDetail.setCurrentItem(TAB_CHECKING, true)
        }

        // The restore panel is hidden at once, before the presenter starts the restore.
        binding.buttonRestoreCard.setOnClickListener {
            binding.viewRestoreCard.gone()
            presenter.onRestoreClicked()
        }
        // Applies the panel layout and analytics for the starting tab by hand, without waiting for
        // the pager to report a selection.
        pagerPageChangeCallback.onPageSelected(currentPagerPosition)
        AnalyticsUtil.logEvent("click_person_cart_mob")
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.individual_detail, menu)
        // Restore shows only for a card in the trash. Delete and edit show only for a card outside
        // it.
        menu.findItem(R.id.itemRestore).isVisible = individualCard.isInTrash
        menu.findItem(R.id.itemDelete).isVisible = individualCard.isInTrash.not()
        menu.findItem(R.id.itemEdit).isVisible = individualCard.isInTrash.not()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Each action branch runs the call and then maps its Unit result to true, marking the
            // item as handled.
            R.id.itemDelete -> presenter.onRemoveClicked().let { true }
            R.id.itemEdit -> presenter.onEditClicked(this).let { true }
            R.id.itemRestore -> presenter.onRestoreClicked().let { true }
            // The toolbar home arrow acts the same as the back button.
            android.R.id.home -> onBackPressed().let { true }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // The whole message is drawn white. The snackbar sits above viewStartChecking, with
    // drawableStart as its icon.
    fun showStartCheckingMessage(message: String, @DrawableRes drawableStart: Int) {
        val spannableString = SpannableStringBuilder().apply {
            append(message)
            setSpan(
                ForegroundColorSpan(Color.WHITE),
                0,
                message.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }

        // Throws if called while the fragment has no view, and needs the root view to be a
        // ViewGroup. The drawable lookup below also throws if drawableStart gives no drawable.
        val snackbar = CustomSnackbar.make(view!! as ViewGroup, Snackbar.LENGTH_LONG)
        val icon = ContextCompat.getDrawable(snackbar.context, drawableStart)!!
        snackbar.setIcon(icon)

        snackbar.setText(spannableString)
        snackbar.setAnchorView(binding.viewStartChecking)
        snackbar.show()
    }

    // Only the first history page found is refreshed. If that page is not among the child
    // fragments, nothing happens.
    fun invalidateCheckingHistory() {
        childFragmentManager.fragments
            .firstOrNull { it is IndividualDetailHistoryFragment }
            ?.let { it as IndividualDetailHistoryFragment }
            ?.invalidate()
    }

    fun showHistory() {
        binding.viewPagerIndividualDetail.setCurrentItem(TAB_HISTORY)
    }

    // Needs the host activity to be an ApplicationActivity. The collapsing toolbar title is the
    // card's fio.
    private fun initToolbar() {
        (activity as ApplicationActivity).apply {
            setSupportActionBar(binding.toolbar)
            binding.collapsingToolbar.title = individualCard.fio
        }
        setHasOptionsMenu(true)
    }

    // Holds the four tab pages in the order of the TAB_ constants. The adapter hands out these
    // same instances.
    internal lateinit var pagerFragments: Array<androidx.fragment.app.Fragment>
    private fun initViewPagerDetail() {
        // Each call creates new page fragments for the current card.
        pagerFragments = arrayOf(
            Screens.IndividualDetailInfoScreen(individualCard).getFragment(),
            Screens.IndividualDetailStartCheckingScreen(individualCard).getFragment(),
            Screens.IndividualDetailHistoryScreen(individualCard).getFragment(),
            Screens.IndividualDetailAttachmentsScreen(individualCard).getFragment()
        )

        binding.viewPagerIndividualDetail.run {
            binding.tabLayoutIndividualDetail.setupWithViewPager(this)
            // pagerAdapter.count reads pagerFragments.size, so the array has to be assigned before
            // this line. Setting the limit to the count (4) keeps every page alive, so
            // invalidateFragments and invalidateCheckingHistory can find them among the child
            // fragments.
            offscreenPageLimit = pagerAdapter.count
            adapter = pagerAdapter
            addOnPageChangeListener(pagerPageChangeCallback)
            // The listener is added first, so selecting a tab other than 0 reaches onPageSelected.
            setCurrentItem(currentPagerPosition, true)
        }
        // Repeats the panel hiding of the TAB_INFO branch. Selecting item 0 while the pager is
        // already on item 0 does not notify the listener.
        if (currentPagerPosition == TAB_INFO) {
            scoringBinding.viewScoring.gone()
            binding.viewStartChecking.gone()
            binding.viewFullReport.gone()
            binding.viewCheck.gone()
            binding.viewAnchor.layoutParams.height = 1.toPx()
        }
    }

    // Lazy because getString needs an attached context. The order follows the TAB_ constants.
    internal val pagerTitles by lazy {
        arrayOf(
            getString(R.string.individual_detail_tab_info),
            getString(R.string.individual_detail_tab_start_checking),
            getString(R.string.individual_detail_tab_history),
            getString(R.string.individual_detail_tab_attachments)
        )
    }

    // Built on first use inside initViewPagerDetail, after pagerFragments is set. Pages use
    // childFragmentManager, so their parentFragment is this fragment. With
    // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches RESUMED.
    private val pagerAdapter by lazy {
        object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                // A position past the array yields an empty Fragment rather than an index error.
                return if (position < pagerFragments.size) pagerFragments[position] else Fragment()
            }

            override fun getPageTitle(position: Int): CharSequence? {
                // A position past the array has no title.
                return if (position < pagerTitles.size) pagerTitles[position] else null
            }

            override fun getCount(): Int {
                return pagerFragments.size
            }
        }
    }

    private val pagerPageChangeCallback by lazy {
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            /**
             * Example: for a card in the trash, selecting position 1 shows viewRestoreCard, hides
             * viewStartChecking and the history panels, and sets the anchor to 88 through toPx.
             * Info and attachments hide every panel and set it to 1.
             */
            override fun onPageSelected(position: Int) {
                currentPagerPosition = position
                when (position) {
                    TAB_INFO -> {
                        AnalyticsUtil.logEvent("data_person_mob")
                        scoringBinding.viewScoring.gone()
                        binding.viewRestoreCard.gone()
                        binding.viewStartChecking.gone()
                        binding.viewFullReport.gone()
                        binding.viewCheck.gone()
                        // viewAnchor carries the snackbars from showMessage and showSnackMessage,
                        // so its height decides how far above the bottom they appear.
                        binding.viewAnchor.layoutParams.height = 1.toPx()
                    }
                    TAB_CHECKING -> {
                        AnalyticsUtil.logEvent("start_person_mob")
                        if (individualCard.isInTrash) {
                            binding.viewRestoreCard.visible()
                            binding.viewStartChecking.gone()
                        } else {
                            binding.viewStartChecking.visible()
                            binding.viewRestoreCard.gone()
                        }
                        scoringBinding.viewScoring.gone()
                        binding.viewFullReport.gone()
                        binding.viewCheck.gone()
                        binding.viewAnchor.layoutParams.height = 88.toPx()
                    }
                    TAB_HISTORY -> {
                        AnalyticsUtil.logEvent("history_person_mob")
                        binding.viewStartChecking.gone()
                        binding.viewRestoreCard.gone()
                        // Only the history tab shows the scoring, full report and check panels.
                        scoringBinding.viewScoring.visible()
                        binding.viewFullReport.visible()
                        binding.viewCheck.visible()
                        binding.viewAnchor.layoutParams.height = 88.toPx()
                    }
                    TAB_ATTACHMENTS -> {
                        AnalyticsUtil.logEvent("attachment_mob")
                        scoringBinding.viewScoring.gone()
                        binding.viewRestoreCard.gone()
                        binding.viewStartChecking.gone()
                        binding.viewFullReport.gone()
                        binding.viewCheck.gone()
                        binding.viewAnchor.layoutParams.height = 1.toPx()
                    }
                }
            }
        }
    }

    //region [IndividualDetailView]
    override fun showIndividualCard(individualCard: IndividualCard) {
        // The card is stored before the toolbar and pager are built, because both read it from the
        // arguments.
        this.individualCard = individualCard
        initToolbar()
        initViewPagerDetail()
    }

    // Keeps the existing pages and sends the new card to every known page type. Other child
    // fragments are skipped.
    override fun invalidateFragments(individualCard: IndividualCard) {
        this.individualCard = individualCard
        initToolbar()
        childFragmentManager.fragments.forEach { f ->
            when (f) {
                is IndividualDetailInfoFragment -> f.onCardChanged(individualCard)
                is IndividualDetailStartCheckingFragment -> f.onCardChanged(individualCard)
                is IndividualDetailHistoryFragment -> f.onCardChanged(individualCard)
                is IndividualDetailAttachmentsFragment -> f.onCardChanged(individualCard)
            }
        }
    }

    // The cancel callback comes from the presenter and runs when the snackbar action is pressed.
    override fun showRestoreSuccess(cancelRestoreAction: () -> Unit) {
        showSnackMessage(
            getString(R.string.individual_detail_message_was_restored),
            R.drawable.ic_done_white,
            binding.viewAnchor,
            getString(R.string.individual_detail_action_cancel),
            cancelRestoreAction
        )
    }

    override fun showRemoveSuccess(cancelRemoveAction: () -> Unit) {
        showSnackMessage(
            getString(R.string.individual_detail_message_was_removed),
            R.drawable.ic_close_white,
            binding.viewAnchor,
            getString(R.string.individual_detail_action_cancel),
            cancelRemoveAction
        )
    }

    // The first call creates the dialog, even when that call only dismisses it.
    override fun showRestoreProgress(isVisible: Boolean) {
        when {
            isVisible -> progressDialogRestore.show()
            else -> progressDialogRestore.dismiss()
        }
    }

    override fun showRemoveProgress(isVisible: Boolean) {
        when {
            isVisible -> progressDialogRemove.show()
            else -> progressDialogRemove.dismiss()
        }
    }

    override fun showMessage(message: String) {
        showSnackMessage(message, anchorView = binding.viewAnchor)
    }
    //endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Handles only request code 2 with RESULT_OK and an IndividualCard under
            // ARG_INDIVIDUAL. The presenter gets the edited card, and the same card goes on to the
            // target fragment.
            requestCode == 2 && resultCode == Activity.RESULT_OK -> {
                (data?.getSerializableExtra(ARG_INDIVIDUAL) as? IndividualCard)?.let { card ->
                    presenter.onCardEdited(card)
                    setResult(card)
                }
            }
        }
        // The superclass is called for every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Calls the target fragment's onActivityResult directly with its targetRequestCode and a copy
    // of the card. Without a target fragment it does nothing.
    fun setResult(individualCard: IndividualCard) {
        targetFragment?.onActivityResult(
            targetRequestCode,
            Activity.RESULT_OK,
            Intent().putExtra(ARG_INDIVIDUAL, individualCard.copy())
        )
    }
}

/**
 * Runs action only when the receiver's parent fragment is an IndividualDetailFragment. For any
 * other parent it does nothing.
 */
fun Fragment.withIndividualDetail(action: IndividualDetailFragment.() -> Unit) {
    (parentFragment as? IndividualDetailFragment)?.let(action)
}
