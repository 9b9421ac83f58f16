/*
 * Gson factory that makes region parsing tolerant of the wrong JSON shape: a Region given an
 * array, or a list given an object, is read as null. Writes and all other reads go to Gson's usual
 * adapter for that type.
 */
package ru.velbelix.lk.entity.individual

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import ru.velbelix.lk.entity.common.Region

class RegionAdapterFactory : TypeAdapterFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> create(gson: Gson?, type: TypeToken<T>?): TypeAdapter<T>? {
        if (type?.rawType == Region::class.java) {
            // getDelegateAdapter skips this factory, so the wrapper gets Gson's usual adapter
            // rather than itself, which would recurse.
            val adapter = gson?.getDelegateAdapter(this, type) as TypeAdapter<Region>
            return RegionAdapter(adapter) as TypeAdapter<T>
        }
        // Only the raw List class is checked, so every list type read through this Gson is
        // wrapped, whatever its element type.
        if (type?.rawType == List::class.java) {
            val adapter = gson?.getDelegateAdapter(this, type) as TypeAdapter<List<Region>>
            return RegionListAdapter(adapter) as TypeAdapter<T>
        }
        // Returning null lets Gson fall through to its next factory for every other type.
        return null
    }

    class RegionAdapter(private var defaultAdapter: TypeAdapter<Region>) : TypeAdapter<Region>(){
        override fun write(out: JsonWriter?, value: Region?) {
            defaultAdapter.write(out, value)
        }

        // An array in place of a region object is skipped and read as null
        override fun read(`in`: JsonReader): Region? {
            if(`in`.peek() === JsonToken.BEGIN_ARRAY) {
                // skipValue consumes the whole array, including nested values, so the reader is
                // left at the next token.
                `in`.skipValue()
                return null
            }
            return defaultAdapter.read(`in`)
        }

    }

    class RegionListAdapter(private var defaultAdapter: TypeAdapter<List<Region>>) : TypeAdapter<List<Region>>(){
        override fun write(out: JsonWriter?, value: List<Region>?) {
            defaultAdapter.write(out, value)
        }

        // An object in place of a region list is skipped and read as null
        override fun read(`in`: JsonReader): List<Region>? {
            if(`in`.peek() === JsonToken.BEGIN_OBJECT) {
                `in`.skipValue()
                return null
            }
            return defaultAdapter.read(`in`)
        }

    }
}
