/*
 * Builds an ErrorHandler for Toothpick by asking the given scope for a Router, SessionInteractor,
 * SystemMessageNotifier, ResourceManager and SchedulersProvider, then passing them to its
 * constructor in that order. The annotation flags below all return false, so the handler is
 * neither bound to one scope nor kept as a singleton.
 */
package ru.velbelix.lk.presentation._global;

import toothpick.Factory;
import toothpick.Scope;

public final class ErrorHandler__Factory implements Factory<ru.velbelix.lk.presentation._global.ErrorHandler> {

  @Override
  @SuppressWarnings("unchecked")
  public ru.velbelix.lk.presentation._global.ErrorHandler createInstance(Scope scope) {
    // The target scope is the caller's own scope, so each of the five dependencies must be bound
    // there or in one of its parent scopes.
    Scope targetScope = getTargetScope(scope);
    ru.velbelix.lk.presentation._global.ErrorHandler component = new ru.velbelix.lk.presentation._global.ErrorHandler(
       targetScope.getInstance(ru.terrakok.cicerone.Router.class)
    	 , targetScope.getInstance(ru.velbelix.lk.model.interactor.SessionInteractor.class)
    	 , targetScope.getInstance(ru.velbelix.lk.model.system.message.SystemMessageNotifier.class)
    	 , targetScope.getInstance(ru.velbelix.lk.model.system.ResourceManager.class)
    	 , targetScope.getInstance(ru.velbelix.lk.model.system.SchedulersProvider.class)
    );
    return component;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // With no scope annotation reported, each lookup of ErrorHandler runs createInstance again and
    // yields a fresh handler.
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
    return false;
  }
}
