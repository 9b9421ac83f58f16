package ru.velbelix.lk.entity.client

/**
 * Private to this file, so only this file can use it; null reads as 0.
 */
private fun Int?.orZero() = this ?: 0
