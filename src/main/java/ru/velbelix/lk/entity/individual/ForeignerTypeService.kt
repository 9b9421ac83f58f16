/*
 * Two foreigner work document types that Gson maps by lowercase name; getTitle returns a fixed
 * display label for each.
 */
package ru.velbelix.lk.entity.individual

import com.google.gson.annotations.SerializedName

enum class ForeignerTypeService(val value: String) {
    @SerializedName("patent") PATENT("patent"),
    @SerializedName("agreement") AGREEMENT("agreement");

    fun getTitle(): String = when (this) {
        PATENT -> "Патент на работу"
        AGREEMENT -> "Разрешение на работу"
    }
}
