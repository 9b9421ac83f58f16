/*
 * Assembles a CarSaveTypePresenter for Toothpick from four scope lookups: an InputType, a
 * CarInteractor, a Router and an ErrorHandler, handed to the constructor in that order.
 */
package ru.velbelix.lk.presentation.car.save.type;

import ru.velbelix.lk.model.interactor.CarInteractor;
import ru.velbelix.lk.presentation._global.ErrorHandler;
import ru.velbelix.lk.ui.car.save.InputType;
import ru.terrakok.cicerone.Router;

import toothpick.Factory;
import toothpick.Scope;

public final class CarSaveTypePresenter__Factory implements Factory<CarSaveTypePresenter> {
  @Override
  public CarSaveTypePresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // InputType is resolved by class from the same scope as the other three, so the InputType held
    // by the requesting scope decides what this presenter receives.
    InputType inputType = targetScope.getInstance(InputType.class);
    CarInteractor carInteractor = targetScope.getInstance(CarInteractor.class);
    Router router = targetScope.getInstance(Router.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    return new CarSaveTypePresenter(inputType, carInteractor, router, errorHandler );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the given scope unchanged keeps all four lookups in the caller's scope and its
    // parents.
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
