/*
 * Supplies Toothpick with a CommonInteractor built from a CommonApi and a SchedulersProvider found
 * in the requesting scope.
 */
package ru.velbelix.lk.model.interactor;

import ru.velbelix.lk.model.data.server.CommonApi;
import ru.velbelix.lk.model.system.SchedulersProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class CommonInteractor__Factory implements Factory<CommonInteractor> {
  @Override
  public CommonInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CommonApi commonApi = targetScope.getInstance(CommonApi.class);
    SchedulersProvider schedulersProvider = targetScope.getInstance(SchedulersProvider.class);
    // The new object is returned without being stored here, so any sharing of a CommonInteractor
    // between callers does not come from this method.
    return new CommonInteractor(commonApi, schedulersProvider);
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

  /**
   * False here and below means the class declares no scope or singleton annotation for Toothpick
   * to honour.
   */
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
