/*
 * Gson-mapped vehicle identifiers nested under vehicle. The registration number arrives as reg_num
 * and is read as grz.
 */
package ru.velbelix.lk.entity.car

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CarIdentifiers(
        val vehicle: Vehicle
) : Serializable {

    data class Vehicle(
            val vin: String?,

            @SerializedName("reg_num")
            val grz: String?,

            val body: String?,

            val sts: String?
    ) : Serializable
}
