/*
 * Copies a user's advanced fields into an update request; hints and the top-level User fields are
 * left out.
 */
@file:JvmName("UserKt")

package ru.velbelix.lk.entity.user

fun User.toUserUpdateRequest() = UserUpdateRequest(
    position = advanced.position,
    phone = advanced.phone,
    officePhone = advanced.officePhone,
    skype = advanced.skype,
    telegram = advanced.telegram,
    additional = advanced.additional,
    defaultService = advanced.defaultService,
)
