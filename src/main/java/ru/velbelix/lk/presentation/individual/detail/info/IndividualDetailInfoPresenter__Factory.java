/*
 * Builds an IndividualDetailInfoPresenter for Toothpick from the named IndividualCard, an
 * IndividualInteractor and an ErrorHandler taken from the requesting scope.
 */
package ru.velbelix.lk.presentation.individual.detail.info;

import ru.velbelix.lk.entity.individual.IndividualCard;
import ru.velbelix.lk.model.interactor.IndividualInteractor;
import ru.velbelix.lk.presentation._global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class IndividualDetailInfoPresenter__Factory implements Factory<IndividualDetailInfoPresenter> {
  @Override
  public IndividualDetailInfoPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Reads the card bound under "ru.velbelix.lk.di.Individual", the same named binding the other
    // individual detail factories use.
    IndividualCard individualCard = targetScope.getInstance(IndividualCard.class, "ru.velbelix.lk.di.Individual");
    // Unlike the sibling detail factories, this one fetches no Router; the constructor takes only
    // the card, the interactor and the error handler, in that order.
    IndividualInteractor individualInteractor = targetScope.getInstance(IndividualInteractor.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    return new IndividualDetailInfoPresenter(individualCard, individualInteractor, errorHandler );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag method returns false, so the presenter is neither a singleton nor bound to a
   * particular scope, and each request produces a new instance.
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
