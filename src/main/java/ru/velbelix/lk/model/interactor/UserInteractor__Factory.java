/*
 * Produces a UserInteractor from a UserApi and a SchedulersProvider, both taken from the scope
 * Toothpick passes in.
 */
package ru.velbelix.lk.model.interactor;

import ru.velbelix.lk.model.data.server.UserApi;
import ru.velbelix.lk.model.system.SchedulersProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class UserInteractor__Factory implements Factory<UserInteractor> {
  @Override
  public UserInteractor createInstance(Scope scope) {
    // targetScope is the same object as scope, since getTargetScope returns its argument
    // unchanged.
    Scope targetScope = getTargetScope(scope);
    UserApi userApi = targetScope.getInstance(UserApi.class);
    SchedulersProvider schedulersProvider = targetScope.getInstance(SchedulersProvider.class);
    return new UserInteractor(userApi, schedulersProvider);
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
   * The false flags state that UserInteractor has no scope or singleton annotation, so this
   * factory asks Toothpick to keep no instance.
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
