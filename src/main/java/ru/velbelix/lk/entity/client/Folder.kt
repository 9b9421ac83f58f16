/*
 * Holds a folder record read from JSON through Gson, with the SerializedName keys mapping the
 * server's snake_case fields onto the private properties. Callers read the deletion flag and the
 * color, which is kept as text and turned into a Compose or Android color only when it starts with
 * "#".
 */
package ru.velbelix.lk.entity.client

import androidx.compose.ui.graphics.Color

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Folder(
    var uid: String? = null,
    var name: String? = null,
    var color: String? = null,
    @SerializedName("_deleted")
    private var deleted: Boolean? = null,
    @SerializedName("_in_trash")
    private var trashed: Boolean? = null,
    @SerializedName("report_entity_type")
    private var reportType: String? = null,
    @SerializedName("client_id")
    private var clientId: String? = null,
    @SerializedName("parent_uid")
    private val _parentId: String? = null,
    @SerializedName("version_uid")
    private val _versionId: String? = null,
    @SerializedName("mark")
    private val _mark: String? = null,
) : Serializable {
    /**
     * The flag is nullable, so both null and false read as not deleted.
     */
    fun isDeleted(): Boolean {
        return deleted == true
    }

    /**
     * Any value not starting with "#", including null, gives transparent. Android's parseColor
     * throws on malformed hex after the "#".
     */
    fun getColor(): Color {
        if (color != null && color!!.startsWith("#"))
            return Color(android.graphics.Color.parseColor(color!!))
        return Color.Transparent
    }

    /**
     * Uses the same "#" rule as getColor, but yields the packed ARGB int, or null where getColor
     * would give transparent.
     */
    val colorInt: Int?
        get() {
            if (color != null && color!!.startsWith("#"))
                return android.graphics.Color.parseColor(color!!)
            return null
        }
}
