/*
 * Gson deserializer for ZonedDateTime values sent as text.
 */
package ru.velbelix.lk.model.data.server.deserializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import org.threeten.bp.ZonedDateTime

/**
 * Reads an ISO-8601 string as a [ZonedDateTime].
 */
class ZonedDateTimeDeserializer : JsonDeserializer<ZonedDateTime> {
    /**
     * The text must carry an offset, optionally with a bracketed zone ID; without one parse throws
     * DateTimeParseException.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ZonedDateTime =
        ZonedDateTime.parse(json.asString)
}
