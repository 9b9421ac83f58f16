/*
 * Provides the region list as an RxJava Single, taken from the interactor's cache when it has
 * entries and otherwise fetched by loading common information first; it subscribes on the IO
 * scheduler and emits on the Android main thread.
 */
package ru.velbelix.lk.ui.compose.check.regions

import androidx.lifecycle.ViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.velbelix.lk.entity.common.Region
import ru.velbelix.lk.model.interactor.CommonInteractor

class RegionsViewModel @Inject constructor(
    private val commonInteractor: CommonInteractor
) : ViewModel() {

    fun loadRegions() : Single<List<Region>> {
        // Load the common information only if the region list is not cached yet
        return (if (commonInteractor.regionList.isEmpty()) {
            // Reads regionList only after the load finishes; if the list is still empty then, an
            // empty list is emitted.
            commonInteractor.loadCommonInformationSingle().map<List<Region>> {
                commonInteractor.regionList
            }
        } else Single.just<List<Region>>(commonInteractor.regionList))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
