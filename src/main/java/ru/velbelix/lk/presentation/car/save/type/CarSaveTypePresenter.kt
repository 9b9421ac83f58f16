/*
 * Presenter for a screen where the user types a car identifier of one fixed input type, looks it
 * up and saves it as a card. Each edit filters and trims the text, then discards any card found
 * earlier. A search creates a virtual card and then fetches search info for that card's id. Saving
 * first asks for coincidences and either saves at once or opens a coincidence screen, whose
 * outcome returns through the apply and cancel callbacks. `currentInput`, `inputError` and
 * `virtualCard` live only here, and `renderState` pushes all of them to the view after each
 * change.
 */
package ru.velbelix.lk.presentation.car.save.type

import androidx.fragment.app.Fragment
import javax.inject.Inject
import moxy.InjectViewState
import ru.velbelix.lk.Screens
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.CarCardQuery
import ru.velbelix.lk.entity.car.carCoincidenceRequest
import ru.velbelix.lk.entity.car.group.CarGroup
import ru.velbelix.lk.entity.car.toRequest
import ru.velbelix.lk.model.interactor.CarInteractor
import ru.velbelix.lk.presentation._global.BasePresenter
import ru.velbelix.lk.presentation._global.ErrorHandler
import ru.velbelix.lk.ui.car.save.InputType
import ru.velbelix.lk.util.getValidLength
import ru.velbelix.lk.util.isValidInput
import ru.velbelix.lk.util.toName
import ru.terrakok.cicerone.Router

@InjectViewState
class CarSaveTypePresenter @Inject constructor(
  private val inputType: InputType,
  private val carInteractor: CarInteractor,
  private val router: Router,
  private val errorHandler: ErrorHandler
) : BasePresenter<CarSaveTypeView>() {

  private var currentInput: String = ""
  var inputError: InputErrorType? = null
  var virtualCard: CarCard? = null
  /**
   * Saving is allowed when a search found nothing (NOT_FOUND) or when a card exists; `createCard`
   * still does nothing without a card.
   */
  private val canSave: Boolean
    get() = inputError == InputErrorType.NOT_FOUND || virtualCard != null

  fun onResume() {
    renderState()
  }

  fun onInputChanged(input: String) {
    // The comparison is against the stored filtered text, so raw input that differs from it is
    // always reprocessed.
    if (currentInput == input) return
    val filteredInput = input.filterInput()
    val validInput = filteredInput.validateInput()
    currentInput = validInput
    // Filtering is checked first. For a VIN input of "AB-", the '-' is not in the VIN set, so the
    // filtered "AB" is shorter and the result is FILTER.
    inputError = when {
      input.length != filteredInput.length -> InputErrorType.FILTER
      input.length != validInput.length -> InputErrorType.VALIDATION
      else -> null
    }
    // After any edit the card is null and the error is never NOT_FOUND, so saving stays disabled
    // until a new search.
    virtualCard = null
    renderState()
  }

  fun onGroupClicked() {
    virtualCard
      ?.let { viewState.showSelectGroup(it) }
  }

  fun onGroupSelected(carGroup: CarGroup) {
    virtualCard
      ?.apply { this.group = carGroup }
    renderState()
  }

  fun onSearchClicked() {
    if (!currentInput.isValidInput(inputType)) {
      inputError = InputErrorType.VALIDATION
      renderState()
      return
    }
    inputError = null
    carInteractor.createVirtualCard(currentInput, inputType)
      .flatMap { card ->
        virtualCard = card
        carInteractor.getSearchInfo(card.id.toString())
      }
      .doOnSubscribe { viewState.showSearchProgress(true) }
      .doAfterTerminate { viewState.showSearchProgress(false) }
      .subscribe(
        { info ->
          if (info.isBlank()) {
            virtualCard?.query = CarCardQuery()
            inputError = InputErrorType.NOT_FOUND
          } else {
            virtualCard?.query = info
          }
          renderState()
        },
        {
          // The first callback keeps the card with an empty query as NOT_FOUND. The second drops
          // it as BAD_INFO. The third drops it and only shows the message, without re-rendering.
          errorHandler.proceedCarSearch(
            it,
            {
              virtualCard?.query = CarCardQuery()
              inputError = InputErrorType.NOT_FOUND
              renderState()
            },
            {
              virtualCard = null
              inputError = InputErrorType.BAD_INFO
              renderState()
            },
            { message ->
              virtualCard = null
              viewState.showMessage(message)
            }
          )
        }
      )
      .connect()
  }

  fun onSaveClicked(target: Fragment) {
    checkCoincidence(target)
  }

  fun onCoincidenceApplied() {
    createCard()
  }

  fun onCoincidenceCancelled() {
    // The coincidence check leaves the save progress on when it navigates away, so it is hidden
    // here.
    viewState.showSaveProgress(false)
  }

  fun onBackPressed() {
    router.exit()
  }

  private fun checkCoincidence(target: Fragment) {
    carInteractor.getCoincidenceList(carCoincidenceRequest(inputType.toName(), currentInput))
      .doOnSubscribe { viewState.showSaveProgress(true) }
      .subscribe(
        {
          // When the list is non-empty, progress stays visible until `onCoincidenceApplied` or
          // `onCoincidenceCancelled` is called.
          if (it.isEmpty()) createCard()
          else router.navigateTo(Screens.CarCoincidenceScreen(target, it))
        },
        {
          viewState.showSaveProgress(false)
          errorHandler.proceed(it) { message -> viewState.showMessage(message) }
        }
      )
      .connect()
  }

  private fun createCard() {
    // Without a searched card nothing is saved and the progress state is left unchanged.
    val card = virtualCard ?: return
    carInteractor.saveCard(card.toRequest(inputType, currentInput, false), false)
      .doOnSubscribe { viewState.showSaveProgress(true) }
      .subscribe(
        { viewState.setResult(it) },
        {
          viewState.showSaveProgress(false)
          errorHandler.proceed(it) { message -> viewState.showMessage(message) }
        }
      )
      .connect()
  }

  private fun String.filterInput(): String {
    return this.filter { getAcceptedDigitsByType(inputType).contains(it) }
  }

  private fun String.validateInput(): String {
    return when (inputType) {
      InputType.VIN, InputType.BODY, InputType.OSAGO -> this
      // Only GRZ input is cut to the length given by `getValidLength`; other types pass through
      // unchanged.
      InputType.GRZ -> this.substring(0, this.getValidLength())
    }
  }

  private fun getAcceptedDigitsByType(currentType: InputType): String {
    return when (currentType) {
      InputType.GRZ -> "АВЕКМНОРСТУХ0123456789"
      InputType.VIN -> "ABCDEFGHJKLMNPRSTUVWXYZ0123456789"
      InputType.OSAGO -> "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 "
      InputType.BODY -> "ABCDEFGHJKLMNPRSTUVWXYZ0123456789-"
    }
  }

  /**
   * This is public and is also called from `onResume`, so the view gets the state back after it is
   * recreated.
   */
  fun renderState() {
    viewState.renderState(inputType, currentInput, inputError, virtualCard, canSave)
  }
}
