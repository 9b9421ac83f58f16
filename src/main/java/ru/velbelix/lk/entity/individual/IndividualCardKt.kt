/*
 * Extension checks on IndividualCard: identity by id, same creation day, and whether the query
 * holds passport, driver licence, medical book or foreign work document data.
 */
@file:JvmName("IndividualCardKt")

package ru.velbelix.lk.entity.individual

/**
 * Two cards that both have a null id also compare as the same.
 */
fun IndividualCard.isSame(other: IndividualCard): Boolean = id == other.id

/**
 * createdAt substitutes the current time when it is missing, so such a card falls on today.
 */
fun IndividualCard.isSameDay(other: IndividualCard): Boolean =
    createdAt.toLocalDate() == other.createdAt.toLocalDate()

// Проверка на наличие полей паспорта
fun IndividualCard.hasPassportFields(): Boolean {
    return !query.passport.isNullOrBlank() || !query.passportDate.isNullOrBlank()
}

// Проверка на наличие полей ВУ
fun IndividualCard.hasDriverLicense(): Boolean {
    return !query.driverLicense.isNullOrBlank() || !query.driverLicenseDate.isNullOrBlank() || !query.driverLicenseCategory.isNullOrBlank()
}

// Проверка на наличие мед. книжки
fun IndividualCard.hasMedicalBook(): Boolean {
    return !query.medicalBook.isNullOrBlank()
}

/**
 * All checks are built eagerly, and one true entry is enough. Blank strings count as absent, while
 * the service type only needs to be non-null.
 */
fun IndividualCard.hasPatentOrPermission(): Boolean = listOf(
    query.foreignerTypeService != null,
    !query.foreignerDocumentNumber.isNullOrBlank(),
    !query.foreignerDocumentSeries.isNullOrBlank(),
    !query.foreignerDocumentFormNumber.isNullOrBlank(),
    !query.foreignerDocumentFormSeries.isNullOrBlank(),
    !query.foreignerActivityType.isNullOrBlank(),
    !query.foreignerPassportNumber.isNullOrBlank()
).any { it }
