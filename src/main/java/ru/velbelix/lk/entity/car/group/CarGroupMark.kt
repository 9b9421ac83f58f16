/*
 * Colour marks that Gson maps from their uppercase names, each holding an ARGB int parsed from hex
 * when the enum initialises.
 */
package ru.velbelix.lk.entity.car.group

import android.graphics.Color

import com.google.gson.annotations.SerializedName

enum class CarGroupMark(val color: Int) {
    /**
     * UNKNOWN is what CarGroup.mark returns when the parsed mark is null.
     */
    @SerializedName(value = "UNKNOWN")
    UNKNOWN(Color.parseColor("#000000")),
    @SerializedName(value = "ORANGE")
    ORANGE(Color.parseColor("#F3C521")),
    @SerializedName(value = "BLUE")
    BLUE(Color.parseColor("#2B9EF2")),
    @SerializedName(value = "GREEN")
    GREEN(Color.parseColor("#13CE66")),
    @SerializedName(value = "YELLOW")
    YELLOW(Color.parseColor("#6E64AB")),
    @SerializedName(value = "RED")
    RED(Color.parseColor("#E84090")),
    @SerializedName(value = "GRAY")
    GRAY(Color.parseColor("#AAAAAA"))
}
