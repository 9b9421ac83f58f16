/*
 * Returns the string payload of an API response without any processing.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse

internal object GetFullReportV2Data : (ApiResponse<String>) -> String{

    override fun invoke(data : ApiResponse<String>): String = data.data

}
