/*
 * Loads search filters through ClientInteractor and keeps them in a list that lives as long as the
 * ViewModel.
 */
package ru.velbelix.lk.ui.compose.reports.filter

import androidx.lifecycle.ViewModel
import io.reactivex.Single
import javax.inject.Inject
import ru.velbelix.lk.entity.client.SearchFilter
import ru.velbelix.lk.model.interactor.ClientInteractor

class ReportsFilterViewModel @Inject constructor(private val clientInteractor: ClientInteractor) : ViewModel() {
    private val filters: ArrayList<SearchFilter> = ArrayList()

    // Получаю фильтры с сервера, или из кэша
    fun getFilters(): Single<List<SearchFilter>> {
        // An empty list counts as not cached, so if the server returns no filters, every call
        // loads them again.
        return if (filters.isNotEmpty()) {
            Single.just(filters)
        } else clientInteractor.loadFilters()
            .doOnSuccess { newFilters ->
                filters.clear()
                filters.addAll(newFilters)
            }
    }
}
