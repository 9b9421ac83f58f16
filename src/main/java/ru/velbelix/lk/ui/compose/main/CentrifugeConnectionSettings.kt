/*
 * Holds an optional URL, channel and token, each defaulting to null.
 */
package ru.velbelix.lk.ui.compose.main

data class CentrifugeConnectionSettings(
    val url: String? = null,
    val channel: String? = null,
    val token: String? = null
)
