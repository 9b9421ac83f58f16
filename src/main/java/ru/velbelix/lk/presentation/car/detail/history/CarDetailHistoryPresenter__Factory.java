/*
 * Creates a CarDetailHistoryPresenter for Toothpick, taking the same four dependencies as the
 * detail presenter: CarCard, CarInteractor, Router and ErrorHandler. Since every annotation flag
 * is false, each lookup builds a new presenter.
 */
package ru.velbelix.lk.presentation.car.detail.history;

import toothpick.Factory;
import toothpick.Scope;

public final class CarDetailHistoryPresenter__Factory implements Factory<CarDetailHistoryPresenter> {

  @Override
  @SuppressWarnings("unchecked")
  public CarDetailHistoryPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Arguments are fetched in constructor order. The CarCard comes from the calling scope, so
    // history and detail presenters built in the same scope share whatever card is bound there.
    CarDetailHistoryPresenter component = new CarDetailHistoryPresenter(
       targetScope.getInstance(ru.velbelix.lk.entity.car.CarCard.class)
    	 , targetScope.getInstance(ru.velbelix.lk.model.interactor.CarInteractor.class)
    	 , targetScope.getInstance(ru.terrakok.cicerone.Router.class)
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
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    // Not releasable, so no cached instance exists for Toothpick to drop under memory pressure.
    return false;
  }
}
