/*
 * A bottom sheet that lists car groups, which CarSaveGroupPresenter delivers through showItems. It
 * passes the tapped group to selectCallback and then closes. installModules binds the given car
 * into the fragment's Toothpick scope, and providePresenter obtains the presenter from that same
 * scope. The close button also dismisses the sheet.
 */
package ru.velbelix.lk.ui.car.save.group

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentIndividualSaveGroupBinding
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.group.CarGroup
import ru.velbelix.lk.presentation.car.save.group.CarSaveGroupPresenter
import ru.velbelix.lk.presentation.car.save.group.CarSaveGroupView
import ru.velbelix.lk.ui._global.BaseBottomSheetDialogFragment
import ru.velbelix.lk.ui._global.list.Adapter
import ru.velbelix.lk.ui._global.list.CarGroupAdapterDelegate
import ru.velbelix.lk.ui._global.view.viewBinding
import toothpick.Scope
import toothpick.config.Module

/**
 * The car and callback arrive through the constructor, so after the system recreates the fragment
 * they are not restored; a recreated sheet closes.
 */
class CarSaveGroupBSFragment(
    private val carCard: CarCard,
    private val selectCallback: (CarGroup) -> Unit
) : BaseBottomSheetDialogFragment(R.layout.fragment_car_save_group), CarSaveGroupView {

    /**
     * Uses a blank CarCard and a callback that does nothing. Only a sheet the system recreates is
     * built this way, and onCreate closes it.
     */
    constructor() : this(CarCard(), {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet recreated from saved state has neither its car nor its callback, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    private val binding by viewBinding(FragmentIndividualSaveGroupBinding::bind)

    /**
     * The callback runs before dismiss, so the caller receives the group while the sheet is still
     * showing.
     */
    private val adapter by lazy {
        Adapter(CarGroupAdapterDelegate {
            selectCallback.invoke(it)
            dismiss()
        })
    }

    @InjectPresenter
    lateinit var presenter: CarSaveGroupPresenter

    @ProvidePresenter
    fun providePresenter(): CarSaveGroupPresenter = scope.getInstance(CarSaveGroupPresenter::class.java)

    /**
     * Binds the carCard held by this instance, so a sheet built with the no-arg constructor binds
     * the blank CarCard.
     */
    override fun installModules(scope: Scope) {
        super.installModules(scope)
        scope.installModules(object : Module() {
            init {
                bind(CarCard::class.java).toInstance(carCard)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonClose.setOnClickListener { dismiss() }

        binding.recyclerView.run {
            adapter = this@CarSaveGroupBSFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            // With no animator, lists pushed again through showItems redraw without change
            // animations.
            itemAnimator = null
        }
    }

    /**
     * The presenter calls this through CarSaveGroupView; each call replaces what the adapter
     * shows.
     */
    override fun showItems(items: List<CarGroup>) = adapter.show(items)
}
