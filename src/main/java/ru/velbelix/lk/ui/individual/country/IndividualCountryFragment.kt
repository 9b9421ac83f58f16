/*
 * Lets an individual pick a country from a searchable list and confirm it with a ready button. The
 * fragment is a Moxy view. Its presenter is built from the fragment's Toothpick scope, which
 * carries an Optional holding the country passed as an argument. Search text, item clicks, the
 * ready button and back presses go to the presenter. The presenter answers through showItems,
 * showReadyButtonEnabling and itemSelected. The chosen country goes back under the "country" key,
 * either to the target fragment or as the activity's result.
 */
package ru.velbelix.lk.ui.individual.country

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
import ru.velbelix.lk.databinding.FragmentIndividualCountryBinding
import ru.velbelix.lk.entity.common.Country
import ru.velbelix.lk.presentation.individual.country.IndividualCountryPresenter
import ru.velbelix.lk.presentation.individual.country.IndividualCountryView
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.list.CountryAdapter
import ru.velbelix.lk.ui._global.list.IndividualCountryAdapterDelegate
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.util.hideKeyboard
import toothpick.Scope
import toothpick.config.Module

/**
 * Фрагмент выбора страны физического лица.
 */
class IndividualCountryFragment : BaseFragment(R.layout.fragment_individual_country),
    IndividualCountryView {
    companion object {
        /**
         * One key serves both for the fragment argument and for the extra in the returned Intent.
         */
        private const val ARG_COUNTRY = "country"

        fun getInstance(country: Country?): IndividualCountryFragment {
            val fragment = IndividualCountryFragment()
            // A null country is stored as is, and the country getter then yields an empty
            // Optional.
            fragment.arguments = bundleOf(ARG_COUNTRY to country)

            return fragment
        }
    }

    @InjectPresenter
    lateinit var presenter: IndividualCountryPresenter

    private val binding: FragmentIndividualCountryBinding by viewBinding(FragmentIndividualCountryBinding::bind)
    /**
     * The adapter is created lazily, on first use in initRecyclerView. On a click, focus moves to
     * the list and the keyboard is hidden before the presenter hears of the click.
     */
    private val adapter: CountryAdapter by lazy {
        CountryAdapter(IndividualCountryAdapterDelegate() {
            binding.recyclerView.requestFocus()
            hideKeyboard()
            presenter.onItemClicked(it)
        })
    }

    /**
     * This is recomputed from the arguments on each read. A missing value, or one that is not a
     * Country, gives Optional.empty().
     */
    private val country: Optional<Country>
        get() {
            val result = (arguments?.getSerializable(ARG_COUNTRY) as? Country)?.let {
                Optional.of(
                    it
                )
            }

            return result ?: Optional.empty()
        }

    override fun installModules(scope: Scope) {
        super.installModules(scope)
        // The raw Optional class is bound, so any Optional request in this scope receives this
        // initial country or an empty value.
        scope.installModules(object : Module() {
            init {
                bind(Optional::class.java).toInstance(country)
            }
        })
    }

    @ProvidePresenter
    fun providePresenter(): IndividualCountryPresenter {
        // Moxy calls this through the generated binder to create the presenter, which is resolved
        // from the scope set up in installModules.
        return scope.getInstance(IndividualCountryPresenter::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initAppbar()
        initRecyclerView()

        binding.buttonReady.setOnClickListener {
            presenter.onReadyClicked()
        }

        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}

            // The full current text is sent on every change, not only the changed part.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.onSearch(s.toString())
            }
        })
    }

    override fun showItems(items: List<Country>) {
        // Copies are handed to the adapter rather than the presenter's objects.
        adapter.show(items.map { it.copy() })
    }

    override fun showReadyButtonEnabling(isEnabled: Boolean) {
        binding.buttonReady.isEnabled = isEnabled
    }

    override fun itemSelected(item: Country) {
        // Without a target fragment the result is only set on the activity, and the activity is
        // not finished here. With a target fragment, its onActivityResult is called directly with
        // targetRequestCode.
        if (targetFragment == null) {
            activity?.setResult(Activity.RESULT_OK, Intent().also {
                it.putExtra(ARG_COUNTRY, item)
            })
        } else {
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().also {
                it.putExtra(ARG_COUNTRY, item)
            })
        }
    }

    override fun onBackPressed() {
        // The target fragment, if there is one, is told of the cancel before the presenter handles
        // navigation. No activity result is set on this path.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
        presenter.onBackPressed()
    }

    private fun initAppbar() {
        binding.buttonBack.setOnClickListener {
            // Reusing onBackPressed means the on-screen back button also reports the cancel.
            onBackPressed()
        }
    }

    private fun initRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }

}
