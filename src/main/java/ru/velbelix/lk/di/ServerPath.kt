/*
 * Runtime-retained qualifier naming the server root URL String binding.
 */
package ru.velbelix.lk.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ServerPath
