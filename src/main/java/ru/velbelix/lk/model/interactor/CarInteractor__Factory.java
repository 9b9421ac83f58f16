/*
 * Lets Toothpick build a CarInteractor by pulling a CommonInteractor, a CarApi and a
 * SchedulersProvider from one scope and passing them to the constructor in that order.
 */
package ru.velbelix.lk.model.interactor;

import ru.velbelix.lk.model.data.server.CarApi;
import ru.velbelix.lk.model.system.SchedulersProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class CarInteractor__Factory implements Factory<CarInteractor> {
  @Override
  public CarInteractor createInstance(Scope scope) {
    // getTargetScope returns the scope passed in, so all three lookups use the requesting scope
    // rather than a parent.
    Scope targetScope = getTargetScope(scope);
    CommonInteractor commonInteractor = targetScope.getInstance(CommonInteractor.class);
    CarApi carApi = targetScope.getInstance(CarApi.class);
    SchedulersProvider schedulersProvider = targetScope.getInstance(SchedulersProvider.class);
    return new CarInteractor(commonInteractor, carApi, schedulersProvider);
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  /**
   * Every flag is false, so this factory asks Toothpick for no caching; each createInstance call
   * constructs a new CarInteractor.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
