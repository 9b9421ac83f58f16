package ru.velbelix.lk.entity.individual.checking

import java.io.Serializable

/**
 * Serializable only at this level; the listed item types do not declare Serializable.
 */
data class IndividualStartCheckingResponseListWrapper(
    val items: List<IndividualStartCheckingResponse>,
) : Serializable
