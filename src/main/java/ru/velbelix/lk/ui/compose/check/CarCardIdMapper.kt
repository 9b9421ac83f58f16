/*
 * Maps a car card to its id, using an empty string when null.
 */
package ru.velbelix.lk.ui.compose.check

import ru.velbelix.lk.entity.car.CarCard

internal object CarCardIdMapper : (CarCard) -> String {
    override fun invoke(card: CarCard) = card.id ?: ""
}
