/*
 * Wraps a payload of any type under one serializable data field.
 */
package ru.velbelix.lk.entity

import java.io.Serializable

data class ApiResponse<T>(val data: T) : Serializable
