/*
 * Creates an IndividualSavePresenter for Toothpick. It resolves a named IndividualCard together
 * with an IndividualInteractor, Router and ErrorHandler from the caller's scope, then passes them
 * to the constructor in that order. getTargetScope returns the scope it receives, so all four
 * bindings must be reachable from there. Every annotation flag reports false.
 */
package ru.velbelix.lk.presentation.individual.save;

import ru.velbelix.lk.entity.individual.IndividualCard;
import ru.velbelix.lk.presentation._global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class IndividualSavePresenter__Factory implements Factory<IndividualSavePresenter> {
  @Override
  public IndividualSavePresenter createInstance(Scope scope) {

    Scope targetScope = getTargetScope(scope);
    // Requires an IndividualCard bound under the name "ru.velbelix.lk.di.Individual"; if the scope
    // lacks that named binding, lookup fails when the presenter is created.
    IndividualCard individual = targetScope.getInstance(IndividualCard.class, "ru.velbelix.lk.di.Individual");
    ru.velbelix.lk.model.interactor.IndividualInteractor individualInteractor = targetScope.getInstance(ru.velbelix.lk.model.interactor.IndividualInteractor.class);
    ru.terrakok.cicerone.Router router = targetScope.getInstance(ru.terrakok.cicerone.Router.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    // No instance is cached, so each call produces a separate presenter. Each one holds the card
    // that the named binding yields at that moment.
    IndividualSavePresenter individualSavePresenter = new IndividualSavePresenter(individual, individualInteractor, router, errorHandler);
    return individualSavePresenter;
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
