/*
 * Shows a list of failed start-checking responses and reports a result back to the target fragment
 * when the user leaves. getInstance wraps the items in a serializable list wrapper and stores it
 * in the arguments bundle together with a success flag. Getters read both values back from the
 * arguments on each access rather than caching them. onViewCreated fills the adapter and adds a
 * conditional section decoration. Both the OK button and the back press go through onBackPressed,
 * which sends the result before the router exits.
 */
package ru.velbelix.lk.ui.car.detail.startChecking.error

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import ru.velbelix.lk.R
import ru.velbelix.lk.databinding.FragmentCarDetailStartCheckingErrorBinding
import ru.velbelix.lk.entity.car.checking.CarStartCheckingResponse
import ru.velbelix.lk.entity.car.checking.CarStartCheckingResponseListWrapper
import ru.velbelix.lk.ui._global.BaseFragment
import ru.velbelix.lk.ui._global.list.Adapter
import ru.velbelix.lk.ui._global.list.CarStartCheckingErrorAdapterDelegate
import ru.velbelix.lk.ui._global.list.CarStartCheckingErrorSectionDecor
import ru.velbelix.lk.ui._global.sticky.ConditionItemDecorator
import ru.velbelix.lk.ui._global.view.viewBinding
import ru.terrakok.cicerone.Router

class CarDetailStartCheckingErrorFragment :
    BaseFragment(R.layout.fragment_car_detail_start_checking_error) {

    companion object {
        private const val ITEMS = "items"
        private const val HAS_SUCCESS = "hasSuccess"

        fun getInstance(
            items: List<CarStartCheckingResponse>,
            hasSuccessItems: Boolean
        ): CarDetailStartCheckingErrorFragment {
            return CarDetailStartCheckingErrorFragment().apply {
                arguments = bundleOf(
                    ITEMS to CarStartCheckingResponseListWrapper(items),
                    HAS_SUCCESS to hasSuccessItems
                )
            }
        }
    }

    private val binding: FragmentCarDetailStartCheckingErrorBinding by viewBinding(
        FragmentCarDetailStartCheckingErrorBinding::bind
    )

    private val router: Router by lazy {
        scope.getInstance(Router::class.java)
    }

    /**
     * Throws IllegalArgumentException with "Items not found" when the wrapper is absent, so the
     * fragment must be built through getInstance.
     */
    private val items: CarStartCheckingResponseListWrapper
        get() = requireNotNull(
            arguments?.getSerializable(ITEMS) as? CarStartCheckingResponseListWrapper
        ) { "Items not found" }

    /**
     * Falls back to false when there are no arguments; getBoolean itself also yields false when
     * the key is absent.
     */
    private val hasSuccess: Boolean
        get() = arguments?.getBoolean(HAS_SUCCESS) ?: false

    private val adapter: Adapter by lazy {
        Adapter(CarStartCheckingErrorAdapterDelegate())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonOk.setOnClickListener {
            onBackPressed()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        adapter.show(items.items)

        // The decor is used only where the condition holds, which is values from 1 to size minus
        // 1. With 3 items, 1 and 2 pass and 0 does not.
        binding.recyclerView.addItemDecoration(
            ConditionItemDecorator(
                { it > 0 && it < items.items.size },
                CarStartCheckingErrorSectionDecor(requireContext())
            )
        )
    }

    override fun onBackPressed() {
        // RESULT_OK is sent whenever any check succeeded, even alongside the errors shown here. No
        // data is attached, only the code, and it is delivered before router.exit().
        targetFragment?.onActivityResult(
            targetRequestCode,
            if (hasSuccess) Activity.RESULT_OK else Activity.RESULT_CANCELED,
            null
        )
        router.exit()
    }
}
