/*
 * Creates a CarDetailPresenter for Toothpick by fetching a CarCard, CarInteractor, Router and
 * ErrorHandler from the scope in constructor order. All annotation flags return false, so nothing
 * is cached and each request yields a new presenter.
 */
package ru.velbelix.lk.presentation.car.detail;

import toothpick.Factory;
import toothpick.Scope;

public final class CarDetailPresenter__Factory implements Factory<CarDetailPresenter> {

  @Override
  @SuppressWarnings("unchecked")
  public CarDetailPresenter createInstance(Scope scope) {
    // The scope is used as given. The car the presenter works on is whichever CarCard that scope
    // or one of its parents binds.
    Scope targetScope = getTargetScope(scope);
    CarDetailPresenter component = new CarDetailPresenter(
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
    // False here means Toothpick keeps no single shared CarDetailPresenter.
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
    return false;
  }
}
