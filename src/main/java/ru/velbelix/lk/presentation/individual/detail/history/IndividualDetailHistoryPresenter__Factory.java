/*
 * Creates an IndividualDetailHistoryPresenter for Toothpick. It resolves the named IndividualCard,
 * an IndividualInteractor, a Router and an ErrorHandler from the requesting scope and passes them
 * to the constructor in that order.
 */
package ru.velbelix.lk.presentation.individual.detail.history;

import ru.velbelix.lk.entity.individual.IndividualCard;
import ru.velbelix.lk.model.interactor.IndividualInteractor;
import ru.velbelix.lk.presentation._global.ErrorHandler;
import ru.terrakok.cicerone.Router;

import toothpick.Factory;
import toothpick.Scope;

public final class IndividualDetailHistoryPresenter__Factory implements Factory<IndividualDetailHistoryPresenter> {
  @Override
  public IndividualDetailHistoryPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The named lookup "ru.velbelix.lk.di.Individual" must match the name used where the card is
    // bound, or this lookup finds no IndividualCard.
    IndividualCard individualCard = targetScope.getInstance(IndividualCard.class, "ru.velbelix.lk.di.Individual");
    // These three lookups use no name, so a named binding of any of these types in the scope would
    // not be picked up here.
    IndividualInteractor individualInteractor = targetScope.getInstance(IndividualInteractor.class);
    Router router = targetScope.getInstance(Router.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    return new IndividualDetailHistoryPresenter(individualCard, individualInteractor, router, errorHandler );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the scope unchanged means resolution starts where injection was requested, rather
    // than first moving to an annotated parent scope.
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
