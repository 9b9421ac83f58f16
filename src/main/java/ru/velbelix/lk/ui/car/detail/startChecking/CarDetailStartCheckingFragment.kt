/*
 * Shows the checking articles for one car card and forwards select, expand, retry, support and
 * start-checking actions to the presenter. The card is read from the fragment arguments and bound
 * into the Toothpick scope before the presenter is resolved from that scope. The start-checking
 * button and its progress view belong to the parent CarDetailFragment, so this fragment works only
 * when hosted inside one. Several view methods are passed to that parent through withCarDetail.
 * The other view methods switch content, progress, error and restore views on and off as the
 * presenter calls them.
 */
package ru.velbelix.lk.ui.car.detail.startChecking

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentCarDetailStartCheckingBinding
import ru.velbelix.lk.databinding.ViewErrorBinding
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.checking.CarCardCheckingArticle
import ru.velbelix.lk.presentation.car.detail.startChecking.CarDetailStartCheckingPresenter
import ru.velbelix.lk.presentation.car.detail.startChecking.CarDetailStartCheckingView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.MessageDialogFragment
import ru.velbelix.lk.ui._global.list.Adapter
import ru.velbelix.lk.ui._global.list.CarStartCheckingAdapterDelegate
import ru.velbelix.lk.ui._global.list.CarStartCheckingSectionDecor
import ru.velbelix.lk.ui._global.sticky.ConditionItemDecorator
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.ui.car.detail.CarDetailFragment
import ru.velbelix.lk.ui.car.detail.withCarDetail
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.invisible
import ru.velbelix.lk.util.showSnackMessage
import ru.velbelix.lk.util.visible
import toothpick.Scope
import toothpick.config.Module

class CarDetailStartCheckingFragment :
    BaseFragment(R.layout.fragment_car_detail_start_checking),
    CarDetailStartCheckingView {
    /**
     * The card is read again on every access. It throws if the arguments hold no CarCard, so a
     * fragment built without getInstance fails as soon as installModules runs.
     */
    private val carCard: CarCard
        get() = arguments?.getSerializable(ARG_CAR_CARD) as? CarCard
            ?: throw IllegalArgumentException("Car card not found")

    @InjectPresenter
    lateinit var presenter: CarDetailStartCheckingPresenter

    @ProvidePresenter
    fun providePresenter(): CarDetailStartCheckingPresenter =
        scope.getInstance(CarDetailStartCheckingPresenter::class.java)

    private val binding by viewBinding(FragmentCarDetailStartCheckingBinding::bind)
    private val errorBinding by viewBinding(ViewErrorBinding::bind)

    /**
     * The adapter is lazy, so the presenter is first used when the adapter is created in
     * onViewCreated, after Moxy has set it. The first lambda selects an item, the second expands
     * it and the third opens the unavailable dialog.
     */
    private val adapter by lazy {
        Adapter(
            CarStartCheckingAdapterDelegate(
                { presenter.onItemSelectClicked(it) },
                { presenter.onItemExpandClicked(it) },
                { showUnavailable(it) },
            ),
        )
    }

    /**
     * Binds the argument card into this scope, so instances resolved from the scope, such as the
     * one returned by providePresenter, can receive it.
     */
    override fun installModules(scope: Scope) {
        super.installModules(scope)
        scope.installModules(
            object : Module() {
                init {
                    bind(CarCard::class.java).toInstance(carCard)
                }
            },
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        errorBinding.buttonErrorRetry.setOnClickListener {
            presenter.onRetryClicked()
        }
        errorBinding.buttonSupport.setOnClickListener {
            presenter.goToSupport()
        }
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            ConditionItemDecorator(
                {
                    // The decoration receives an adapter position. With 5 items, positions 1 to 4
                    // get the section decoration and position 0 does not.
                    it > 0 && it < adapter.itemCount
                },
                CarStartCheckingSectionDecor(requireContext()),
            ),
        )
        // The click does nothing when there is no parent fragment; otherwise the parent is passed
        // to the presenter.
        buttonStartChecking.setOnClickListener {
            parentFragment?.let {
                presenter.onStartCheckingClicked(it)
            }
        }
    }

    override fun showItems(items: List<CarCardCheckingArticle>) {
        adapter.show(items)
        binding.viewContent.visible()
        buttonStartChecking.visible()
    }

    /**
     * Hiding the restore view does not bring the content back; only showItems makes it visible
     * again.
     */
    override fun showNeedRestore(isVisible: Boolean) {
        if (isVisible) {
            binding.viewContent.gone()
            binding.viewNeedRestore.visible()
        } else {
            binding.viewNeedRestore.gone()
        }
    }

    override fun showStartCheckingButtonEnabled(isEnabled: Boolean) {
        withCarDetail {
            this.buttonStartChecking.isEnabled = isEnabled
        }
    }

    /**
     * The button is hidden while the progress view is shown, and comes back when the progress
     * ends.
     */
    override fun showStartCheckingProgress(isVisible: Boolean) {
        if (isVisible) {
            buttonStartChecking.invisible()
            viewStartCheckingProgress.visible()
        } else {
            viewStartCheckingProgress.gone()
            buttonStartChecking.visible()
        }
    }

    override fun showStartCheckingSuccess(message: String) {
        withCarDetail {
            showStartCheckingMessage(message, R.drawable.ic_done)
        }
    }

    override fun invalidateCheckingHistory() {
        withCarDetail { invalidateCheckingHistory() }
    }

    override fun invalidateInfo(carCard: CarCard) {
        withCarDetail { invalidateInfo(carCard) }
    }

    override fun showHistory() {
        withCarDetail { showHistory() }
    }

    /**
     * Hiding the progress view does not restore the button. Only showItems or the end of
     * start-checking progress makes it visible again.
     */
    override fun showLoadProgress(isVisible: Boolean) {
        if (isVisible) {
            binding.viewProgress.visible()
            buttonStartChecking.invisible()
        } else {
            binding.viewProgress.gone()
        }
    }

    /**
     * As with the load progress, closing the error leaves the button hidden until items are shown.
     */
    override fun showError(isVisible: Boolean) {
        if (isVisible) {
            buttonStartChecking.invisible()
            errorBinding.viewError.visible()
        } else {
            errorBinding.viewError.gone()
        }
    }

    override fun setResult(carCard: CarCard) {
        withCarDetail { setResult(carCard) }
    }

    /**
     * The snackbar is shown on the parent fragment. Nothing is shown when there is no parent.
     */
    override fun showMessage(message: String) {
        parentFragment?.showSnackMessage(message)
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    /**
     * Only the presenter gets the new card. The arguments, and so the card bound in the scope,
     * keep the original one.
     */
    fun onCardChanged(carCard: CarCard) {
        presenter.onCardChanged(carCard)
    }

    /**
     * The dialog body is the article's cause. The tag names the dialog inside
     * childFragmentManager.
     */
    private fun showUnavailable(articleChecking: CarCardCheckingArticle) {
        MessageDialogFragment.create(
            getString(R.string.car_start_checking_dialog_title_attention),
            articleChecking.cause,
            getString(R.string.car_start_checking_dialog_action_cancel),
        ).show(childFragmentManager, "CarCheckingUnavailable")
    }

    companion object {
        const val ARG_CAR_CARD = "carCard"

        /**
         * In this code, this is the only path that stores the card under ARG_CAR_CARD, which the
         * carCard getter needs.
         */
        fun getInstance(carCard: CarCard) =
            CarDetailStartCheckingFragment().apply {
                arguments =
                    bundleOf(
                        ARG_CAR_CARD to carCard,
                    )
            }
    }

    /**
     * requireParentFragment throws IllegalStateException when there is no parent. If the parent is
     * not a CarDetailFragment, the safe cast gives null and !! throws NullPointerException.
     */
    private val buttonStartChecking: View
        get() = (requireParentFragment() as? CarDetailFragment)!!.buttonStartChecking

    private val viewStartCheckingProgress: View
        get() = (requireParentFragment() as? CarDetailFragment)!!.viewStartCheckingProgress
}
