/*
 * Shows the list of checks that can be run on an individual's card, lets the user select and
 * expand them, and starts a check only after a consent confirmation dialog. The fragment is a Moxy
 * view: its presenter comes from a Toothpick scope where the card from the arguments is bound
 * under the Individual qualifier, and the presenter drives every visibility change through the
 * view methods. The start button and its progress indicator belong to the parent
 * IndividualDetailFragment, so the calls made through the nullable getters do nothing when the
 * parent is of another type. Results, history and messages go to the parent through
 * withIndividualDetail.
 */
package ru.velbelix.lk.ui.individual.detail.startChecking

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentIndividualDetailStartCheckingBinding
import ru.velbelix.lk.databinding.ViewErrorBinding
import ru.velbelix.lk.di.Individual
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.checking.IndividualCardCheckingArticle
import ru.velbelix.lk.presentation.individual.detail.startChecking.IndividualDetailStartCheckingPresenter
import ru.velbelix.lk.presentation.individual.detail.startChecking.IndividualDetailStartCheckingView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.MessageDialogFragment
import ru.velbelix.lk.ui._global.list.Adapter
import ru.velbelix.lk.ui._global.list.IndividualStartCheckingAdapterDelegate
import ru.velbelix.lk.ui._global.list.IndividualStartCheckingSectionDecor
import ru.velbelix.lk.ui._global.sticky.ConditionItemDecorator
import ru.velbelix.lk.ui._global.view.custom.SpectrumDialog
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.ui.individual.detail.IndividualDetailFragment
import ru.velbelix.lk.ui.individual.detail.withIndividualDetail
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.invisible
import ru.velbelix.lk.util.showSnackMessage
import ru.velbelix.lk.util.visible

import toothpick.Scope
import toothpick.config.Module

class IndividualDetailStartCheckingFragment :
    BaseFragment(R.layout.fragment_individual_detail_start_checking),
    IndividualDetailStartCheckingView {

    companion object {
        const val ARG_CARD = "card"
        private const val ARG_INDIVIDUAL_CARD = "individualCard"

        fun getInstance(individualCard: IndividualCard): IndividualDetailStartCheckingFragment {
            return IndividualDetailStartCheckingFragment().apply {
                // The card is stored in the arguments bundle under the same key that
                // individualCard reads back.
                arguments = bundleOf(ARG_INDIVIDUAL_CARD to individualCard)
            }
        }
    }

    @InjectPresenter
    lateinit var presenter: IndividualDetailStartCheckingPresenter

    private val binding by viewBinding(FragmentIndividualDetailStartCheckingBinding::bind)
    private val errorBinding by viewBinding(ViewErrorBinding::bind)

    /**
     * The adapter is created on first use. Select and expand clicks go to the presenter, while
     * clicks on unavailable items open a dialog right here.
     */
    private val adapter by lazy {
        Adapter(
            IndividualStartCheckingAdapterDelegate(
                selectClickListener = { presenter.onItemSelectClicked(it) },
                expandClickListener = { presenter.onItemExpandClicked(it) },
                notAvailableClickListener = { showUnavailable(it) }
            )
        )
    }

    /**
     * The card is read from the arguments again on each access. This throws if the arguments are
     * missing or hold no IndividualCard, so the fragment must be created through getInstance.
     */
    private val individualCard get() = arguments?.getSerializable(ARG_INDIVIDUAL_CARD) as? IndividualCard
        ?: throw IllegalArgumentException("Individual card not found")

    @ProvidePresenter
    fun providePresenter(): IndividualDetailStartCheckingPresenter {
        // The presenter is resolved from this fragment's scope, so it depends on the card binding
        // added in installModules.
        return scope.getInstance(IndividualDetailStartCheckingPresenter::class.java)
    }

    override fun installModules(scope: Scope) {
        super.installModules(scope)
        // Binds the card under the Individual qualifier so the presenter can receive it. Because
        // individualCard is read here, a missing card fails at this point.
        scope.installModules(object : Module() {
            init {
                bind(IndividualCard::class.java)
                    .withName(Individual::class.java)
                    .toInstance(individualCard)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        errorBinding.buttonErrorRetry.setOnClickListener { presenter.onRetryClicked() }
        errorBinding.buttonSupport.setOnClickListener { presenter.goToSupport() }

        // Removing the item animator means list updates are redrawn without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Section decoration for every item except the first one
        binding.recyclerView.addItemDecoration(
            ConditionItemDecorator(
                { it > 0 && it < adapter.itemCount },
                IndividualStartCheckingSectionDecor(requireContext())
            )
        )

        // The button lives in the parent fragment, so no listener is set when it is absent. Only
        // the right action calls the presenter; the left action just closes the dialog.
        buttonStartChecking?.setOnClickListener {
            SpectrumDialog(
                context = requireContext(),
                title = "Внимание",
                message = "Получать информацию о физлице можно только при наличии у вас согласия на обработку его персональных данных. Запуская проверку, вы подтверждаете наличие такого согласия.",
                leftActionTitle = "Отмена",
                rightActionTitle = "Подтверждаю",
                rightAction = {
                    presenter.onStartCheckingClicked() },
            ).show()
        }
    }

    /**
     * The button is looked up on each access rather than cached, and it is null when the parent is
     * not an IndividualDetailFragment.
     */
    private val buttonStartChecking: View?
        get() = (parentFragment as? IndividualDetailFragment)?.buttonStartChecking

    private val viewStartCheckingProgress: View?
        get() = (parentFragment as? IndividualDetailFragment)?.viewStartCheckingProgress

    /**
     * This also shows the start button again, which the loading and error states hide.
     */
    override fun showItems(items: List<IndividualCardCheckingArticle>) {
        adapter.show(items)
        binding.viewContent.visible()
        buttonStartChecking?.visible()
    }

    /**
     * Hiding the restore view does not bring the content back. Only showItems makes viewContent
     * visible.
     */
    override fun showNeedRestore(isVisible: Boolean)  {
        if(isVisible) {binding.viewContent.gone()
            binding.viewNeedRestore.visible()}
        else binding.viewNeedRestore.gone()
    }

    override fun showStartCheckingButtonEnabled(isEnabled: Boolean) {
        withIndividualDetail { this.buttonStartChecking.isEnabled = isEnabled }
    }

    override fun showStartCheckingProgress(isVisible: Boolean) {
        if (isVisible) {
            // With false, the progress view is removed and the button is shown again, even if
            // loading or error had hidden it.
            buttonStartChecking?.invisible()
            (viewStartCheckingProgress)?.visible()
        } else {
            (viewStartCheckingProgress)?.gone()
            buttonStartChecking?.visible()
        }
    }

    override fun showStartCheckingSuccess(message: String) {
        withIndividualDetail {
            this.showStartCheckingMessage(message, R.drawable.ic_done)
        }
    }

    override fun invalidateCheckingHistory() {
        withIndividualDetail { this.invalidateCheckingHistory() }
    }

    override fun showHistory() {
        withIndividualDetail { this.showHistory() }
    }

    override fun showLoadProgress(isVisible: Boolean) {
        if (isVisible) {
            binding.viewProgress.visible()
            buttonStartChecking?.invisible()
        } else {
            // Hiding the load progress leaves the start button hidden until showItems or
            // showStartCheckingProgress(false) shows it.
            binding.viewProgress.gone()
        }
    }

    override fun showError(isVisible: Boolean) {
        if (isVisible) {
            buttonStartChecking?.invisible()
            errorBinding.viewError.visible()
        } else {
            // As with loading, hiding the error does not restore the start button.
            errorBinding.viewError.gone()
        }
    }

    override fun setResult(individualCard: IndividualCard) {
        withIndividualDetail { this.setResult(individualCard) }
    }

    override fun showMessage(message: String) {
        showSnackMessage(message)
    }

    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    /**
     * The presenter receives the new card directly, while the arguments and the scope binding keep
     * the card the fragment was created with.
     */
    fun onCardChanged(individualCard: IndividualCard) {
        presenter.onCardChanged(individualCard)
    }

    private fun showUnavailable(individualCardCheckingArticle: IndividualCardCheckingArticle) {
        // The item's cause becomes the dialog message. The dialog is shown in the child fragment
        // manager, so it belongs to this fragment.
        MessageDialogFragment.create(
            title = getString(R.string.individual_start_checking_dialog_title_attention),
            message = individualCardCheckingArticle.cause,
            actionText = getString(R.string.individual_start_checking_dialog_action_cancel),
        ).show(childFragmentManager, "IndividualCheckingUnavaiable")
    }
}
