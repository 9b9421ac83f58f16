/*
 * Builds a CarMainFilterPresenter for Toothpick from a CarInteractor looked up in the requesting
 * scope.
 */
package ru.velbelix.lk.presentation.car.main.filter;

import ru.velbelix.lk.model.interactor.CarInteractor;

import toothpick.Factory;
import toothpick.Scope;

public final class CarMainFilterPresenter__Factory implements Factory<CarMainFilterPresenter> {
  @Override
  public CarMainFilterPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The interactor comes from whatever scope was passed in, because getTargetScope returns that
    // scope unchanged; with every flag below false, each call builds a fresh presenter.
    CarInteractor carInteractor = targetScope.getInstance(CarInteractor.class);
    return new CarMainFilterPresenter(carInteractor );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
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
