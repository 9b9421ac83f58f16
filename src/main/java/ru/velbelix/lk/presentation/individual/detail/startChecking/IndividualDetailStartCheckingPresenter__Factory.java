/*
 * Creates an IndividualDetailStartCheckingPresenter through Toothpick. It resolves a named
 * IndividualCard and four type-keyed dependencies from the supplied scope, then passes all five to
 * the constructor. The card is the only qualified lookup here. getTargetScope returns the incoming
 * scope, and all five annotation flags are false, so no scope or singleton rule is attached to the
 * result.
 */
package ru.velbelix.lk.presentation.individual.detail.startChecking;

import ru.velbelix.lk.entity.individual.IndividualCard;
import ru.velbelix.lk.presentation._global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class IndividualDetailStartCheckingPresenter__Factory implements Factory<IndividualDetailStartCheckingPresenter> {
  @Override
  public IndividualDetailStartCheckingPresenter createInstance(Scope scope) {

    Scope targetScope = getTargetScope(scope);
    // The card is looked up by the name "ru.velbelix.lk.di.Individual", so the scope must bind
    // IndividualCard under that exact name; an unnamed binding will not match.
    IndividualCard individual = targetScope.getInstance(IndividualCard.class, "ru.velbelix.lk.di.Individual");
    ru.velbelix.lk.model.interactor.IndividualInteractor individualInteractor = targetScope.getInstance(ru.velbelix.lk.model.interactor.IndividualInteractor.class);
    ru.terrakok.cicerone.Router router = targetScope.getInstance(ru.terrakok.cicerone.Router.class);
    ru.velbelix.lk.model.system.ResourceManager resourceManager = targetScope.getInstance(ru.velbelix.lk.model.system.ResourceManager.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    // If any lookup above throws, control never reaches this line and no presenter is created.
    // Otherwise each call yields a new instance.
    IndividualDetailStartCheckingPresenter individualDetailStartCheckingPresenter = new IndividualDetailStartCheckingPresenter(individual, individualInteractor, router, resourceManager, errorHandler);
    return individualDetailStartCheckingPresenter;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Resolution starts in the scope where the presenter was requested, so the named card binding
    // must be visible from there.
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
