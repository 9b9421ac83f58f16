/*
 * Hosts the add-car search screen: one shared search field and save controls sit above a
 * three-page pager, and each page is a CarSaveTypeFragment for one input type. Typing, search,
 * save, close, back and activity results go only to the page last passed to onChildResumed. Until
 * that first happens, every forwarded call does nothing. The public show* and onInputTypeChanged
 * methods let a page reshape the field and switch the error and save views, and withCarSave gives
 * a child fragment access to them.
 */
package ru.velbelix.lk.ui.car.save

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.fragment.app.Fragment
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentCarSaveBinding
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.view.TextChange
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.velbelix.lk.ui.car.save.type.CarSaveTypeFragment
import ru.velbelix.lk.util.gone
import ru.velbelix.lk.util.hideKeyboard
import ru.velbelix.lk.util.selectionLast
import ru.velbelix.lk.util.visible
import android.text.InputType as TextInputType

class CarSaveFragment : BaseFragment(R.layout.fragment_car_save) {

    companion object {
        fun getInstance() = CarSaveFragment()
    }

    private val binding by viewBinding(FragmentCarSaveBinding::bind)
    /**
     * Page that receives forwarded events; it is null until onChildResumed first runs and is never
     * reset to null.
     */
    private var currentPagerFragment: CarSaveTypeFragment? = null

    /**
     * Created on first use in onViewCreated, with the child fragment manager, so the pages belong
     * to this fragment.
     */
    private val pagerAdapter: CarSavePagerAdapter by lazy {
        CarSavePagerAdapter(childFragmentManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Runs on every text change, including setText from the show*State methods and from
            // the clear button, so the clear button and the current page stay in step with the
            // field.
            editSearch.addTextChangedListener(TextChange {
                if (it.isNotBlank()) {
                    buttonClearSearch.visible()
                } else {
                    buttonClearSearch.gone()
                }
                onInputChanged(it)
            })
            // The manufacturer is compared ignoring case, and only those devices also get the
            // visible-password variation; both branches turn off suggestions and ask for capital
            // letters.
            editSearch.inputType = if (Build.MANUFACTURER.equals("Samsung", true)) {
                TextInputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or
                        TextInputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                        TextInputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            } else {
                TextInputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                        TextInputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            }
            buttonSave.setOnClickListener {
                // presenter is read from the current page, and nothing happens if there is no
                // current page or it has no presenter.
                currentPagerFragment?.presenter?.onSaveClicked(this@CarSaveFragment)
            }
            buttonClose.setOnClickListener {
                onBackPressed()
            }
            buttonSearch.setOnClickListener {
                hideKeyboard()
                onSearchClicked()
            }
            buttonClearSearch.setOnClickListener {
                editSearch.setText(null)
            }
            // A limit of 5 is more than the 3 pages, so all pages stay created while the user
            // swipes between tabs.
            viewPager.offscreenPageLimit = 5
            viewPager.adapter = pagerAdapter
            initTabLayout()
        }
    }

    fun onInputTypeChanged(inputType: InputType, input: String) {
        // OSAGO has no page in the pager and falls into the empty branch, which leaves the field
        // unchanged.
        when (inputType) {
            InputType.GRZ -> showGrzState(input)
            InputType.VIN -> showVinState(input)
            InputType.BODY -> showBodyState(input)
            else -> {}
        }
    }

    fun showError(isVisible: Boolean) {
        if (isVisible) {
            binding.viewError.visible()
        } else {
            binding.viewError.gone()
        }
    }

    /**
     * The result goes only to the current page, not to the other pages.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        currentPagerFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        currentPagerFragment?.onBackPressed()
    }

    private fun onInputChanged(input: String) {
        currentPagerFragment?.onInputChanged(input)
    }

    private fun onSearchClicked() {
        currentPagerFragment?.onSearchClicked()
    }

    private fun showGrzState(input: String) {
        binding.apply {
            // The filters are set before setText, so the given input is itself cut to 9 characters
            // and upper-cased; setText then reaches the current page again through the text
            // watcher.
            editSearch.filters = arrayOf(InputFilter.LengthFilter(9), InputFilter.AllCaps())
            editSearch.setHint(R.string.car_save_grz_hint)
            editSearch.setText(input)
            editSearch.selectionLast()
        }
    }

    private fun showVinState(input: String) {
        binding.apply {
            // VIN and body share the same 17-character limit and differ only in their hint.
            editSearch.filters = arrayOf(InputFilter.LengthFilter(17), InputFilter.AllCaps())
            editSearch.setHint(R.string.car_save_vin_hint)
            editSearch.setText(input)
            editSearch.selectionLast()
        }
    }

    private fun showBodyState(input: String) {
        binding.apply {
            editSearch.filters = arrayOf(InputFilter.LengthFilter(17), InputFilter.AllCaps())
            editSearch.setHint(R.string.car_save_body_hint)
            editSearch.setText(input)
            editSearch.selectionLast()
        }
    }

    private fun initTabLayout() {
        // The tab titles come from CarSavePagerAdapter.getPageTitle.
        binding.tabLayoutInputType.setupWithViewPager(binding.viewPager)
    }

    /**
     * Replaces whichever page was current; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the
     * selected page is resumed.
     */
    fun onChildResumed(carSaveTypeFragment: CarSaveTypeFragment) {
        currentPagerFragment = carSaveTypeFragment
    }

    fun showSaveButton(isVisible: Boolean) {
        if (isVisible) {
            binding.viewSave.visible()
        } else {
            binding.viewSave.gone()
        }
    }

    fun showSaveProgress(isVisible: Boolean) {
        // The progress view replaces the save button instead of covering it, so the button cannot
        // be pressed again while a save is in progress.
        if (isVisible) {
            binding.buttonSave.gone()
            binding.viewSaveProgress.visible()
        } else {
            binding.viewSaveProgress.gone()
            binding.buttonSave.visible()
        }
    }
}

/**
 * Runs action on the parent only when the parent is a CarSaveFragment; with no parent, or a parent
 * of another type, it does nothing.
 */
inline fun Fragment.withCarSave(action: CarSaveFragment.() -> Unit) {
    parentFragment?.let {
        it as? CarSaveFragment
    }?.let(action)
}
