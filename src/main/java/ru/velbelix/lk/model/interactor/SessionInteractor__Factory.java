/*
 * Builds the SessionInteractor, which sits above the other interactors: it takes Prefs plus the
 * individual, car, client and user interactors from one scope.
 */
package ru.velbelix.lk.model.interactor;

import ru.velbelix.lk.model.data.storage.Prefs;

import toothpick.Factory;
import toothpick.Scope;

public final class SessionInteractor__Factory implements Factory<SessionInteractor> {
  @Override
  public SessionInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Prefs prefs = targetScope.getInstance(Prefs.class);
    // Each interactor lookup may build further objects in turn, such as a CommonInteractor for the
    // individual and car interactors, so one request here can construct a whole chain.
    IndividualInteractor individualInteractor = targetScope.getInstance(IndividualInteractor.class);
    CarInteractor carInteractor = targetScope.getInstance(CarInteractor.class);
    ClientInteractor clientInteractor = targetScope.getInstance(ClientInteractor.class);
    UserInteractor userInteractor = targetScope.getInstance(UserInteractor.class);
    // Five arguments in constructor order; an exception from any lookup stops construction.
    return new SessionInteractor(prefs, individualInteractor, carInteractor, clientInteractor, userInteractor);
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
