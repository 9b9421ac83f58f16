package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.individual.IndividualCard

/**
 * Находит для карточки полную группу по parentId и полную страну по code3 из запроса.
 *
 * @param interactor Используется для поиска полной сущности.
 */
private class StartCheckingGroupCountryMapper(private val interactor: IndividualInteractor) : (IndividualCard) -> IndividualCard {

    /**
     * Mutates and returns the same card instance, so callers holding the card see the new group
     * and country.
     */
    override fun invoke(card: IndividualCard) = card.apply {
        // Пытаемся найти сохраненную группу - может быть null.
        group = interactor.groupList.firstOrNull { this.parentId == it.id }
        // Country is matched by code3 against query.country; if none matches, countryObject
        // becomes null, same as the group above.
        query.countryObject = interactor.commonInteractor.countryList.firstOrNull { it.code3 == query.country }
    }
}
