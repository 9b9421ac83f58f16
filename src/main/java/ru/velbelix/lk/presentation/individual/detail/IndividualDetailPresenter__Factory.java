/*
 * Builds an IndividualDetailPresenter for Toothpick from a named IndividualCard plus an
 * IndividualInteractor, a Router and an ErrorHandler taken from the scope that asks for it. Every
 * flag method returns false, so Toothpick creates a new presenter on each request rather than
 * caching one.
 */
package ru.velbelix.lk.presentation.individual.detail;

import ru.velbelix.lk.entity.individual.IndividualCard;
import ru.velbelix.lk.model.interactor.IndividualInteractor;
import ru.velbelix.lk.presentation._global.ErrorHandler;
import ru.terrakok.cicerone.Router;

import toothpick.Factory;
import toothpick.Scope;

public final class IndividualDetailPresenter__Factory implements Factory<IndividualDetailPresenter> {
  @Override
  public IndividualDetailPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The card is bound under the name "ru.velbelix.lk.di.Individual"; an unnamed IndividualCard
    // binding would not match, so the name must stay as it is where the card is bound.
    IndividualCard individualCard = targetScope.getInstance(IndividualCard.class, "ru.velbelix.lk.di.Individual");
    // Unlike the card, the interactor, router and error handler are looked up by class alone, so
    // they come from the unnamed bindings of the scope chain.
    IndividualInteractor individualInteractor = targetScope.getInstance(IndividualInteractor.class);
    Router router = targetScope.getInstance(Router.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    return new IndividualDetailPresenter(individualCard, individualInteractor, router, errorHandler );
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
