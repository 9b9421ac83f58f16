/*
 * Holds a message text and how to present it, shown as an ALERT by default.
 */
package ru.velbelix.lk.model.system.message

data class SystemMessage(
    val text: String,
    val type: SystemMessageType = SystemMessageType.ALERT
)
