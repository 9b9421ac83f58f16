/*
 * Lists the search input kinds; GRZ, VIN and BODY each have a pager page, and OSAGO does not.
 */
package ru.velbelix.lk.ui.car.save

enum class InputType {
    GRZ,
    VIN,
    BODY,
    OSAGO
}
