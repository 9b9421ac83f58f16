/*
 * Runtime-retained qualifier for telling apart bindings of one type.
 */
package ru.velbelix.lk.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Individual
