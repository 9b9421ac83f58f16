/*
 * Wraps a list as one Serializable value; elements must also serialize.
 */
package ru.velbelix.lk.di

import java.io.Serializable

data class ListWrapper<T>(val value: List<T>) : Serializable
