package ru.velbelix.lk.entity.individual.checking

import java.io.Serializable

/**
 * Serializable, with its items, so a whole result list can be passed as one object.
 */
data class IndividualStartCheckingResponseListWrapper(
    val items: List<IndividualStartCheckingResponse>,
) : Serializable
