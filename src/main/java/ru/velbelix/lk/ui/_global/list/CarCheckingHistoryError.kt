/*
 * Singleton marker that CarCheckingHistoryErrorAdapterDelegate matches to draw the error row.
 */
package ru.velbelix.lk.ui._global.list

object CarCheckingHistoryError
