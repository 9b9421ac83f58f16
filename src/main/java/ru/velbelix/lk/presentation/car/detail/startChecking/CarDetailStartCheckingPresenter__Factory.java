/*
 * Creates a CarDetailStartCheckingPresenter for Toothpick from the scope's CarCard, CarInteractor,
 * Router, ResourceManager and ErrorHandler. Among the detail presenters shown, only this one also
 * needs ResourceManager. All annotation flags are false, so every request gets a fresh presenter.
 */
package ru.velbelix.lk.presentation.car.detail.startChecking;

import toothpick.Factory;
import toothpick.Scope;

public final class CarDetailStartCheckingPresenter__Factory implements Factory<CarDetailStartCheckingPresenter> {

  @Override
  @SuppressWarnings("unchecked")
  public CarDetailStartCheckingPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Dependencies are fetched in the constructor's parameter order from the unchanged calling
    // scope, so the CarCard must be bound there or in a parent.
    CarDetailStartCheckingPresenter component = new CarDetailStartCheckingPresenter(
       targetScope.getInstance(ru.velbelix.lk.entity.car.CarCard.class)
    	 , targetScope.getInstance(ru.velbelix.lk.model.interactor.CarInteractor.class)
    	 , targetScope.getInstance(ru.terrakok.cicerone.Router.class)
    	 , targetScope.getInstance(ru.velbelix.lk.model.system.ResourceManager.class)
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
    // No releasable annotation is reported, matching the unscoped, uncached instance.
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
