/*
 * Carries a numeric error code and a raw error map as an unchecked exception. Each getter re-reads
 * the map and returns -1 or null when a key is missing or malformed.
 */
package ru.velbelix.lk.model.data.server

class ServerError(
    var errorCode: Int,
    var error: Map<String, Any?>
) : RuntimeException() {
    val httpStatusCode: Int get() {
        return error["httpStatusCode"]?.toString()?.toIntOrNull() ?: -1
    }

    val errorType: String? get() {
        return (error["data"] as? Map<*, *>)?.get("error_type")?.toString()
    }

    val errorMessage: String? get() {
        return (error["data"] as? Map<*, *>)?.get("error_message")?.toString()
    }
}
