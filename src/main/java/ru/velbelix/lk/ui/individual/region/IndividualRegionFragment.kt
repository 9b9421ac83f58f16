/*
 * Shows a searchable list of regions and reports the one the user picks. A region passed in the
 * arguments is wrapped in an Optional and bound into the Toothpick scope, and the presenter is
 * resolved from that same scope. Search text and item clicks go to the presenter, which calls back
 * showItems, showReadyButtonEnabling and itemSelected. A choice is delivered to the target
 * fragment's onActivityResult under targetRequestCode, or set as the host activity's result when
 * there is no target.
 */
package ru.velbelix.lk.ui.individual.region

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.velbelix.lk.R
import ru.velbelix.lk.compatibility.Optional
import ru.velbelix.lk.databinding.FragmentIndividualRegionBinding
import ru.velbelix.lk.entity.common.Region
import ru.velbelix.lk.presentation.individual.region.IndividualRegionPresenter
import ru.velbelix.lk.presentation.individual.region.IndividualRegionView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.list.IndividualRegionAdapterDelegate
import ru.velbelix.lk.ui._global.list.RegionAdapter
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.util.hideKeyboard
import toothpick.Scope
import toothpick.config.Module

class IndividualRegionFragment : BaseFragment(R.layout.fragment_individual_region), IndividualRegionView {

    private val binding by viewBinding { FragmentIndividualRegionBinding.bind(it) }
    /**
     * Built lazily on first use; a click moves focus to the list and hides the keyboard before the
     * presenter hears of it, so the search field stops editing.
     */
    private val adapter by lazy {
        RegionAdapter(IndividualRegionAdapterDelegate(
            clickListener = {
                binding.recyclerView.requestFocus()
                hideKeyboard()
                presenter.onItemClicked(it)
            }
        ))
    }

    companion object {
        fun getInstance(region: Region?): IndividualRegionFragment {
            // A null region is allowed and is read back as an empty Optional.
            return IndividualRegionFragment().apply { arguments = bundleOf("region" to region) }
        }
    }

    /**
     * Returns empty when the argument is missing or is not a Region, so the presenter never
     * receives null.
     */
    private val region: Optional<Region> get() = (arguments?.getSerializable("region") as? Region)?.let { Optional.of(it) } ?: Optional.empty()

    override fun installModules(scope: Scope) {
        super.installModules(scope)
        scope.installModules(object : Module() {
            // The presenter is taken from this scope in providePresenter, so this binding must be
            // installed before that lookup runs.
            init { bind(Optional::class.java).toInstance(region) }
        })
    }

    /**
     * Assigned by the generated presenter binder, not by this class.
     */
    @InjectPresenter lateinit var presenter: IndividualRegionPresenter

    @ProvidePresenter
    fun providePresenter(): IndividualRegionPresenter {
        return scope.getInstance(IndividualRegionPresenter::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAppbar()
        initRecyclerView()
        binding.buttonReady.setOnClickListener { presenter.onReadyClicked() }
        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Sends the whole current text on every change, not just the edited span.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter.onSearch(s.toString())
            }
        })
    }

    override fun showItems(items: List<Region>) {
        // Each item is passed as a shallow copy, so the adapter holds different Region objects
        // from the presenter's list.
        adapter.show(items.map { it.copy() })
    }

    override fun showReadyButtonEnabling(isEnabled: Boolean) {
        binding.buttonReady.isEnabled = isEnabled
    }

    /**
     * Puts the same "region" extra on either path; only the receiver differs.
     */
    override fun itemSelected(item: Region) {
        if (targetFragment == null) {
            activity?.run {
                val intent = Intent()
                intent.putExtra("region", item)
                // Sets the activity result only and does not finish the activity here.
                setResult(Activity.RESULT_OK, intent)
            }
        } else {
            targetFragment?.run {
                val intent = Intent()
                intent.putExtra("region", item)
                // Calls the target directly with this fragment's request code, so the target must
                // handle that code.
                onActivityResult(this@IndividualRegionFragment.targetRequestCode, Activity.RESULT_OK, intent)
            }
        }
    }

    override fun onBackPressed() {
        // The target hears the cancel before the presenter acts on the back press.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
        presenter.onBackPressed()
    }

    private fun initAppbar() {
        // The title depends on the request code this screen was opened with
        when (targetRequestCode) {
            4 -> binding.textTitle.text = getString(R.string.individual_region_title_regionstration)
            5 -> binding.textTitle.text = getString(R.string.individual_region_title_search)
            else -> binding.textTitle.text = getString(R.string.individual_region_title)
        }
        // Goes through onBackPressed so that the toolbar button also sends the cancel result.
        binding.buttonBack.setOnClickListener { onBackPressed() }
    }

    private fun initRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }
}
