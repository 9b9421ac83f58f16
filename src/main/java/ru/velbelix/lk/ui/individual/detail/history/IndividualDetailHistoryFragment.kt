/*
 * Shows the checking history of one individual card inside a parent IndividualDetailFragment and
 * passes user actions on to IndividualDetailHistoryPresenter. The card is carried in the fragment
 * arguments and bound into the DI scope under the Individual name, and the presenter is taken from
 * that same scope. The presenter then drives the screen through the view methods: progress, error,
 * empty state, version field, history list and the three scoring blocks. The scoring widgets and
 * the full-report button are not in this fragment's layout but are read from the parent on each
 * access. Those calls therefore need the fragment to be attached to an IndividualDetailFragment.
 */
package ru.velbelix.lk.ui.individual.detail.history

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import org.threeten.bp.format.DateTimeFormatter
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentIndividualDetailHistoryBinding
import ru.velbelix.lk.databinding.ViewErrorBinding
import ru.velbelix.lk.databinding.ViewIndividualDetailScoringBinding
import ru.velbelix.lk.di.Individual
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.block.State
import ru.velbelix.lk.entity.individual.history.IndividualCardCheckingHistory
import ru.velbelix.lk.entity.individual.scoring.IndividualCardScoringWrapper
import ru.velbelix.lk.entity.individual.version.IndividualCardVersion
import ru.velbelix.lk.presentation.individual.detail.history.IndividualDetailHistoryPresenter
import ru.velbelix.lk.presentation.individual.detail.history.IndividualDetailHistoryView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.list.Adapter
import ru.velbelix.lk.ui._global.list.IndividualCheckingHistoryAdapterDelegate
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.ui.individual.detail.IndividualDetailFragment
import ru.velbelix.lk.ui.individual.detail.history.version.IndividualDetailHistoryVersionsBSFragment
import ru.velbelix.lk.util.getColor
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.showSnackMessage
import ru.velbelix.lk.util.visible
import toothpick.Scope
import toothpick.config.Module

class IndividualDetailHistoryFragment : BaseFragment(R.layout.fragment_individual_detail_history), IndividualDetailHistoryView {

    companion object {

        private const val ARG_INDIVIDUAL_CARD = "individualCard"

        /**
         * Puts the card into the arguments bundle under the key that getIndividualCard reads back
         * with getSerializable, so the card must go in as a Serializable.
         */
        fun getInstance(individualCard: IndividualCard): IndividualDetailHistoryFragment {
            val fragment = IndividualDetailHistoryFragment()
            fragment.arguments = bundleOf(ARG_INDIVIDUAL_CARD to individualCard)
            return fragment
        }

    }

    private val binding by viewBinding(FragmentIndividualDetailHistoryBinding::bind)
    private val errorBinding by viewBinding(ViewErrorBinding::bind)
    /**
     * Read through the parent on every access rather than cached; the !! throws
     * NullPointerException when the parent is missing or is not an IndividualDetailFragment, and
     * the same holds for the two buttons below.
     */
    private val scoringBinding: ViewIndividualDetailScoringBinding get() = (parentFragment as? IndividualDetailFragment)!!.scoringBinding
    private val buttonFullReport: View get() = (parentFragment as? IndividualDetailFragment)!!.buttonFullReport

    private val buttonCheck: View get() = (parentFragment as? IndividualDetailFragment)!!.buttonCheck

    /**
     * Built on first use; a click on a history row hands that row's id to the presenter.
     */
    private val adapter by lazy {
        Adapter(IndividualCheckingHistoryAdapterDelegate { id ->
            presenter.onItemClicked(id)
        })
    }

    /**
     * Throws IllegalArgumentException when the arguments are absent or the stored value is not an
     * IndividualCard, so the fragment must be created through getInstance.
     */
    private fun getIndividualCard(): IndividualCard = arguments?.getSerializable(ARG_INDIVIDUAL_CARD) as? IndividualCard ?: throw IllegalArgumentException("Individual card not found")

    override fun installModules(scope: Scope) {
        super.installModules(scope)

        // Binds the card from the arguments under the Individual qualifier, so objects resolved
        // from this scope, such as the presenter in providePresenter, can be given the card by
        // that name.
        scope.installModules(object : Module() {
            init {
                bind(IndividualCard::class.java).withName(Individual::class.java).toInstance(getIndividualCard())
            }
        })

    }

    @InjectPresenter
    lateinit var presenter: IndividualDetailHistoryPresenter

    /**
     * Moxy calls this instead of constructing the presenter itself, so the presenter comes with
     * the bindings of this fragment's scope.
     */
    @ProvidePresenter
    fun providePresenter(): IndividualDetailHistoryPresenter = scope.getInstance(IndividualDetailHistoryPresenter::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        errorBinding.buttonErrorRetry.setOnClickListener { presenter.onRefresh() }
        errorBinding.buttonSupport.setOnClickListener { presenter.goToSupport() }

        // The button belongs to the parent fragment; setting its listener here replaces any
        // listener set on it earlier.
        buttonFullReport.setOnClickListener { presenter.onFullReportClicked() }

        // The adapter is a lazy field of the fragment, so if the view is recreated the same
        // instance is attached again.
        binding.recyclerHistory.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerHistory.adapter = adapter
    }

    /**
     * Reloads through the same presenter call that the error view's retry button uses.
     */
    fun invalidate() {
        presenter.onRefresh()
    }

    // view

    override fun showProgress(isVisible: Boolean) {
        // Showing progress empties the adapter and hides the list; hiding progress does not bring
        // the list back, which only happens in showHistory.
        if (isVisible) {
            adapter.show(emptyList())
            binding.recyclerHistory.gone()
            binding.viewProgress.visible()
        } else {
            binding.viewProgress.gone()
        }
    }

    override fun showLoadError(isVisible: Boolean) {
        if (isVisible) {
            errorBinding.viewError.visible()
        } else {
            errorBinding.viewError.gone()
        }
    }

    override fun showEmpty(isVisible: Boolean) {
        if (isVisible) binding.viewEmpty.visible() else binding.viewEmpty.gone()
    }

    override fun showVersion(individualCardVersion: IndividualCardVersion) {

        if (individualCardVersion.isCurrent) {
            binding.editVersion.setText(getString(R.string.individual_detail_history_version_current))
        } else {
            // Non-current versions show their creation time as day, short month name, year and
            // 24-hour time; ofPattern uses the default locale, so the month name follows the
            // device language.
            binding.editVersion.setText(individualCardVersion.createdAt.format(DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm")))
        }

        binding.tilVersion.visible()
    }

    override fun setVersionSelectionEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            // Reacts only on ACTION_UP and consumes that event; every other event returns false,
            // so the field still handles it normally.
            binding.editVersion.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        presenter.onSelectVersionClicked()
                        true
                    }

                    else -> false
                }
            }
            binding.tilVersion.setEndIconDrawable(R.drawable.ic_arrow_drop_down)

        } else {
            binding.editVersion.setOnTouchListener(null)
            // Resource id 0 removes the drop-down icon, matching the cleared touch listener.
            binding.tilVersion.setEndIconDrawable(0)
        }
    }

    /**
     * Fills the three scoring blocks Dq, Pb and Fz by the same rules. A null block shows "-" in
     * the secondary text color. ENABLED, NO_SOURCE_DATA and DISABLED show empty text with a left
     * status icon instead of a number. Any other state shows the first summary intValue when it is
     * 0 or more, colored by getScoringColor and with the icon cleared; an empty summary counts as
     * -1 and falls to the no-data icon. Example: a first value of 45 is shown as "45" in the 21–50
     * color band.
     */
    @SuppressLint("SetTextI18n")
    override fun showScoring(individualCardScoringWrapper: IndividualCardScoringWrapper) {

        if (individualCardScoringWrapper.scoringDq != null) {
            when (individualCardScoringWrapper.scoringDq.state) {
                State.ENABLED -> {
                    scoringBinding.imageScoringDq.setImageResource(R.drawable.ic_scoring_dq)
                    scoringBinding.textScoringDq.text = ""
                    scoringBinding.textScoringDq.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_scoring_no_data, 0, 0, 0)
                }

                State.NO_SOURCE_DATA -> {
                    scoringBinding.imageScoringDq.setImageResource(R.drawable.ic_scoring_dq_none)
                    scoringBinding.textScoringDq.text = ""
                    scoringBinding.textScoringDq.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_scoring_no_data, 0, 0, 0)
                }

                State.DISABLED -> {
                    scoringBinding.imageScoringDq.setImageResource(R.drawable.ic_scoring_dq)
                    scoringBinding.textScoringDq.text = ""
                    scoringBinding.textScoringDq.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_scoring_unavailable, 0, 0, 0)
                }

                else -> if ((individualCardScoringWrapper.scoringDq.summary.firstOrNull()?.intValue) ?: -1 >= 0) {
                    scoringBinding.imageScoringDq.setImageResource(R.drawable.ic_scoring_dq)
                    scoringBinding.textScoringDq.text = individualCardScoringWrapper.scoringDq.summary.first().intValue.toString()
                    scoringBinding.textScoringDq.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    scoringBinding.textScoringDq.setTextColor(getScoringColor(individualCardScoringWrapper.scoringDq.summary.first().intValue))
                } else {
                    scoringBinding.imageScoringDq.setImageResource(R.drawable.ic_scoring_dq_none)
                    scoringBinding.textScoringDq.text = ""
                    scoringBinding.textScoringDq.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_scoring_no_data, 0, 0, 0)
                }
            }
        } else {
            // Text color is set only here and in the numeric branch, so the icon branches keep
            // whatever color an earlier call left.
            scoringBinding.imageScoringDq.setImageResource(R.drawable.ic_scoring_dq_none)
            scoringBinding.textScoringDq.text = "-"
            scoringBinding.textScoringDq.setTextColor(getColor(R.color.textSecondary))
        }

        // Same rules as the Dq block, applied to the Pb widgets.
        if (individualCardScoringWrapper.scoringPb != null) {
            when (individualCardScoringWrapper.scoringPb.state) {
                State.ENABLED -> {
                    scoringBinding.imageScoringPb.setImageResource(R.drawable.ic_scoring_pb)
                    scoringBinding.textScoringPb.text = ""
                    scoringBinding.textScoringPb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_scoring_no_data, 0, 0, 0)
                }

                State.NO_SOURCE_DATA -> {
                    scoringBinding.imageScoringPb.setImageResource(R.drawable.ic_scoring_pb_none)
                    scoringBinding.textScoringPb.text = ""
                    scoringBinding.textScoringPb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_scoring_no_data, 0, 0, 0)
                }

                State.DISABLED -> {
                    scoringBinding.imageScoringPb.setImageResource(R.drawable.ic_scoring_pb)
                    scoringBinding.textScoringPb.text = ""
                    scoringBinding.textScoringPb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_scoring_unavailable, 0, 0, 0)

                }

                else -> if ((individualCardScoringWrapper.scoringPb.summary.firstOrNull()?.intValue ?: -1) >= 0) {
                    scoringBinding.imageScoringPb.setImageResource(R.drawable.ic_scoring_pb)
                    scoringBinding.textScoringPb.text = individualCardScoringWrapper.scoringPb.summary.first().intValue.toString()
                    scoringBinding.textScoringPb.setTextColor(getScoringColor(individualCardScoringWrapper.scoringPb.summary.first().intValue))
                    scoringBinding.textScoringPb.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    scoringBinding.imageScoringPb.setImageResource(R.drawable.ic_scoring_pb_none)
                    scoringBinding.textScoringPb.text = ""
                    scoringBinding.textScoringPb.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_scoring_no_data, 0, 0, 0)
                }
            }
        } else {
            scoringBinding.imageScoringPb.setImageResource(R.drawable.ic_scoring_pb_none)
            scoringBinding.textScoringPb.text = "-"
            scoringBinding.textScoringPb.setTextColor(getColor(R.color.textSecondary))
        }

        // Same rules again for the Fz widgets.
        if (individualCardScoringWrapper.scoringFz != null) {
            when (individualCardScoringWrapper.scoringFz.state) {
                State.ENABLED -> {
                    scoringBinding.imageScoringFz.setImageResource(R.drawable.ic_scoring_fz)
                    scoringBinding.textScoringFz.text = ""
                    scoringBinding.textScoringFz.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_scoring_no_data, 0, 0, 0)
                }

                State.NO_SOURCE_DATA -> {
                    scoringBinding.imageScoringFz.setImageResource(R.drawable.ic_scoring_fz_none)
                    scoringBinding.textScoringFz.text = ""
                    scoringBinding.textScoringFz.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_scoring_no_data, 0, 0, 0)
                }

                State.DISABLED -> {
                    scoringBinding.imageScoringFz.setImageResource(R.drawable.ic_scoring_fz)
                    scoringBinding.textScoringFz.text = ""
                    scoringBinding.textScoringFz.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_scoring_unavailable, 0, 0, 0)
                }

                else -> if ((individualCardScoringWrapper.scoringFz.summary.firstOrNull()?.intValue) ?: -1 >= 0) {
                    scoringBinding.imageScoringFz.setImageResource(R.drawable.ic_scoring_fz)
                    scoringBinding.textScoringFz.text = individualCardScoringWrapper.scoringFz.summary.first().intValue.toString()
                    scoringBinding.textScoringFz.setTextColor(getScoringColor(individualCardScoringWrapper.scoringFz.summary.first().intValue))
                    scoringBinding.textScoringFz.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    scoringBinding.imageScoringFz.setImageResource(R.drawable.ic_scoring_fz_none)
                    scoringBinding.textScoringFz.text = ""
                    scoringBinding.textScoringFz.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_scoring_no_data, 0, 0, 0)
                }
            }
        } else {
            scoringBinding.imageScoringFz.setImageResource(R.drawable.ic_scoring_fz_none)
            scoringBinding.textScoringFz.text = "-"
            scoringBinding.textScoringFz.setTextColor(getColor(R.color.textSecondary))
        }

    }

    /**
     * Toggles the content area inside the parent's scoring view.
     */
    override fun showScoringContent(isVisible: Boolean) {
        if (isVisible) {
            scoringBinding.viewScoringContent.visible()
        } else {
            scoringBinding.viewScoringContent.gone()
        }
    }

    override fun showFullReportButtonContent(isVisible: Boolean) {
        if (isVisible) {
            buttonFullReport.visible()
        } else {
            buttonFullReport.gone()
        }
    }

    /**
     * Replaces the adapter contents and reveals the list that showProgress hid.
     */
    override fun showHistory(items: List<IndividualCardCheckingHistory>) {
        adapter.show(items)
        binding.recyclerHistory.visible()
    }

    override fun showSelectVersion(items: List<IndividualCardVersion>) {
        // Opens the versions bottom sheet in the child fragment manager; the chosen id goes back
        // to the presenter.
        IndividualDetailHistoryVersionsBSFragment(items) { id ->
            presenter.onVersionSelected(id)
        }.show(childFragmentManager, "IndividualDetailHistoryVersionsBSFragment")
    }

    override fun showMessage(message: String) = showSnackMessage(message)

    /**
     * Picks a color from four score bands, each inclusive at its top: up to 20, 21 to 50, 51 to
     * 90, and above 90; null gets its own fixed color. Example: 50 lands in the second band and 51
     * in the third.
     */
    private fun getScoringColor(scoring: Int?): Int = when {
        scoring == null -> Color.parseColor("#666666")
        scoring <= 20 -> Color.parseColor("#EF012C")
        scoring <= 50 -> Color.parseColor("#FF8900")
        scoring <= 90 -> Color.parseColor("#5ED700")
        else -> Color.parseColor("#089827")
    }

    /**
     * Forwards a new card to the presenter; the arguments and the scope binding still hold the
     * card that was given to getInstance.
     */
    fun onCardChanged(individualCard: IndividualCard) {
        presenter.onCardChanged(individualCard)
    }
}
