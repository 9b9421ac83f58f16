/*
 * Both fields stay null until set, so readers must handle a page with no items or no total.
 */
package ru.velbelix.lk.ui.compose

import java.io.Serializable

/**
 * One page of a list from the server; total is sent when the request asks for it.
 */
class ItemsList<T> : Serializable {
    var items: List<T>? = null
    var total: Int? = null
}
