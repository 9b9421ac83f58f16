/*
 * Gives a Russian label for a feature type; EGRN, XFIRM and null share the fallback label.
 */
@file:JvmName("FeatureTypeKt")

package ru.velbelix.lk.entity.user

fun FeatureType?.toServiceName(): String {
    return when (this) {
        FeatureType.PERSON -> "Создание ФЛ"
        FeatureType.VEHICLE -> "Создание ТС"
        else -> "Не указано"
    }
}
