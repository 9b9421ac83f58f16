/*
 * Runtime-retained qualifier naming the page-size binding, set to 15.
 */
package ru.velbelix.lk.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DefaultPageSize
