/*
 * Describes one option of a SearchFilter. The included flag is what SearchFilter reads, while
 * selected is a Compose state holder that starts false.
 */
package ru.velbelix.lk.entity.client

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import java.io.Serializable

data class SearchFilterItem(
    var id: String? = null,
    var title: String? = null,
    var included: Boolean? = null,
    var selected: MutableState<Boolean> = mutableStateOf(false),
    var value: String? = null
) : Serializable
