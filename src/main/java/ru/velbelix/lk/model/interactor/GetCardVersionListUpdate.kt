package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.individual.version.IndividualCardVersion

internal class GetCardVersionListUpdate(private val versionId: String) : (MutableList<IndividualCardVersion>) -> MutableList<IndividualCardVersion> {

    // Clears the date of the given version, or puts a new entry for it at the top when it is missing.
    override fun invoke(versions: MutableList<IndividualCardVersion>): MutableList<IndividualCardVersion> {
        // Mutates and returns the passed list; ids are compared exactly, so duplicates only clear
        // the first match.
        if (versions.any { it.id == versionId }) {
            versions.firstOrNull { it.id == versionId }?._createdAt = null
        } else {
            versions.add(0, IndividualCardVersion(versionId))
        }

        return versions
    }

}
