/*
 * Creates an IndividualSaveGroupPresenter for Toothpick from a named IndividualCard and an
 * IndividualInteractor, both resolved in the scope passed in. getTargetScope returns that scope
 * unchanged, and the factory declares no scope, singleton or releasable annotations.
 */
package ru.velbelix.lk.presentation.individual.save.group;

import ru.velbelix.lk.entity.individual.IndividualCard;

import toothpick.Factory;
import toothpick.Scope;

public final class IndividualSaveGroupPresenter__Factory implements Factory<IndividualSaveGroupPresenter> {
  @Override
  public IndividualSaveGroupPresenter createInstance(Scope scope) {

    Scope targetScope = getTargetScope(scope);
    // The card must be bound by the name "ru.velbelix.lk.di.Individual", the same key the other
    // individual presenters use, so they all receive whatever IndividualCard that binding
    // provides.
    IndividualCard individual = targetScope.getInstance(IndividualCard.class, "ru.velbelix.lk.di.Individual");
    ru.velbelix.lk.model.interactor.IndividualInteractor individualInteractor = targetScope.getInstance(ru.velbelix.lk.model.interactor.IndividualInteractor.class);
    // The card comes first and the interactor second, matching the constructor. A new presenter is
    // built on every call.
    IndividualSaveGroupPresenter individualSaveGroupPresenter = new IndividualSaveGroupPresenter(individual, individualInteractor);
    return individualSaveGroupPresenter;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Lookups start in the requesting scope, so the named card must be bound there or in a parent
    // scope.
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
