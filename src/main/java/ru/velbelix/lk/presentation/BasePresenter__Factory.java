/*
 * Creates a BasePresenter for Toothpick, wiring in Prefs, the SessionInteractor, the
 * SignInteractor and an ErrorHandler taken from the scope it receives.
 */
package ru.velbelix.lk.presentation;

import ru.velbelix.lk.model.data.storage.Prefs;
import ru.velbelix.lk.model.interactor.SessionInteractor;
import ru.velbelix.lk.model.interactor.SignInteractor;
import ru.velbelix.lk.presentation._global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class BasePresenter__Factory implements Factory<BasePresenter> {
  @Override
  public BasePresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Prefs is requested here and again by the SessionInteractor and SignInteractor factories;
    // whether these are one Prefs object depends on how the scope binds Prefs, since
    // Prefs__Factory keeps none.
    Prefs prefs = targetScope.getInstance(Prefs.class);
    SessionInteractor sessionInteractor = targetScope.getInstance(SessionInteractor.class);
    SignInteractor signInteractor = targetScope.getInstance(SignInteractor.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    // Argument order follows the constructor; no instance is kept here.
    return new BasePresenter(prefs, sessionInteractor, signInteractor, errorHandler);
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
