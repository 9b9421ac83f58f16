/*
 * Singleton marker that CarCheckingHistoryProgressAdapterDelegate matches to draw the loading row.
 */
package ru.velbelix.lk.ui._global.list

object CarCheckingHistoryProgress
