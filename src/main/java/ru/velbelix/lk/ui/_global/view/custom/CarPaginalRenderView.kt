/*
 * Shows a swipe-to-refresh car list, a full-screen progress view or one of two empty-state
 * containers, chosen from paginator states. The caller sets the empty views and calls init with
 * the adapter and callbacks. After that, render posts each CarPaginator.State's visibility and
 * adapter changes onto the UI thread. A scroll listener and the refresh handler share two counters
 * that report scroll direction to the caller.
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
import ru.velbelix.lk.presentation._global.CarPaginator
import ru.velbelix.lk.ui._global.list.CarPaginalAdapter
import ru.velbelix.lk.ui._global.sticky.ConditionItemDecorator
import ru.velbelix.lk.util.addSystemBottomPadding
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.visible
import toothpick.Toothpick

class CarPaginalRenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so injection happens
     * before the binding initializer below inflates the layout.
     */
    init {
        Toothpick.inject(this, Toothpick.openScope("app scope"))
    }

    private val binding = ViewPaginalRenderBinding.inflate(LayoutInflater.from(context), this, true)
    var isSearch: Boolean = false
    /**
     * Only init sets this, and the refresh listener calls it, so init must run before the user can
     * pull to refresh.
     */
    private lateinit var onScrollAction: (Boolean) -> Unit

    /**
     * Running total of vertical scroll in pixels since the last refresh. scrollOnStateChanged
     * holds the total at the last report, and the scroll listener compares the two.
     */
    private var previousScrollY = 0
    private var scrollOnStateChanged = 0

    private var adapterCar: CarPaginalAdapter? = null
    private var refreshCallback: (() -> Unit)? = null

    /**
     * This block must stay below the binding declaration, because it reads binding, which exists
     * only after that initializer has run.
     */
    init {
        // Both counters are reset and false is reported before the reload is requested, so
        // direction tracking starts again from zero.
        binding.swipeToRefresh.setOnRefreshListener {
            previousScrollY = 0
            scrollOnStateChanged = 0
            onScrollAction(false)
            refreshCallback?.invoke()
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            addSystemBottomPadding()
        }
    }

    /**
     * Clearing first means a later call replaces the earlier empty view instead of stacking it.
     * The view passed in must not already have a parent.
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
     * Stores the adapter and callbacks that render and the refresh listener use, and attaches the
     * optional decorator and touch helper. Each call adds another scroll listener.
     */
    fun init(
        refreshCallback: () -> Unit,
        adapterIndividual: CarPaginalAdapter,
        itemDecorator: ConditionItemDecorator? = null,
        itemTouchHelper: ItemTouchHelper? = null,
        onScrollAction: (Boolean) -> Unit
        ) {
        this.onScrollAction = onScrollAction
        this.refreshCallback = refreshCallback
        adapterCar = adapterIndividual
        binding.recyclerView.adapter = adapterIndividual

        itemDecorator?.let { binding.recyclerView.addItemDecoration(it) }
        itemTouchHelper?.let { it.attachToRecyclerView(binding.recyclerView) }

        // Scroll distance in pixels before the scroll direction is reported again
        val threshold = 20
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // For example, dy of 12 then 10 gives 22, which reaches 0 + 20, so the anchor
                // becomes 22 and true is reported. Then dy of -15 and -6 give 1, which is at most
                // 22 - 20, so the anchor becomes 1 and false is reported.
                previousScrollY += dy

                // Because the anchor moves on every report, a long scroll in one direction reports
                // again after each further 20 pixels. Back-and-forth movement under 20 pixels
                // reports nothing.
                if (previousScrollY >= scrollOnStateChanged + threshold) {
                    scrollOnStateChanged = previousScrollY
                    onScrollAction.invoke(true)
                } else if (previousScrollY <= scrollOnStateChanged - threshold) {
                    scrollOnStateChanged = previousScrollY
                    onScrollAction.invoke(false)
                }
            }
        })
    }

    fun render(state: CarPaginator.State) {
        // Posting queues the update on the UI thread, so states apply in the order render was
        // called. isSearch is read when the block runs.
        post {
            when(state) {
                is CarPaginator.State.Empty -> {
                    binding.swipeToRefresh.isRefreshing = false
                    binding.fullscreenProgressView.root.gone()
                    adapterCar?.setFullData(true)
                    adapterCar?.update(listOf(), false)
                    if (isSearch) {
                        binding.emptySearchContainer.visible()
                    } else {
                        binding.emptyContainer.visible()
                    }
                    binding.swipeToRefresh.visible()
                }
                is CarPaginator.State.EmptyProgress -> {
                    binding.swipeToRefresh.isRefreshing = false
                    binding.fullscreenProgressView.root.visible()
                    adapterCar?.setFullData(false)
                    adapterCar?.update(listOf(), false)
                    binding.emptyContainer.gone()
                    binding.emptySearchContainer.gone()
                    binding.swipeToRefresh.gone()
                }
                is CarPaginator.State.EmptyError -> {
                    binding.swipeToRefresh.isRefreshing = false
                    binding.fullscreenProgressView.root.gone()
                    adapterCar?.setFullData(false)
                    adapterCar?.update(listOf(), false)
                    if (isSearch) {
                        binding.emptySearchContainer.visible()
                    } else {
                        binding.emptyContainer.visible()
                    }
                    binding.swipeToRefresh.visible()
                }
                is CarPaginator.State.Data<*> -> {
                    binding.swipeToRefresh.isRefreshing = false
                    binding.fullscreenProgressView.root.gone()
                    adapterCar?.setFullData(false)
                    adapterCar?.update(state.data, false)
                    binding.emptyContainer.gone()
                    binding.emptySearchContainer.gone()
                    binding.swipeToRefresh.visible()
                }
                is CarPaginator.State.Refresh<*> -> {
                    binding.swipeToRefresh.isRefreshing = true
                    binding.fullscreenProgressView.root.gone()
                    adapterCar?.setFullData(false)
                    adapterCar?.update(state.data, false)
                    binding.emptyContainer.gone()
                    binding.emptySearchContainer.gone()
                    binding.swipeToRefresh.visible()
                }
                is CarPaginator.State.NewPageProgress<*> -> {
                    binding.swipeToRefresh.isRefreshing = false
                    binding.fullscreenProgressView.root.gone()
                    adapterCar?.setFullData(false)
                    // This is the only update call that passes true as its second argument.
                    adapterCar?.update(state.data, true)
                    binding.emptyContainer.gone()
                    binding.emptySearchContainer.gone()
                    binding.swipeToRefresh.visible()
                }
                is CarPaginator.State.FullData<*> -> {
                    binding.swipeToRefresh.isRefreshing = false
                    binding.fullscreenProgressView.root.gone()
                    adapterCar?.setFullData(true)
                    adapterCar?.update(state.data, false)
                    binding.emptyContainer.gone()
                    binding.emptySearchContainer.gone()
                    binding.swipeToRefresh.visible()
                }
            }
        }
    }

    fun scrollToUp() {

        binding.recyclerView.layoutManager?.scrollToPosition(0)

    }

}
