/*
 * Renders a paginated list inside a swipe-to-refresh container, with a fullscreen progress view
 * and two alternative empty-state containers. Callers supply the empty views, call init to wire
 * the adapter, refresh callback and scroll callback, and then pass each IndividualPaginator.State
 * to render. Render posts the work to the view's message queue, then sets visibilities and hands
 * the adapter a list, a full-data flag and a boolean argument to update. A scroll listener sums
 * vertical deltas and reports direction changes once the sum moves SCROLL_OFFSET pixels past the
 * last reported point.
 */
package ru.velbelix.lk.ui._global.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.velbelix.lk.databinding.ViewPaginalRenderBinding
import ru.velbelix.lk.presentation._global.IndividualPaginator
import ru.velbelix.lk.ui._global.list.IndividualPaginalAdapter
import ru.velbelix.lk.ui._global.sticky.ConditionItemDecorator
import ru.velbelix.lk.util.addSystemBottomPadding
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.visible

import toothpick.Toothpick

class IndividualPaginalRenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Hysteresis in pixels: the accumulated scroll must move this far from the last switch point
     * before onScrollAction fires again.
     */
    private val SCROLL_OFFSET: Int = 20

    private var adapterIndividual: IndividualPaginalAdapter? = null
    private val binding = ViewPaginalRenderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Picks which container shows in the Empty and EmptyError states: emptySearchContainer when
     * true, emptyContainer otherwise.
     */
    var isSearch: Boolean = false

    private var refreshCallback: (() -> Unit)? = null

    /**
     * Running sum of every dy since the listener was added, used as an approximate scroll
     * position.
     */
    private var previousScrollY: Int = 0
    /**
     * Value of previousScrollY at the last time onScrollAction fired, so each reported direction
     * is measured from there.
     */
    private var scrollOnStateChanged: Int = 0
    private lateinit var onScrollAction: (isShow: Boolean) -> Unit

    init {
        Toothpick.inject(this, Toothpick.openScope("app scope"))

        // Until init sets refreshCallback, a pull-to-refresh gesture invokes nothing.
        binding.swipeToRefresh.setOnRefreshListener { refreshCallback?.invoke() }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            addSystemBottomPadding()
        }
    }

    /**
     * Clears the container first so repeated calls leave exactly one empty view; render alone
     * decides whether the container is visible.
     */
    fun setEmptyView(emptyView: View) {
        binding.emptyContainer.apply {
            removeAllViews()
            addView(emptyView)
        }
    }

    fun setEmptySearchView(emptyView: View) {
        binding.emptySearchContainer.apply {
            removeAllViews()
            addView(emptyView)
        }
    }

    /**
     * Each call adds another scroll listener and, if given, another item decoration, so calling it
     * more than once stacks them.
     */
    fun init(
        refreshCallback: () -> Unit,
        adapterIndividual: IndividualPaginalAdapter,
        itemDecorator: ConditionItemDecorator? = null,
        itemTouchHelper: ItemTouchHelper? = null,
        onScrollAction: (isShow: Boolean) -> Unit
    ) {
        this.onScrollAction = onScrollAction
        this.refreshCallback = refreshCallback
        this.adapterIndividual = adapterIndividual
        binding.recyclerView.adapter = adapterIndividual
        itemDecorator?.let { binding.recyclerView.addItemDecoration(it) }
        itemTouchHelper?.attachToRecyclerView(binding.recyclerView)

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Positive dy means the list content moved up, toward later items.
                previousScrollY += dy
                when {
                    // Example: with the anchor at 0 and dy values of 8, 8 and 8, the sum reaches
                    // 24 ≥ 20, so true fires and the anchor becomes 24. Then dy values of -10 and
                    // -15 bring the sum to -1 ≤ 4, so false fires and the anchor becomes -1.
                    previousScrollY >= scrollOnStateChanged + SCROLL_OFFSET -> {
                        scrollOnStateChanged = previousScrollY
                        onScrollAction.invoke(true)
                    }
                    previousScrollY <= scrollOnStateChanged - SCROLL_OFFSET -> {
                        scrollOnStateChanged = previousScrollY
                        onScrollAction.invoke(false)
                    }
                }
            }
        })
    }

    fun render(state: IndividualPaginator.State) {
        // Deferring through post means the UI changes run on the main thread, in the order the
        // states were posted.
        post {
            when (state) {
                is IndividualPaginator.State.Empty -> {
                    // Every branch sets isRefreshing explicitly; only Refresh turns it on.
                    binding.swipeToRefresh.isRefreshing = false
                    binding.fullscreenProgressView.root.gone()
                    // Empty is the only empty state that marks the data as complete.
                    adapterIndividual?.setFullData(true)
                    adapterIndividual?.update(listOf(), false)
                    if (isSearch) {
                        binding.emptySearchContainer.visible()
                    } else {
                        binding.emptyContainer.visible()
                    }
                    binding.swipeToRefresh.visible()
                }
                is IndividualPaginator.State.EmptyProgress -> {
                    binding.swipeToRefresh.isRefreshing = false
                    binding.fullscreenProgressView.root.visible()
                    adapterIndividual?.setFullData(false)
                    adapterIndividual?.update(listOf(), false)
                    binding.emptyContainer.gone()
                    binding.emptySearchContainer.gone()
                    binding.swipeToRefresh.gone()
                }
                is IndividualPaginator.State.EmptyError -> {
                    binding.swipeToRefresh.isRefreshing = false
                    binding.fullscreenProgressView.root.gone()
                    adapterIndividual?.setFullData(false)
                    adapterIndividual?.update(listOf(), false)
                    if (isSearch) {
                        binding.emptySearchContainer.visible()
                    } else {
                        binding.emptyContainer.visible()
                    }
                    binding.swipeToRefresh.visible()
                }
                is IndividualPaginator.State.Data<*> -> {
                    binding.swipeToRefresh.isRefreshing = false
                    binding.fullscreenProgressView.root.gone()
                    adapterIndividual?.setFullData(false)
                    // The second update argument is false here; NewPageProgress is the only state
                    // that passes true.
                    adapterIndividual?.update(state.data as List<Any>, false)
                    binding.emptyContainer.gone()
                    binding.emptySearchContainer.gone()
                    binding.swipeToRefresh.visible()
                }
                is IndividualPaginator.State.Refresh<*> -> {
                    // Keeps the current items on screen while the swipe spinner runs.
                    binding.swipeToRefresh.isRefreshing = true
                    binding.fullscreenProgressView.root.gone()
                    adapterIndividual?.setFullData(false)
                    adapterIndividual?.update(state.data as List<Any>, false)
                    binding.emptyContainer.gone()
                    binding.emptySearchContainer.gone()
                    binding.swipeToRefresh.visible()
                }
                is IndividualPaginator.State.NewPageProgress<*> -> {
                    binding.swipeToRefresh.isRefreshing = false
                    binding.fullscreenProgressView.root.gone()
                    adapterIndividual?.setFullData(false)
                    adapterIndividual?.update(state.data as List<Any>, true)
                    binding.emptyContainer.gone()
                    binding.emptySearchContainer.gone()
                    binding.swipeToRefresh.visible()
                }
                is IndividualPaginator.State.FullData<*> -> {
                    binding.swipeToRefresh.isRefreshing = false
                    binding.fullscreenProgressView.root.gone()
                    // Marks the list complete while it still shows the loaded items.
                    adapterIndividual?.setFullData(true)
                    adapterIndividual?.update(state.data as List<Any>, false)
                    binding.emptyContainer.gone()
                    binding.emptySearchContainer.gone()
                    binding.swipeToRefresh.visible()
                }
            }
        }
    }

    fun scrollToUp() {
        // Jumps to the first item without animation; it does nothing if no layout manager is set.
        binding.recyclerView.layoutManager?.scrollToPosition(0)
    }
}
