/*
 * Builds an IndividualMainFilterPresenter for Toothpick from a single dependency, the
 * IndividualInteractor found in the given scope. The factory keeps the requesting scope and
 * reports no scope, singleton or releasable annotations.
 */
package ru.velbelix.lk.presentation.individual.main.filter;

import toothpick.Factory;
import toothpick.Scope;

public final class IndividualMainFilterPresenter__Factory implements Factory<IndividualMainFilterPresenter> {
  @Override
  public IndividualMainFilterPresenter createInstance(Scope scope) {

    Scope targetScope = getTargetScope(scope);
    ru.velbelix.lk.model.interactor.IndividualInteractor individualInteractor = targetScope.getInstance(ru.velbelix.lk.model.interactor.IndividualInteractor.class);
    // The interactor is the only argument, and a new presenter is built on every call.
    IndividualMainFilterPresenter individualMainFilterPresenter = new IndividualMainFilterPresenter(individualInteractor);
    return individualMainFilterPresenter;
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
