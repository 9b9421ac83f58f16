/*
 * Three constants naming which date is meant: birth, passport or driver.
 */
package ru.velbelix.lk.ui.individual.save

enum class DATE {
    BIRTH, PASSPORT, DRIVER
}
