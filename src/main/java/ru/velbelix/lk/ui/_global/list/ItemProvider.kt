/*
 * Lets code outside an adapter read its items by position and get their count.
 */
package ru.velbelix.lk.ui._global.list

/**
 * Gives a section decor read access to the items of the list it decorates.
 */
interface ItemProvider<T> {

    fun get(position: Int): T

    fun size(): Int
}
