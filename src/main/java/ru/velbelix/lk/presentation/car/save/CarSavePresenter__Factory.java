/*
 * Supplies Toothpick with CarSavePresenter instances, each wired to the Router found in the scope
 * that asks for it.
 */
package ru.velbelix.lk.presentation.car.save;

import ru.terrakok.cicerone.Router;

import toothpick.Factory;
import toothpick.Scope;

public final class CarSavePresenter__Factory implements Factory<CarSavePresenter> {
  @Override
  public CarSavePresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Router router = targetScope.getInstance(Router.class);
    return new CarSavePresenter(router );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * These flags all return false, so Toothpick neither caches the presenter as a singleton nor
   * ties it to an annotated scope, and every injection gets a new one.
   */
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
