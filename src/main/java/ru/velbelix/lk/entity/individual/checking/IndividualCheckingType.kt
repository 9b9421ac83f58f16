/*
 * One checking type as a name and title pair.
 */
package ru.velbelix.lk.entity.individual.checking

import java.io.Serializable

data class IndividualCheckingType(
    val name: String,
    val title: String
) : Serializable
