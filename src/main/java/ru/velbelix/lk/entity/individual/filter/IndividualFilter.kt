/*
 * Non-null id, name, count and group mark; selected is the only mutable field, starting false.
 */
package ru.velbelix.lk.entity.individual.filter

import ru.velbelix.lk.entity.individual.group.IndividualGroupMark
import java.io.Serializable

data class IndividualFilter(
    val id: String,
    val name: String,
    val count: Int,
    val cardGroupMark: IndividualGroupMark,
    var selected: Boolean = false
): Serializable {

}
