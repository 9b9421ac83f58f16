/*
 * Builds a StartPresenter for Toothpick. createInstance resolves the presenter's six dependencies
 * from the scope that asked for it and passes them to the presenter's constructor.
 */
package ru.velbelix.lk.ui.compose.start;

import ru.velbelix.lk.model.data.storage.Prefs;
import ru.velbelix.lk.model.interactor.ClientInteractor;
import ru.velbelix.lk.model.interactor.SessionInteractor;
import ru.velbelix.lk.model.interactor.SignInteractor;
import ru.velbelix.lk.model.interactor.UserInteractor;
import ru.velbelix.lk.presentation._global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory for StartPresenter; unscoped, so each lookup builds a new presenter.
 */
public final class StartPresenter__Factory implements Factory<StartPresenter> {
  @Override
  public StartPresenter createInstance(Scope scope) {
    // getTargetScope returns the scope it is given, so every dependency below is looked up from
    // the scope that asked, or from that scope's parents.
    Scope targetScope = getTargetScope(scope);
    SessionInteractor sessionInteractor = targetScope.getInstance(SessionInteractor.class);
    UserInteractor userInteractor = targetScope.getInstance(UserInteractor.class);
    SignInteractor signInteractor = targetScope.getInstance(SignInteractor.class);
    ClientInteractor clientInteractor = targetScope.getInstance(ClientInteractor.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    Prefs prefs = targetScope.getInstance(Prefs.class);
    // The six values go in the order of StartPresenter's constructor parameters.
    return new StartPresenter(sessionInteractor, userInteractor, signInteractor, clientInteractor, errorHandler, prefs);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five flags are false. Toothpick therefore never caches this presenter as a singleton,
   * never binds it to a scope annotation, and never treats it as releasable.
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
