/*
 * Builds a new CheckFormViewModel on each call by resolving five interactors from the scope it is
 * given. They are passed to the constructor in the order user, common, client, car, individual.
 * All flags are false and the target scope is the caller's own, so nothing is cached and each
 * request gets a fresh view model.
 */
package ru.velbelix.lk.ui.compose.check;

import ru.velbelix.lk.model.interactor.CarInteractor;
import ru.velbelix.lk.model.interactor.ClientInteractor;
import ru.velbelix.lk.model.interactor.CommonInteractor;
import ru.velbelix.lk.model.interactor.IndividualInteractor;
import ru.velbelix.lk.model.interactor.UserInteractor;

import toothpick.Factory;
import toothpick.Scope;

public final class CheckFormViewModel__Factory implements Factory<CheckFormViewModel> {

  @Override
  @SuppressWarnings("unchecked")
  public CheckFormViewModel createInstance(Scope scope) {
    // getTargetScope returns its argument unchanged, so this is the same scope the caller passed
    // in.
    Scope targetScope = getTargetScope(scope);
    UserInteractor userInteractor = targetScope.getInstance(UserInteractor.class);
    CommonInteractor commonInteractor = targetScope.getInstance(CommonInteractor.class);
    ClientInteractor clientInteractor = targetScope.getInstance(ClientInteractor.class);
    CarInteractor carInteractor = targetScope.getInstance(CarInteractor.class);
    IndividualInteractor individualInteractor = targetScope.getInstance(IndividualInteractor.class);
    // Each argument has a distinct type, so a swapped position would fail to compile rather than
    // silently misassign an interactor.
    CheckFormViewModel checkFormViewModel = new CheckFormViewModel(userInteractor, commonInteractor, clientInteractor, carInteractor, individualInteractor);
    return checkFormViewModel;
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
    // False here and in the singleton flags means this binding stays unscoped and is rebuilt on
    // every lookup.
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
