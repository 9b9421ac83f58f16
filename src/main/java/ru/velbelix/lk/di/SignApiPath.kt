/*
 * Runtime-retained qualifier naming the auth realm URL String binding.
 */
package ru.velbelix.lk.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SignApiPath
