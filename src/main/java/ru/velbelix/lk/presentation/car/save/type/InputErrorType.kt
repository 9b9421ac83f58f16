/*
 * Lists the kinds of input error that renderState can show, or null when the input has no error.
 */
package ru.velbelix.lk.presentation.car.save.type

enum class InputErrorType {
    FILTER,
    VALIDATION,
    NOT_FOUND,
    BAD_INFO
}
