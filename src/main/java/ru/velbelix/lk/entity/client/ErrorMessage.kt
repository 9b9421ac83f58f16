/*
 * Error payload whose details can only be set from inside the class.
 */
package ru.velbelix.lk.entity.client

class ErrorMessage {
    var errors: ErrorMessageDetails? = null
        private set
}
