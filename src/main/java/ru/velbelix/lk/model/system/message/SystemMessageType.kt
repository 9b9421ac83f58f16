/*
 * Lists the two ways a SystemMessage can be presented, as an alert or as a toast.
 */
package ru.velbelix.lk.model.system.message

enum class SystemMessageType {
    ALERT,
    TOAST
}
