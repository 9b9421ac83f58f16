/*
 * Shows one car card and lets the user move the car to another group. The card reaches the view on
 * first attach and again through onCardChanged. A group change calls the interactor and shows
 * progress for the length of the request. On success it swaps in an updated copy of the card and
 * also reports that copy as the result; on failure the error handler supplies the message to show.
 */
package ru.velbelix.lk.presentation.car.detail.info

import io.reactivex.functions.Action
import moxy.InjectViewState
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.group.CarGroup
import ru.velbelix.lk.model.interactor.CarInteractor
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.velbelix.lk.presentation._global.ErrorHandler
import javax.inject.Inject

@InjectViewState
class CarDetailInfoPresenter
@Inject constructor(
    private var carCard: CarCard,
    private val carInteractor: CarInteractor,
    private val errorHandler: ErrorHandler
) : BasePresenter<CarDetailInfoView>() {

    override fun onFirstViewAttach() {
        viewState.showCarCard(carCard)
    }

    fun onCardChanged(carCard: CarCard) {
        this.carCard = carCard
        // Reuses the first-attach path so the new card is pushed to the view the same way.
        onFirstViewAttach()
    }

    fun onGroupSelected(carGroup: CarGroup) {
        // Picking the group the card already has sends no request.
        if (carCard.group == carGroup) return
        connect(carInteractor.changeGroup(carCard.id.toString(), carGroup.id)
            .doOnSubscribe { viewState.showChangeGroupProgress(true) }
            .doAfterTerminate { viewState.showChangeGroupProgress(false) }
            .subscribe(Action {
                // The shown card and the reported result are the same updated copy.
                val card = carCard.copy().also { it.group = carGroup }
                onCardChanged(card)
                viewState.setResult(card)
            }, { errorHandler.proceed(it) { viewState.showMessage(it) } })
        )
    }
}
