/*
 * Creates an IndividualInteractor for Toothpick, resolving a CommonInteractor, an IndividualApi
 * and a SchedulersProvider from the scope it receives and handing them to the constructor.
 */
package ru.velbelix.lk.model.interactor;

import ru.velbelix.lk.model.data.server.IndividualApi;
import ru.velbelix.lk.model.system.SchedulersProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class IndividualInteractor__Factory implements Factory<IndividualInteractor> {
  @Override
  public IndividualInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // CommonInteractor is itself resolved through the scope, so building this object can first
    // build a CommonInteractor from its own CommonApi and SchedulersProvider.
    CommonInteractor commonInteractor = targetScope.getInstance(CommonInteractor.class);
    IndividualApi individualApi = targetScope.getInstance(IndividualApi.class);
    SchedulersProvider schedulersProvider = targetScope.getInstance(SchedulersProvider.class);
    return new IndividualInteractor(commonInteractor, individualApi, schedulersProvider);
  }

  /**
   * Returning the argument unchanged means dependencies come from exactly the scope the request
   * came through.
   */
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
