/*
 * Configures the Gson instance used for JSON conversion: threeten LocalDateTime, LocalDate and
 * ZonedDateTime values go through their dedicated deserializers. RegionAdapterFactory is
 * registered as a factory, so it can supply adapters for whichever types it accepts.
 */
package ru.velbelix.lk.di.provider

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import javax.inject.Inject
import javax.inject.Provider
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZonedDateTime
import ru.velbelix.lk.entity.individual.RegionAdapterFactory
import ru.velbelix.lk.model.data.server.deserializer.LocalDateDeserializer
import ru.velbelix.lk.model.data.server.deserializer.LocalDateTimeDeserializer
import ru.velbelix.lk.model.data.server.deserializer.ZonedDateTimeDeserializer

/**
 * Реализация протобера Gson из внешней зависимости
 */
class GsonProvider @Inject constructor() : Provider<Gson> {

    override fun get(): Gson {
        // Each get() builds a new Gson; registerTypeAdapter binds each deserializer only to the
        // exact class given, not to its subclasses.
        return GsonBuilder()
            .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeDeserializer())
            .registerTypeAdapter(LocalDate::class.java, LocalDateDeserializer())
            .registerTypeAdapter(ZonedDateTime::class.java, ZonedDateTimeDeserializer())
            .registerTypeAdapterFactory(RegionAdapterFactory())
            .create()
    }
}
