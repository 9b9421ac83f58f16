/*
 * Builds the three search pages and their tab titles for the CarSaveFragment pager, and only the
 * current page is resumed.
 */
package ru.velbelix.lk.ui.car.save

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import ru.velbelix.lk.ui.car.save.type.CarSaveTypeFragment

internal class CarSavePagerAdapter(
    manager: FragmentManager
) : FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Positions 0 to 2 map to GRZ, VIN and BODY in tab order; getCount returns 3, so the pager
     * never reaches the else branch.
     */
    override fun getItem(position: Int): Fragment =
        when (position) {
            0 -> CarSaveTypeFragment.getInstance(InputType.GRZ)
            1 -> CarSaveTypeFragment.getInstance(InputType.VIN)
            2 -> CarSaveTypeFragment.getInstance(InputType.BODY)
            else -> Fragment()
        }

    override fun getPageTitle(position: Int): CharSequence? =
        when (position) {
            0 -> "Госномер"
            1 -> "VIN"
            2 -> "Кузов (Японские)"
            else -> null
        }

    override fun getCount(): Int = 3
}
