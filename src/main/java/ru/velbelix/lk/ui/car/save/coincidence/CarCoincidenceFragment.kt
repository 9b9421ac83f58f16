/*
 * Shows a list of car cards passed in through the arguments and reports the user's answer to the
 * target fragment. Accept sends RESULT_OK and back sends RESULT_CANCELED, and both then leave the
 * screen through the router. getInstance wraps the list in a ListWrapper inside the argument
 * bundle. The coincidenceItems getter unwraps it again each time it is read.
 */
package ru.velbelix.lk.ui.car.save.coincidence

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentCarCoincidenceBinding
import ru.velbelix.lk.di.ListWrapper
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.list.Adapter
import ru.velbelix.lk.ui._global.list.CarCoincidenceAdapterDelegate
import ru.velbelix.lk.ui._global.list.IndividualCoincidenceSectionDecor
import ru.velbelix.lk.ui._global.sticky.ConditionItemDecorator
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.terrakok.cicerone.Router

class CarCoincidenceFragment : BaseFragment(R.layout.fragment_car_coincidence) {

    private val router by lazy { scope.getInstance(Router::class.java) }

    private val binding by viewBinding(FragmentCarCoincidenceBinding::bind)

    private val adapter by lazy { Adapter(CarCoincidenceAdapterDelegate()) }

    /**
     * The list is read from the arguments on every access. It throws IllegalStateException if the
     * fragment was built without getInstance or the stored value is not a ListWrapper.
     */
    private val coincidenceItems: List<CarCard>
        get() = (arguments?.getSerializable(ARG_COINCIDENCE_ITEMS) as? ListWrapper<CarCard>)?.value
            ?: error("${javaClass.name} - Coincidence list not found")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonBack.setOnClickListener { onBackPressed() }
        binding.buttonAccept.setOnClickListener {
            // Only the result code is delivered; the data intent is null.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
            router.exit()
        }

        // The decoration predicate reads itemCount each time it runs. With three items, only
        // positions 1 and 2 are decorated.
        binding.recyclerView.run {
            adapter = this@CarCoincidenceFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            // Section decoration for every item except the first one
            addItemDecoration(
                ConditionItemDecorator(
                    { it > 0 && it < this@CarCoincidenceFragment.adapter.itemCount },
                    IndividualCoincidenceSectionDecor(requireContext())
                )
            )
        }

        // Runs on every view creation, so a recreated view shows the list again from the
        // arguments.
        adapter.show(coincidenceItems)
    }

    /**
     * Also reached from buttonBack, so both back paths report cancellation before exiting.
     */
    override fun onBackPressed() {
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, null)
        router.exit()
    }

    companion object {

        private const val ARG_COINCIDENCE_ITEMS = "coincidence_items"

        /**
         * Callers must use this factory so that coincidenceItems can find the list.
         */
        fun getInstance(coincidenceItems: List<CarCard>): CarCoincidenceFragment {
            return CarCoincidenceFragment().apply {
                arguments = bundleOf(ARG_COINCIDENCE_ITEMS to ListWrapper(coincidenceItems))
            }
        }
    }
}
