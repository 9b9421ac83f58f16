package ru.velbelix.lk.entity.individual.checking

/**
 * Check response; every field may be absent, so all default to null.
 */
data class StartCheckingResult(
    val state: String? = null,
    val event: ReportEvent? = null,
    val message: String? = null
)
