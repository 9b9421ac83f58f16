/*
 * Turns a car card into the map sent to save it, and builds a JSON filter for finding matching
 * cars. The save map carries the card and parent ids when present, a fixed entity type and a
 * virtual flag. It also holds a nested query map whose identifying field is chosen by the input
 * type.
 */
package ru.velbelix.lk.entity.car

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import ru.velbelix.lk.ui.car.save.InputType

/**
 * Only the one identifier chosen by inputType is written, along with its primary field. With a
 * null inputType the query map holds at most tech data and identifiers. A null input is sent as an
 * empty string.
 */
fun CarCard.toRequest(inputType: InputType? = null, input: String? = null, isVirtual: Boolean = false): Map<String, Any> {
    return mutableMapOf<String, Any>().also {
        // uid and parent_uid are left out, not sent as null, when the card has no id or group.
        id?.let { id -> it["uid"] = id }
        group?.let { group -> it["parent_uid"] = group.id }
        it["report_entity_type"] = "VEHICLE"
        it["_virtual"] = isVirtual
        val queryMap = mutableMapOf<String, Any>()
        when (inputType) {
            InputType.GRZ -> {
                queryMap.put("grz", input ?: "")
                queryMap.put("primary_field", "grz")
            }
            InputType.VIN -> {
                queryMap.put("vin", input ?: "")
                queryMap.put("primary_field", "vin")
            }
            InputType.BODY -> {
                queryMap.put("body", input ?: "")
                queryMap.put("primary_field", "body")
            }
            else -> {}
        }
        query.techData?.let { techData -> queryMap.put("tech_data", techData) }
        query.identifiers?.let { identifiers -> queryMap.put("identifiers", identifiers) }
        it["query"] = queryMap

    }
}

/**
 * Returns an object whose fields array requires is_in_trash and is_deleted to equal false. It adds
 * an ILIKE filter that matches input against the JSON path named by inputType. A null input
 * becomes an empty pattern.
 */
fun carCoincidenceRequest(inputType: String, input: String?): JsonObject {
    return JsonObject().also {
        val fields = JsonArray()
        val isInTrashFilter = JsonObject()
        isInTrashFilter.addProperty("value", false)
        isInTrashFilter.addProperty("name", "is_in_trash")
        isInTrashFilter.addProperty("type", "BOOLEAN")
        isInTrashFilter.addProperty("compare_mark", "EQUALLY")
        fields.add(isInTrashFilter)

        val isDeletedFilter = JsonObject()
        isDeletedFilter.addProperty("value", false)
        isDeletedFilter.addProperty("name", "is_deleted")
        isDeletedFilter.addProperty("type", "BOOLEAN")
        isDeletedFilter.addProperty("compare_mark", "EQUALLY")
        fields.add(isDeletedFilter)

        val queryTextFilter = JsonObject()
        queryTextFilter.addProperty("value", input ?: "")
        queryTextFilter.addProperty("name", "query")
        queryTextFilter.addProperty("type", "JSONPATH")
        queryTextFilter.addProperty("compare_mark", "ILIKE")
        queryTextFilter.addProperty("path", inputType)

        fields.add(queryTextFilter)
        it.add("fields", fields)
    }
}
