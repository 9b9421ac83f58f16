/*
 * Builds an AppLauncher from the SessionInteractor and a navigation Router resolved in one
 * Toothpick scope.
 */
package ru.velbelix.lk.presentation;

import ru.velbelix.lk.model.interactor.SessionInteractor;
import ru.terrakok.cicerone.Router;

import toothpick.Factory;
import toothpick.Scope;

public final class AppLauncher__Factory implements Factory<AppLauncher> {
  @Override
  public AppLauncher createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolving SessionInteractor can construct the whole interactor chain its own factory
    // requests, making this the heaviest lookup here.
    SessionInteractor sessionInteractor = targetScope.getInstance(SessionInteractor.class);
    Router router = targetScope.getInstance(Router.class);
    // The Router comes from the same scope, so it is whichever Router that scope binds.
    return new AppLauncher(sessionInteractor, router);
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
