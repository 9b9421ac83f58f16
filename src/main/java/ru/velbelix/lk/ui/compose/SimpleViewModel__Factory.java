/*
 * Toothpick factory that builds a new SimpleViewModel on each call by pulling its five constructor
 * dependencies from the scope it is given. Every annotation flag returns false, so Toothpick keeps
 * no cached instance. getTargetScope returns the given scope unchanged, so lookups start at the
 * caller's scope.
 */
package ru.velbelix.lk.ui.compose;

import ru.velbelix.lk.model.data.storage.Prefs;
import ru.velbelix.lk.model.interactor.CarInteractor;
import ru.velbelix.lk.model.interactor.ClientInteractor;
import ru.velbelix.lk.model.interactor.IndividualInteractor;
import ru.velbelix.lk.model.interactor.UserInteractor;

import toothpick.Factory;
import toothpick.Scope;

public final class SimpleViewModel__Factory implements Factory<SimpleViewModel> {

  @Override
  @SuppressWarnings("unchecked")
  public SimpleViewModel createInstance(Scope scope) {
    // The dependencies are fetched one after another in constructor order, and a failing
    // getInstance stops creation before the view model is built.
    Scope targetScope = getTargetScope(scope);
    Prefs prefs = targetScope.getInstance(Prefs.class);
    IndividualInteractor individualInteractor = targetScope.getInstance(IndividualInteractor.class);
    CarInteractor carInteractor = targetScope.getInstance(CarInteractor.class);
    ClientInteractor clientInteractor = targetScope.getInstance(ClientInteractor.class);
    UserInteractor userInteractor = targetScope.getInstance(UserInteractor.class);
    SimpleViewModel simpleViewModel = new SimpleViewModel(prefs, individualInteractor, carInteractor, clientInteractor, userInteractor);
    return simpleViewModel;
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
