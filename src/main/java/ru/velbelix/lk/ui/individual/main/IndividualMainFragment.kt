/*
 * Shows the paginated list of individual cards and acts as the passive view for
 * IndividualMainPresenter. Taps, search text, retry buttons and activity results are forwarded to
 * the presenter. The presenter calls back through the IndividualMainView methods to toggle
 * progress, error, unavailable, filter and snackbar state. The list lives in paginalRenderView and
 * is fed by a lazily built adapter whose item callbacks also go to the presenter. Every callback
 * that passes parentFragment?.parentFragment!! needs this fragment to sit two levels deep in the
 * fragment tree; otherwise it throws.
 */
package ru.velbelix.lk.ui.individual.main

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentIndividualMainBinding
import ru.velbelix.lk.databinding.ViewErrorBinding
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.filter.IndividualFilter
import ru.velbelix.lk.entity.individual.group.IndividualGroupMark
import ru.velbelix.lk.entity.individual.isSame
import ru.velbelix.lk.presentation._global.IndividualPaginator
import ru.velbelix.lk.presentation._global.createSearchObservable
import ru.velbelix.lk.presentation.individual.main.IndividualMainPresenter
import ru.velbelix.lk.presentation.individual.main.IndividualMainView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.list.IndividualAdapterDelegate
import ru.velbelix.lk.ui._global.list.IndividualCardSectionDecor
import ru.velbelix.lk.ui._global.list.IndividualPaginalAdapter
import ru.velbelix.lk.ui._global.sticky.ConditionItemDecorator
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.ui._global.view.custom.IndividualEmptyView
import ru.velbelix.lk.ui.individual.main.filter.IndividualMainFilterBSFragment
import ru.velbelix.lk.ui.individual.main.more.IndividualItemMoreDialog
import ru.velbelix.lk.ui.individual.save.group.IndividualSaveGroupBSFragment
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.showSnackMessage
import ru.velbelix.lk.util.visible

class IndividualMainFragment : BaseFragment(R.layout.fragment_individual_main), IndividualMainView {

    companion object {

        fun getInstance() = IndividualMainFragment()
    }

    @InjectPresenter
    lateinit var presenter: IndividualMainPresenter

    /**
     * Moxy calls this to create the presenter, which is taken from the inherited scope through
     * getInstance rather than constructed here.
     */
    @ProvidePresenter
    fun providePresenter(): IndividualMainPresenter = scope.getInstance(IndividualMainPresenter::class.java)

    private val binding by viewBinding(FragmentIndividualMainBinding::bind)
    private val errorBinding by viewBinding(ViewErrorBinding::bind)
    /**
     * Built on first use, when presenter is already injected. The first lambda requests the next
     * page. The second treats two items as the same only when both are IndividualCard and isSame
     * holds, so any item that is not a card never matches anything.
     */
    private val adapter by lazy {
        IndividualPaginalAdapter(
            { presenter.loadNextPage() },
            { left: Any, right: Any -> (left is IndividualCard && right is IndividualCard) && left.isSame(right) },
            IndividualAdapterDelegate(
                { presenter.onIndividualCardClicked(it, parentFragment?.parentFragment!!) },
                { presenter.onRestoreClicked(it) },
                { showMore(it) },
                { presenter.onCheckClicked(it, parentFragment?.parentFragment!!) }
            )
        )
    }

    /**
     * The three progress dialogs are lazy because they need requireContext(), which works only
     * once the fragment is attached. Each dialog is created on its first show or dismiss call and
     * then reused.
     */
    private val progressDialogRestore by lazy {
        ProgressDialog(requireContext()).apply {
            setTitle("Восстановление карточки")
            setMessage("Пожалуйста подождите")
        }
    }

    private val progressDialogRemove by lazy {
        ProgressDialog(requireContext()).apply {
            setTitle("Удаление карточки")
            setMessage("Пожалуйста подождите")
        }
    }

    private val progressDialogChangeGroup by lazy {
        ProgressDialog(requireContext()).apply {
            setTitle("Изменение группы")
            setMessage("Пожалуйста подождите")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The first lambda reloads through presenter.refresh(). The decorator's condition is
        // always true, so IndividualCardSectionDecor applies to every item. The trailing lambda
        // shows textButtonCreateExpanded only while the render view reports true.
        binding.paginalRenderView.init(
            { presenter.refresh() },
            adapter,
            ConditionItemDecorator(
                { true },
                IndividualCardSectionDecor(requireContext(), adapter)
            ),
            null
        ) { isVisible -> if (isVisible) binding.textButtonCreateExpanded.visible() else binding.textButtonCreateExpanded.gone() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty view's add action takes the same path as buttonAdd, so it has the same
        // grandparent-fragment requirement.
        binding.paginalRenderView.setEmptyView(
            IndividualEmptyView(requireContext()).apply {
                setAddCardAction {
                    presenter.onIndividualAddClicked(parentFragment?.parentFragment!!)
                }
            }
        )
        // Inflated with a null parent, so no container layout params are applied to its root.
        binding.paginalRenderView.setEmptySearchView(
            LayoutInflater.from(requireContext()).inflate(R.layout.view_individual_search_empty, null)
        )
        errorBinding.buttonErrorRetry.setOnClickListener {
            presenter.onRetryLoadInitialDataClicked()
        }

        errorBinding.buttonSupport.setOnClickListener {
            presenter.goToSupport()
        }

        binding.buttonAdd.setOnClickListener {
            presenter.onIndividualAddClicked(parentFragment?.parentFragment!!)
        }

        binding.buttonFilter.setOnClickListener {
            IndividualMainFilterBSFragment().show(childFragmentManager, "IndividualMainFilterBSFragment")
        }

        binding.buttonSearchClear.setOnClickListener {
            binding.editSearch.text = null
        }
        
        // The observable built from editSearch goes to the presenter, while its visibility
        // callback only updates isSearch on the render view.
        presenter.initSearchObserving(
            binding.editSearch.createSearchObservable { isVisible ->
                binding.paginalRenderView.isSearch = isVisible
            }
        )

    }

    override fun scrollToUp() {
        // The scroll runs 300 ms later, after the render view has had time to apply the new list.
        // It is posted on the list itself and scrolls that view, so it does not read the binding,
        // which is gone once the new card's screen has replaced this one.
        binding.paginalRenderView.let { list ->
            list.postDelayed({ list.scrollToUp() }, 300L)
        }
    }

    override fun showAvailable(isAvailable: Boolean) {
        if (isAvailable) binding.viewUnavailable.root.gone() else binding.viewUnavailable.root.visible()
    }

    /**
     * Each state render also forces the render view visible.
     */
    override fun renderPaginatorState(state: IndividualPaginator.State) {
        binding.paginalRenderView.render(state)
        binding.paginalRenderView.visible()
    }

    override fun showInitialLoadProgress(isVisible: Boolean) {
        if (isVisible) binding.viewInitialProgress.visible() else binding.viewInitialProgress.gone()
    }

    override fun showSearchView() {
        binding.editSearch.visible()
    }

    override fun showError(isVisible: Boolean) {
        if (isVisible) errorBinding.viewError.visible() else errorBinding.viewError.gone()
    }

    override fun showAddButton(isVisible: Boolean) {
        if (isVisible) binding.buttonAdd.visible() else binding.buttonAdd.gone()
    }

    override fun showFilters(items: List<IndividualFilter>) {
        binding.viewSearch.visible()
        binding.buttonFilter.visible()
        // Only the first selected filter counts, and its group mark picks the background. For
        // example, a selected ORANGE filter gives bg_filter_group_new. With no selected filter, or
        // a mark outside these cases, the else branch sets android.R.color.transparent.
        binding.viewFilterSelectedGroup.setBackgroundResource(
            when (items.firstOrNull {
                it.selected
            }?.cardGroupMark) {
                IndividualGroupMark.UNKNOWN -> R.drawable.bg_filter_group_unknown
                IndividualGroupMark.ORANGE -> R.drawable.bg_filter_group_new
                IndividualGroupMark.RED -> R.drawable.bg_filter_group_denied
                IndividualGroupMark.YELLOW -> R.drawable.bg_filter_group_postponed
                IndividualGroupMark.GREEN -> R.drawable.bg_filter_group_approved
                IndividualGroupMark.BLUE -> R.drawable.bg_filter_group_checked
                IndividualGroupMark.GRAY -> R.drawable.bg_filter_group_deleted
                else -> android.R.color.transparent
            }
        )
    }

    /**
     * Both success snackbars anchor on buttonAdd and offer a cancel action that runs the lambda
     * supplied by the presenter.
     */
    override fun showRestoreSuccess(cancelRestoreAction: () -> Unit) {
        showSnackMessage(
            getString(R.string.individual_detail_message_was_restored),
            R.drawable.ic_done_white,
            binding.buttonAdd,
            getString(R.string.individual_detail_action_cancel),
            cancelRestoreAction
        )
    }

    override fun showRemoveSuccess(cancelRemoveAction: () -> Unit) {
        showSnackMessage(
            getString(R.string.individual_detail_message_was_removed),
            R.drawable.ic_close_white,
            binding.buttonAdd,
            getString(R.string.individual_detail_action_cancel),
            cancelRemoveAction
        )
    }

    /**
     * show and dismiss act on one reused dialog instance, so repeated calls with the same flag do
     * not create new dialogs.
     */
    override fun showRestoreProgress(isVisible: Boolean) {
        if (isVisible) progressDialogRestore.show() else progressDialogRestore.dismiss()
    }

    override fun showRemoveProgress(isVisible: Boolean) {
        if (isVisible) progressDialogRemove.show() else progressDialogRemove.dismiss()
    }

    override fun showChangeGroupProgress(isVisible: Boolean) {
        if (isVisible) progressDialogChangeGroup.show() else progressDialogChangeGroup.dismiss()
    }

    override fun showSearchClearButton(isVisible: Boolean) {
        if (isVisible) binding.buttonSearchClear.visible() else binding.buttonSearchClear.gone()
    }

    override fun showMessage(message: String) {
        showSnackMessage(message)
    }

    /**
     * Request code 1 with RESULT_OK reports a new card, and code 7 reports an edited one; each
     * reads the card from the individualCard serializable extra. A missing extra or a value of
     * another type makes the safe cast yield null, and then nothing happens. Any other code or
     * result goes to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            (data?.getSerializableExtra("individualCard") as? IndividualCard)?.let { individual ->
                presenter.onIndividualCardAdded(parentFragment?.parentFragment!!, individual)
            }
        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            (data?.getSerializableExtra("individualCard") as? IndividualCard)?.let { individual ->
                presenter.onIndividualCardEdited(individual)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Opens the item menu for a card. The first action opens a group picker and passes the chosen
     * group, together with the card given to this method, to onGroupSelected. The second action
     * forwards the dialog's card to onRemoveClicked.
     */
    fun showMore(individualCard: IndividualCard) {
        IndividualItemMoreDialog(
            requireContext(),
            individualCard,
            { _individualCard ->
                IndividualSaveGroupBSFragment(_individualCard) { individualCardGroup ->
                    presenter.onGroupSelected(individualCard, individualCardGroup)
                }.show(childFragmentManager, "IndividualEditGroupBSFragment")
            },
            { _individualCard ->
                presenter.onRemoveClicked(_individualCard)
            }
        ).show()
    }
}
