/*
 * Compares checking-history records by uid alone and ignores every other field.
 */
package ru.velbelix.lk.entity.individual.history

fun IndividualCardCheckingHistory.isSame(other: IndividualCardCheckingHistory): Boolean = this.id == other.id
