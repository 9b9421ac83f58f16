@file:JvmName("ErrorResponseInterceptorKt")

package ru.velbelix.lk.model.data.server.interceptor

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Returns a [Type] object that represents the given type argument [T]
 */
inline fun <reified T> genericType() = object: TypeToken<T>() {}.type
