/*
 * Picks three scoring blocks out of a block list by their type strings and bundles them, in a
 * fixed order, into one scoring wrapper.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.individual.block.IndividualCardBlock
import ru.velbelix.lk.entity.individual.scoring.IndividualCardScoringWrapper

/**
 * Собираем результат в обертку
 * */
internal object ScoringWrapper :
    (List<IndividualCardBlock>) -> IndividualCardScoringWrapper {

    override fun invoke(blocks: List<IndividualCardBlock>): IndividualCardScoringWrapper {

        // The first block of each type wins; if a type is missing, that slot is null.
        val fs = blocks.firstOrNull {
            it.type == "SCORING_FZ"
        }

        val pb = blocks.firstOrNull {
            it.type == "SCORING_PB"
        }

        val dq = blocks.firstOrNull {
            it.type == "SCORING_DQ"
        }

        return IndividualCardScoringWrapper(fs, pb, dq)
    }
}
