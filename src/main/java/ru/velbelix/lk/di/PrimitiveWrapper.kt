/*
 * Wraps one value so it can be bound, e.g. page size.
 */
package ru.velbelix.lk.di

data class PrimitiveWrapper<T>(val value: T)
