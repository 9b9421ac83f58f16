package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.checking.IndividualStartCheckingResponse

/**
 * Маппер для соединения сущностей Individual и Checking.
 *
 * @param card Карточка, к которой добавляется результат запуска проверки.
 */
private class StartCheckingV2PairMapper(private val card: IndividualCard) : (IndividualStartCheckingResponse) -> Pair<IndividualCard, IndividualStartCheckingResponse> {
    /**
     * The card is fixed at construction; each response emitted is paired with that one card.
     */
    override fun invoke(response: IndividualStartCheckingResponse) = Pair(card, response)
}
