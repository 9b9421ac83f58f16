/*
 * Unwraps card versions from an API response and emits each in list order through an observable
 * that then completes, so an empty list yields nothing.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.Observable
import io.reactivex.ObservableSource
import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.version.IndividualCardVersion

internal object GetCardVersionListFlatten : (ApiResponse<List<IndividualCardVersion>>) -> ObservableSource<out IndividualCardVersion> {

    override fun invoke(response: ApiResponse<List<IndividualCardVersion>>): ObservableSource<out IndividualCardVersion> = Observable.fromIterable(response.data)

}
