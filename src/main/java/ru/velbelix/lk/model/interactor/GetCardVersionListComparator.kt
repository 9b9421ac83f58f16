/*
 * Compares card versions by createdAt so that sorting puts newer versions first.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.individual.version.IndividualCardVersion

internal object GetCardVersionListComparator : (IndividualCardVersion, IndividualCardVersion) -> Int {

    override fun invoke(version1: IndividualCardVersion, version2: IndividualCardVersion): Int = when {
        // A later version2 gives 1, which places version1 after it.
        version2.createdAt > version1.createdAt -> 1
        version1.createdAt > version2.createdAt -> -1
        else -> 0
    }

}
