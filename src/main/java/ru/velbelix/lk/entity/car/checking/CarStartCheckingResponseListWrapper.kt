/*
 * Wraps a list of start-checking responses in one Serializable object.
 */
package ru.velbelix.lk.entity.car.checking

import java.io.Serializable

data class CarStartCheckingResponseListWrapper(val items: List<CarStartCheckingResponse>): Serializable
