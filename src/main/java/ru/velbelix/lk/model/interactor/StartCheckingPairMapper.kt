package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.checking.IndividualStartCheckingResponse

/**
 * Маппер для соединения сущностей Individual и Checking.
 *
 * @param checking Список результатов запуска проверки, добавляемый к карточке.
 */
private class StartCheckingPairMapper(private val checking: List<IndividualStartCheckingResponse>) : (IndividualCard) -> Pair<IndividualCard, List<IndividualStartCheckingResponse>> {
    /**
     * Every card passed in is paired with the same checking list given to the constructor, not a
     * per-card copy.
     */
    override fun invoke(card: IndividualCard) = Pair(card, checking)
}
