/*
 * Creates a CarDetailInfoPresenter for Toothpick from the scope's CarCard, CarInteractor and
 * ErrorHandler. Unlike the sibling detail presenters it receives no Router. All flags are false,
 * so instances are not cached.
 */
package ru.velbelix.lk.presentation.car.detail.info;

import toothpick.Factory;
import toothpick.Scope;

public final class CarDetailInfoPresenter__Factory implements Factory<CarDetailInfoPresenter> {

  @Override
  @SuppressWarnings("unchecked")
  public CarDetailInfoPresenter createInstance(Scope scope) {
    // The passed scope is returned unchanged, so missing bindings are looked up in parent scopes.
    Scope targetScope = getTargetScope(scope);
    CarDetailInfoPresenter component = new CarDetailInfoPresenter(
       targetScope.getInstance(ru.velbelix.lk.entity.car.CarCard.class)
    	 , targetScope.getInstance(ru.velbelix.lk.model.interactor.CarInteractor.class)
    	 , targetScope.getInstance(ru.velbelix.lk.presentation._global.ErrorHandler.class)
    );
    return component;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    // No provides-singleton marker either, so the presenter is created per request.
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
