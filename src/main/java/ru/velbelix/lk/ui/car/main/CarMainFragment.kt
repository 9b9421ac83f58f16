/*
 * Shows a paginated, searchable list of car cards and serves as the Moxy view for
 * CarMainPresenter. User actions such as card clicks, add, filter, search text and retry go to the
 * presenter, which calls the CarMainView methods back to render paginator state, toggle progress,
 * error and availability views, and show snackbars. The list widget is set up in
 * onActivityCreated, while empty views, click listeners and search observation are wired in
 * onViewCreated. Results from the add and edit card screens arrive through onActivityResult as
 * CarCard extras and are passed on to the presenter. Several navigation callbacks pass the
 * grandparent fragment through non-null assertions, so they need this fragment to be nested two
 * levels deep.
 */
package ru.velbelix.lk.ui.car.main

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentCarMainBinding
import ru.velbelix.lk.databinding.ViewErrorBinding
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.filter.CarFilter
import ru.velbelix.lk.entity.car.group.CarGroupMark
import ru.velbelix.lk.entity.car.isSame
import ru.velbelix.lk.presentation._global.CarPaginator
import ru.velbelix.lk.presentation._global.createSearchObservable
import ru.velbelix.lk.presentation.car.main.CarMainPresenter
import ru.velbelix.lk.presentation.car.main.CarMainView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.list.CarAdapterDelegate
import ru.velbelix.lk.ui._global.list.CarCardSectionDecor
import ru.velbelix.lk.ui._global.list.CarPaginalAdapter
import ru.velbelix.lk.ui._global.sticky.ConditionItemDecorator
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.ui._global.view.custom.CarEmptyView
import ru.velbelix.lk.ui._global.view.custom.CarPaginalRenderView
import ru.velbelix.lk.ui.car.main.filter.CarMainFilterBSFragment
import ru.velbelix.lk.ui.car.main.more.CarItemMoreDialog
import ru.velbelix.lk.ui.car.save.group.CarSaveGroupBSFragment
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.showSnackMessage
import ru.velbelix.lk.util.visible

@Suppress("SpellCheckingInspection")
class CarMainFragment : BaseFragment(R.layout.fragment_car_main), CarMainView {

    /**
     * Assigned by the Moxy binder, which takes the instance from providePresenter.
     */
    @InjectPresenter
    lateinit var presenter: CarMainPresenter

    /**
     * Moxy calls this when it needs a presenter instance, which is taken from the fragment's scope
     * rather than constructed here.
     */
    @ProvidePresenter
    fun providePresenter(): CarMainPresenter = scope.getInstance(CarMainPresenter::class.java)

    private val binding: FragmentCarMainBinding by viewBinding(FragmentCarMainBinding::bind)
    /**
     * Binds the error layout's classes to the fragment's root view, so the error views must be
     * part of fragment_car_main itself.
     */
    private val errorBinding: ViewErrorBinding by viewBinding(ViewErrorBinding::bind)

    /**
     * Created lazily on first access in onActivityCreated. The first callback lets the adapter ask
     * the presenter for the next page, and the delegate routes card click, restore, more and check
     * actions.
     */
    private val adapter: CarPaginalAdapter by lazy {
        CarPaginalAdapter(
            { presenter.loadNextPage() },
            { obj, other ->
                when {
                    // Only CarCard pairs are compared, using isSame. Any other pair of items never
                    // counts as the same.
                    obj is CarCard && other is CarCard -> obj.isSame(other)
                    else -> false
                }
            },
            CarAdapterDelegate(
                { presenter.onCarCardClicked(it, parentFragment!!.parentFragment!!) },
                { presenter.onRestoreClicked(it) },
                { showMore(it) },
                { presenter.onCheckClicked(it, parentFragment!!.parentFragment!!) }
            )
        )
    }

    /**
     * There is one lazily built dialog for each long operation, and each is shown or dismissed
     * only by its matching show*Progress method. Building them lazily defers requireContext until
     * first use, when the fragment is attached.
     */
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

    private val progressDialogChangeGroup: ProgressDialog by lazy {
        ProgressDialog(requireContext()).apply {
            setTitle("Изменение группы")
            setMessage("Пожалуйста подождите")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The render view gets the refresh callback, the adapter, a decorator whose condition is
        // always true so section decoration applies to every item, and a callback for the expanded
        // create button.
        binding.paginalRenderView.init(
            { presenter.refresh() },
            adapter,
            ConditionItemDecorator(
                { true },
                CarCardSectionDecor(requireContext(), adapter)
            ),
            null
        ) {
            // The boolean from the render view alone decides whether the expanded create button
            // shows. The search callback below also hides it.
            if (it) {
                binding.textButtonCreateExpanded.visible()
            } else {
                binding.textButtonCreateExpanded.gone()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty view's add action does the same as buttonAdd.
        binding.paginalRenderView.setEmptyView(
            CarEmptyView(requireContext()).apply {
                setAddCardAction {
                    presenter.onCarCardAddClicked(parentFragment!!.parentFragment!!)
                }
            }
        )
        // Inflated with a null parent, so the root's layout params are not resolved against any
        // parent.
        binding.paginalRenderView.setEmptySearchView(
            LayoutInflater.from(requireContext())
                .inflate(R.layout.view_car_search_empty, null)
        )
        errorBinding.buttonErrorRetry.setOnClickListener { presenter.onRetryLoadInitialDataClicked() }
        errorBinding.buttonSupport.setOnClickListener { presenter.goToSupport() }
        binding.buttonAdd.setOnClickListener { presenter.onCarCardAddClicked(parentFragment!!.parentFragment!!) }
        binding.buttonFilter.setOnClickListener {
            CarMainFilterBSFragment()
                .show(childFragmentManager, "CarMainFilterBSFragment")
        }
        binding.buttonSearchClear.setOnClickListener {
            binding.editSearch.setText(null)
        }
        // The presenter receives the observable built from editSearch. The callback sets the
        // render view's search mode from the boolean it receives and hides the expanded create
        // button.
        presenter.initSearchObserving(
            binding.editSearch.createSearchObservable {
                binding.paginalRenderView.isSearch = it
                binding.textButtonCreateExpanded.gone()
            }
        )
    }

    companion object {
        fun getInstance(): CarMainFragment = CarMainFragment()
    }

    override fun scrollToUp() {
        // The scroll is delayed 300 ms so that a list update posted just before it is drawn first.
        // It is posted on the list itself, so a view destroyed meanwhile (the screen replaced by
        // the new card's) drops it.
        binding.paginalRenderView.let { list ->
            list.postDelayed({ list.scrollToUp() }, 300L)
        }
    }

    override fun showAvailable(isAvailable: Boolean) {
        // The flag is inverted here: an available screen hides the unavailable overlay.
        if (isAvailable) binding.viewUnavailable.root.gone() else binding.viewUnavailable.root.visible()
    }

    override fun renderPaginatorState(state: CarPaginator.State) {
        binding.paginalRenderView.render(state)
        // Made visible on every render, so the list shows once any paginator state arrives.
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
        if (isVisible) {
            binding.buttonAdd.visible()
        } else {
            binding.buttonAdd.gone()
        }
    }

    override fun showFilters(items: List<CarFilter>) {
        binding.viewSearch.visible()
        binding.buttonFilter.visible()
        // The indicator follows the mark of the first selected filter. For example, a selected RED
        // filter gives bg_filter_group_denied. No selected filter or a null mark falls to
        // transparent.
        binding.viewFilterSelectedGroup.setBackgroundResource(
            when (items.firstOrNull { it.selected }?.cardGroupMark) {
                CarGroupMark.GRAY -> R.drawable.bg_filter_group_deleted
                CarGroupMark.YELLOW -> R.drawable.bg_filter_group_postponed
                CarGroupMark.RED -> R.drawable.bg_filter_group_denied
                CarGroupMark.ORANGE -> R.drawable.bg_filter_group_new
                CarGroupMark.BLUE -> R.drawable.bg_filter_group_checked
                CarGroupMark.GREEN -> R.drawable.bg_filter_group_approved
                CarGroupMark.UNKNOWN -> R.drawable.bg_filter_group_unknown
                else -> android.R.color.transparent
            }
        )
    }

    override fun showRestoreSuccess(cancelRestoreAction: () -> Unit) {
        // The snackbar is anchored to buttonAdd, and its cancel action runs the lambda supplied by
        // the presenter.
        showSnackMessage(
            getString(R.string.car_detail_message_was_restored),
            R.drawable.ic_done_white,
            binding.buttonAdd,
            getString(R.string.car_detail_action_cancel),
            cancelRestoreAction
        )
    }

    override fun showRemoveSuccess(cancelRemoveAction: () -> Unit) {
        showSnackMessage(
            getString(R.string.car_detail_message_was_removed),
            R.drawable.ic_close_white,
            binding.buttonAdd,
            getString(R.string.car_detail_action_cancel),
            cancelRemoveAction
        )
    }

    override fun showRestoreProgress(isVisible: Boolean) {
        // The first show or dismiss call builds the dialog lazily.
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
     * Only RESULT_OK results for these two codes are handled here, and everything else goes to
     * super. A missing or wrongly typed extra yields null through the safe cast and is skipped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 108: result of adding a card, 107: result of editing a card
        if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
            val carCard = data?.getSerializableExtra("carCard") as? CarCard
            carCard?.let {
                presenter.onCarCardAdded(parentFragment!!.parentFragment!!, it)
            }
        } else if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
            val carCard = data?.getSerializableExtra("carCard") as? CarCard
            carCard?.let {
                presenter.onCarCardEdited(it)
            }
            // One edit result can carry edited, deleted and restored cards independently. Each one
            // present is reported, in that order.
            val deletedCarCard =
                data?.getSerializableExtra("deletedCarCard") as? CarCard
            deletedCarCard?.let {
                presenter.onCarCardRemoved(it)
            }
            val restoredCarCard =
                data?.getSerializableExtra("restoredCarCard") as? CarCard
            restoredCarCard?.let {
                presenter.onCarCardRestored(restoredCarCard)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The group bottom sheet reports the chosen group together with carCard, the card this menu
     * was opened for.
     */
    private fun showMore(carCard: CarCard) {
        val selectGroupAction = { card: CarCard ->
            CarSaveGroupBSFragment(card) { group ->
                presenter.onGroupSelected(carCard, group)
            }.show(childFragmentManager, "CarSaveGroupBSFragment")
        }
        val removeAction = { card: CarCard ->
            presenter.onRemoveClicked(card)
        }
        CarItemMoreDialog(requireContext(), carCard, selectGroupAction, removeAction).show()
    }
}
