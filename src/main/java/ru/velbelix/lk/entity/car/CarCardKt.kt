/*
 * Extension helpers that compare two car cards by id or by creation date.
 */
@file:JvmName("CarCardKt")

package ru.velbelix.lk.entity.car

fun CarCard.isSame(other: CarCard) = this.id == other.id

/**
 * A card missing created_at is compared using today's date.
 */
fun CarCard.isSameDay(other: CarCard) = this.createdAt.toLocalDate() == other.createdAt.toLocalDate()
