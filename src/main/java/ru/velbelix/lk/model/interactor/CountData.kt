/*
 * Pulls the integer count out of an API response as a mapping step.
 */
package ru.velbelix.lk.model.interactor

import ru.velbelix.lk.entity.ApiResponse

/**
 * Получаем количество из ответа
 * */
internal object CountData : (ApiResponse<Int>) -> Int {
    override fun invoke(data: ApiResponse<Int>): Int = data.data
}
