/*
 * Bundles three nullable IndividualCardBlock values so the scoring blocks travel together as one
 * object.
 */
package ru.velbelix.lk.entity.individual.scoring

import ru.velbelix.lk.entity.individual.block.IndividualCardBlock

data class IndividualCardScoringWrapper(
        val scoringFz: IndividualCardBlock?,
        val scoringPb: IndividualCardBlock?,
        val scoringDq: IndividualCardBlock?
)
