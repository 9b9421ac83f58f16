/*
 * Maps each group mark, read by Gson from its upper-case name, to an Android color int that
 * Color.parseColor computes once when the enum loads.
 */
package ru.velbelix.lk.entity.individual.group

import android.graphics.Color
import com.google.gson.annotations.SerializedName

/**
 * The color field holds a packed ARGB int, ready to pass to views.
 */
enum class IndividualGroupMark(val color: Int) {
    @SerializedName("UNKNOWN")
    UNKNOWN (Color.parseColor("#000000")),

    @SerializedName("ORANGE")
    ORANGE (Color.parseColor("#F3C521")),

    @SerializedName("BLUE")
    BLUE (Color.parseColor("#2B9EF2")),

    @SerializedName("GREEN")
    GREEN(Color.parseColor("#13CE66")),

    @SerializedName("YELLOW")
    YELLOW(Color.parseColor("#6E64AB")),

    @SerializedName("RED")
    RED(Color.parseColor("#E84090")),

    @SerializedName("GRAY")
    GRAY(Color.parseColor("#AAAAAA")),
}
