/*
 * Creates a CarMainPresenter for Toothpick from UserInteractor, CarInteractor, ResourceManager,
 * FlowRouter, ErrorHandler and CarPaginator.CarStore. It asks for a FlowRouter instead of the
 * plain Router used by the detail presenters. With every flag false, each lookup yields a new
 * presenter.
 */
package ru.velbelix.lk.presentation.car.main;

import toothpick.Factory;
import toothpick.Scope;

public final class CarMainPresenter__Factory implements Factory<CarMainPresenter> {

  @Override
  @SuppressWarnings("unchecked")
  public CarMainPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The six lookups follow constructor order. The CarStore is a nested type of CarPaginator and
    // must be bound under that exact class in the scope chain.
    CarMainPresenter component = new CarMainPresenter(
       targetScope.getInstance(ru.velbelix.lk.model.interactor.UserInteractor.class)
    	 , targetScope.getInstance(ru.velbelix.lk.model.interactor.CarInteractor.class)
    	 , targetScope.getInstance(ru.velbelix.lk.model.system.ResourceManager.class)
    	 , targetScope.getInstance(ru.velbelix.lk.model.system.flow.FlowRouter.class)
    	 , targetScope.getInstance(ru.velbelix.lk.presentation._global.ErrorHandler.class)
    	 , targetScope.getInstance(ru.velbelix.lk.presentation._global.CarPaginator.CarStore.class)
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
    // False, like the other flags, so Toothpick treats this presenter as unscoped.
    return false;
  }
}
