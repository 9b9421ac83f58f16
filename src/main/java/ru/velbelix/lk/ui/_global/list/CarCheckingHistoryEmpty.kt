/*
 * Singleton marker that CarCheckingHistoryEmptyAdapterDelegate matches to draw the no-history row.
 */
package ru.velbelix.lk.ui._global.list

object CarCheckingHistoryEmpty
