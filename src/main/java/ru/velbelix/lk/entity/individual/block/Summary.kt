/*
 * Summary entry whose flags read its mark's state, and whose value is parsed as an integer on
 * demand.
 */
package ru.velbelix.lk.entity.individual.block

import java.io.Serializable

data class Summary(
    val name: String,
    val value: Any,
    val mark: Mark
): Serializable {

    /**
     * Also false for NO_SOURCE_DATA.
     */
    val isEnabled: Boolean
        get() = mark.state != State.DISABLED && mark.state != State.NO_SOURCE_DATA

    val isDisabled: Boolean
        get() = mark.state == State.DISABLED

    val isNeedMoreData: Boolean
        get() = mark.state == State.NO_SOURCE_DATA

    /**
     * Non-integer values such as "4.5" yield -1.
     */
    val intValue: Int
        get() = try {
            value.toString().toInt()
        } catch (e: Exception) {
            -1
        }

}
