/*
 * A bottom sheet lists individual groups so the user can pick one for a given card. installModules
 * binds the card from the constructor into the dialog's scope under the Individual qualifier, and
 * the presenter is taken from that same scope. The presenter delivers groups through showItems.
 * Tapping a group passes it to the constructor's callback and then closes the sheet.
 */
package ru.velbelix.lk.ui.individual.save.group

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentIndividualSaveGroupBinding
import ru.velbelix.lk.di.Individual
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.group.IndividualGroup
import ru.velbelix.lk.presentation.individual.save.group.IndividualSaveGroupPresenter
import ru.velbelix.lk.presentation.individual.save.group.IndividualSaveGroupView
import ru.velbelix.lk.ui._global.BaseBottomSheetDialogFragment
import ru.velbelix.lk.ui._global.list.Adapter
import ru.velbelix.lk.ui._global.list.IndividualGroupAdapterDelegate
import ru.velbelix.lk.ui._global.view.viewBinding
import toothpick.Scope
import toothpick.config.Module

/**
 * Takes the card and callback through its constructor, so neither is kept in arguments and both
 * are lost if the system recreates the dialog; a recreated dialog closes.
 */
class IndividualSaveGroupBSFragment(

    private val individualCard: IndividualCard,
    private val selectCallback: (group: IndividualGroup) -> Unit,


) : BaseBottomSheetDialogFragment(R.layout.fragment_individual_save_group),
    IndividualSaveGroupView {

    /**
     * The system needs a no-argument constructor to recreate the fragment. The default card and
     * no-op callback it supplies are not used for a real choice, because onCreate closes any
     * restored sheet.
     */
    constructor() : this(IndividualCard(), {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet recreated from saved state has neither its card nor its callback, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    @InjectPresenter
    lateinit var presenter: IndividualSaveGroupPresenter

    @ProvidePresenter
    fun providePresenter(): IndividualSaveGroupPresenter {
        return scope.getInstance(IndividualSaveGroupPresenter::class.java)
    }

    /**
     * Makes the constructor's card injectable, under the Individual name, for anything built from
     * this scope, such as the presenter.
     */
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

    private val binding by viewBinding(FragmentIndividualSaveGroupBinding::bind)

    private val adapter by lazy {
        Adapter(
            IndividualGroupAdapterDelegate {
                // The callback runs before dismiss, so the caller receives the chosen group while
                // the sheet is still showing.
                selectCallback(it)
                dismiss()
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonClose.setOnClickListener { dismiss() }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // With animations turned off, each new list from showItems is drawn at once without item
        // change animations.
        binding.recyclerView.itemAnimator = null
    }

    /**
     * The presenter calls this through IndividualSaveGroupView to hand the groups to the adapter.
     */
    override fun showItems(items: List<IndividualGroup>) {
        adapter.show(items)
    }
}
