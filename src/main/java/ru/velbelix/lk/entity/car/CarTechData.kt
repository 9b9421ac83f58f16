/*
 * Holds a vehicle's technical data as a tree of immutable data classes read by Gson, where
 * @SerializedName maps snake_case keys such as type_id onto camelCase properties. Every nested
 * class implements Serializable, since Java serialization of the outer object fails on any field
 * that is not serializable.
 */
package ru.velbelix.lk.entity.car

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every top-level section is nullable, so callers must handle any section being absent.
 */
data class CarTechData(
    val type: Type?,
    val year: Int?,
    val brand: Brand?,
    val drive: Drive?,
    val wheel: Wheel?,
    val engine: Engine?,
    val body: Body?,
    val weight: Weight?
) : Serializable {
    data class Type(
        val name: String
    ) : Serializable

    data class Brand(
        val name: Name,
        val logotype: Logotype?
    ) : Serializable {
        data class Name(
            val original: String
        ) : Serializable

        data class Logotype(
            val uri: String?
        ) : Serializable
    }

    data class Drive(
        val type: String,
        @SerializedName("type_id")
        val typeId: String
    ) : Serializable

    data class Wheel(
        val position: String,
        @SerializedName("position_id")
        val positionId: String
    ) : Serializable {
        /**
         * Matching is exact and case-sensitive, so "left", an empty string or any other value
         * falls through to the unknown label.
         */
        fun getPositionLabel(): String {
            return when {
                position == "LEFT" -> "Левый"
                position == "RIGHT" -> "Правый"
                else -> "Неизвестно"
            }
        }
    }

    data class Engine(
        val fuel: Fuel,
        val power: Power,
        val volume: Int
    ) : Serializable {
        data class Fuel(
            val type: String,
            @SerializedName("type_id")
            val typeId: String
        ) : Serializable

        /**
         * Both values are stored as received, and neither is computed from the other.
         */
        data class Power(
            val hp: Float,
            val kw: Float
        ) : Serializable
    }

    data class Body(
        val color: Color
    ) : Serializable {
        data class Color(
            val name: String,
            val type: String
        ) : Serializable
    }

    data class Weight(
        val max: Int,
        val netto: Int
    ) : Serializable
}
