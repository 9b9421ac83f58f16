/*
 * Entity kinds, where title() gives a Russian display name and ANY gives an empty one.
 */
package ru.velbelix.lk.entity.client

enum class EntityType {
    VEHICLE, PERSON, EGRN, XFIRM, ANY;

    fun title(): String =
        when (this) {
            VEHICLE -> "Транспортное средство"
            PERSON -> "Физическое лицо"
            XFIRM -> "Юридическое лицо"
            EGRN -> "ЕГРН"
            else -> ""
        }
}
