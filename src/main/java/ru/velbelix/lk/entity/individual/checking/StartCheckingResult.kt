/*
 * State, event and message, each nullable and defaulting to null.
 */
package ru.velbelix.lk.entity.individual.checking

import java.io.Serializable

data class StartCheckingResult(
    val state: String? = null,
    val event: ReportEvent? = null,
    val message: String? = null
) : Serializable
