/*
 * Shows a car's checking history as a list inside a parent car-detail screen, acting as the Moxy
 * view whose presenter decides which list state appears. The CarCard given to getInstance travels
 * in the arguments and is bound into the DI scope in installModules, the same scope
 * providePresenter draws the presenter from. Taps on items, retry, support, swipe-to-refresh and
 * the parent's full-report button are all forwarded to the presenter, which answers through the
 * show methods. Each state swaps the whole adapter contents for one placeholder item or the
 * history list and recolours the refresh layout. The parent can also force a reload through
 * invalidate or pass a new card through onCardChanged.
 */
package ru.velbelix.lk.ui.car.detail.history

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentCarDetailHistoryBinding
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.history.CarCardCheckingHistory
import ru.velbelix.lk.presentation.car.detail.history.CarDetailHistoryPresenter
import ru.velbelix.lk.presentation.car.detail.history.CarDetailHistoryView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.list.Adapter
import ru.velbelix.lk.ui._global.list.CarCheckingHistoryAdapterDelegate
import ru.velbelix.lk.ui._global.list.CarCheckingHistoryEmpty
import ru.velbelix.lk.ui._global.list.CarCheckingHistoryEmptyAdapterDelegate
import ru.velbelix.lk.ui._global.list.CarCheckingHistoryError
import ru.velbelix.lk.ui._global.list.CarCheckingHistoryErrorAdapterDelegate
import ru.velbelix.lk.ui._global.list.CarCheckingHistoryProgress
import ru.velbelix.lk.ui._global.list.CarCheckingHistoryProgressAdapterDelegate
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.ui.car.detail.CarDetailFragment
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.showSnackMessage
import ru.velbelix.lk.util.visible
import toothpick.Scope
import toothpick.config.Module

class CarDetailHistoryFragment :
    BaseFragment(R.layout.fragment_car_detail_history),
    CarDetailHistoryView {

    @InjectPresenter
    lateinit var presenter: CarDetailHistoryPresenter

    @ProvidePresenter
    fun providePresenter(): CarDetailHistoryPresenter = scope.getInstance(CarDetailHistoryPresenter::class.java)

    override fun installModules(scope: Scope) {
        super.installModules(scope)
        scope.installModules(object : Module() {
            init {
                // Fails at module install when the argument is missing or not a CarCard, so
                // instances must come from getInstance.
                val carCard = arguments?.getSerializable(ARG_CAR_CARD) as? CarCard
                    ?: throw IllegalArgumentException("Car card not found")

                bind(CarCard::class.java)
                    .toInstance(carCard)
            }
        })
    }

    private val binding by viewBinding(FragmentCarDetailHistoryBinding::bind)

    /**
     * Resolved on every access; the !! throws unless the parent fragment is a CarDetailFragment,
     * so this screen only works nested in one.
     */
    private val buttonFullReport
        get() = (requireParentFragment() as? CarDetailFragment)!!.buttonFullReport

    /**
     * Built once per fragment instance on first use; the click lambdas read presenter only when
     * invoked.
     */
    private val adapter: Adapter by lazy {
        Adapter(
            CarCheckingHistoryAdapterDelegate { presenter.onItemClicked(it) },
            CarCheckingHistoryErrorAdapterDelegate(
                { presenter.onRefresh() },
                { presenter.goToSupport() }
            ),
            CarCheckingHistoryEmptyAdapterDelegate(),
            CarCheckingHistoryProgressAdapterDelegate()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buttonFullReport.setOnClickListener {
            presenter.onFullReportClicked()
        }

        binding.swipeToRefreshLayout.setOnRefreshListener {
            // The swipe spinner is cleared at once; any loading indicator comes from the progress
            // list item the presenter may show.
            binding.swipeToRefreshLayout.isRefreshing = false
            presenter.onRefresh()
        }

        binding.recyclerHistory.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@CarDetailHistoryFragment.adapter
            // Lets list items draw into the recycler's padding instead of being cut off at it.
            clipToPadding = false
            clipToOutline = false
        }
    }

    fun invalidate() {
        presenter.onRefresh()
    }

    /**
     * A false argument does nothing here, nor in showLoadError and showEmpty; a state disappears
     * only when a later call replaces the adapter contents.
     */
    override fun showProgress(isVisible: Boolean) {
        if (isVisible) {
            adapter.show(listOf(CarCheckingHistoryProgress))
            binding.swipeToRefreshLayout.setBackgroundResource(R.color.windowBackground)
        }
    }

    override fun showLoadError(isVisible: Boolean) {
        if (isVisible) {
            adapter.show(listOf(CarCheckingHistoryError))
            binding.swipeToRefreshLayout.setBackgroundResource(R.color.white)
        }
    }

    override fun showEmpty(isVisible: Boolean) {
        if (isVisible) {
            adapter.show(listOf(CarCheckingHistoryEmpty))
            binding.swipeToRefreshLayout.setBackgroundResource(R.color.white)
        }
    }

    override fun showFullReportButtonContent(isVisible: Boolean) {
        if (isVisible) {
            buttonFullReport.visible()
        } else {
            buttonFullReport.gone()
        }
    }

    override fun showHistory(items: List<CarCardCheckingHistory>) {
        adapter.show(items)

        binding.recyclerHistory.visible()
        binding.swipeToRefreshLayout.setBackgroundResource(R.color.windowBackground)
    }

    override fun showMessage(message: String) {
        // The snackbar is shown by the parent; with no parent fragment the message is dropped.
        parentFragment?.showSnackMessage(message)
    }

    fun onCardChanged(carCard: CarCard) {
        presenter.onCardChanged(carCard)
    }

    companion object {

        private const val ARG_CAR_CARD = "carCard"

        /**
         * The card goes into the arguments, which survive fragment recreation, and is read back in
         * installModules.
         */
        fun getInstance(carCard: CarCard) =
            CarDetailHistoryFragment().apply {
                arguments = bundleOf(ARG_CAR_CARD to carCard)
            }
    }

}
