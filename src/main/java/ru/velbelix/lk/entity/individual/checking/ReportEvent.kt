/*
 * A report event with a name and message, both null by default.
 */
package ru.velbelix.lk.entity.individual.checking

import java.io.Serializable

data class ReportEvent(
    val name: String? = null,
    val message: String? = null,
) : Serializable
