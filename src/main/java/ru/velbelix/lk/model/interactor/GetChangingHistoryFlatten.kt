/*
 * Unwraps change history entries from an API response and emits all but the first through an
 * observable.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.history.changing.IndividualCardChangingHistoryResponse

internal object GetChangingHistoryFlatten : (ApiResponse<List<IndividualCardChangingHistoryResponse>>) -> ObservableSource<out IndividualCardChangingHistoryResponse> {

    override fun invoke(response: ApiResponse<List<IndividualCardChangingHistoryResponse>>): ObservableSource<out IndividualCardChangingHistoryResponse> {
        // Copying to a mutable list lets the head be removed while the response's own list stays
        // untouched.
        val data = response.data.toMutableList()
        // The first entry is skipped.
        if (data.size > 0) {
            // The size check makes an empty response emit nothing instead of failing here.
            data.removeFirst()
        }
        return Observable.fromIterable(data)
    }

}
