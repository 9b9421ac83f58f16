/*
 * Loads reference data from the server into in-memory lists that other code reads after loading.
 * Countries, regions and report blocks are requested one after another, and each list is cleared
 * and refilled only when its own request succeeds. Two entry points run the same chain and differ
 * only in their return type and the scheduler they deliver on.
 */
package ru.velbelix.lk.model.interactor

import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import ru.velbelix.lk.entity.BlockType
import ru.velbelix.lk.entity.car.checking.CarCheckingType
import ru.velbelix.lk.entity.common.Country
import ru.velbelix.lk.entity.common.Region
import ru.velbelix.lk.entity.individual.checking.IndividualCheckingType
import ru.velbelix.lk.model.data.server.CommonApi
import ru.velbelix.lk.model.system.SchedulersProvider

/**
 * The lists stay empty until a load is subscribed to and succeeds. If a request fails, lists from
 * earlier steps keep their new contents and later lists keep their old ones.
 */
class CommonInteractor @Inject constructor(
        private val api: CommonApi,
        private val schedulers: SchedulersProvider
) {

    // Страны
    val countryList = mutableListOf<Country>()

    // Регионы
    val regionList = mutableListOf<Region>()

    // Типы физ лица
    val individualCheckingTypeList = mutableListOf<IndividualCheckingType>()

    // Типы автомобиля
    val carCheckingTypeList = mutableListOf<CarCheckingType>()

    /**
     * Nothing is requested until subscription. An error from any of the three requests ends the
     * chain and reaches the subscriber, and completion is observed on the ui scheduler.
     */
    fun loadCommonInformation(): Completable = api.getCountryList()
            .map { it.data }
            .doOnSuccess { countries ->
                countryList.clear()
                countryList.addAll(countries)
            }
            .flatMap { api.getRegionList().map { it.data } }
            .doOnSuccess { regions ->
                regionList.clear()
                regionList.addAll(regions)
            }
            .flatMap {
                // Report blocks are fetched only after regions are stored. Each block adds one
                // entry to both type lists, with a missing name or title replaced by an empty
                // string.
                api.getReportBlocksList()
                    .map { it.data }
                    .doOnSuccess { reportBlocksList ->
                        individualCheckingTypeList.clear()
                        reportBlocksList.forEach { reportBlock ->
                            individualCheckingTypeList.add(IndividualCheckingType(reportBlock.name ?: "", reportBlock.title ?: ""))
                        }
                        carCheckingTypeList.clear()
                        reportBlocksList.forEach { reportBlock ->
                            carCheckingTypeList.add(CarCheckingType(reportBlock.name ?: "", reportBlock.title ?: ""))
                        }
                    }
            }
            .ignoreElement()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())

    /**
     * Emits true once all four lists are refilled. There is no observeOn, so the value arrives on
     * the thread where the last request emits, not on the ui scheduler.
     */
    fun loadCommonInformationSingle(): Single<Boolean> = api.getCountryList()
            .map { it.data }
            .doOnSuccess { countries ->
                countryList.clear()
                countryList.addAll(countries)
            }
            .flatMap { api.getRegionList().map { it.data } }
            .doOnSuccess { regions ->
                regionList.clear()
                regionList.addAll(regions)
            }
            .flatMap {
                api.getReportBlocksList()
                    .map { it.data }
                    .doOnSuccess { reportBlocksList ->
                        individualCheckingTypeList.clear()
                        reportBlocksList.forEach { reportBlock ->
                            individualCheckingTypeList.add(IndividualCheckingType(reportBlock.name ?: "", reportBlock.title ?: ""))
                        }
                        carCheckingTypeList.clear()
                        reportBlocksList.forEach { reportBlock ->
                            carCheckingTypeList.add(CarCheckingType(reportBlock.name ?: "", reportBlock.title ?: ""))
                        }
                    }
            }
            .map { true }
            .subscribeOn(schedulers.io())
}
