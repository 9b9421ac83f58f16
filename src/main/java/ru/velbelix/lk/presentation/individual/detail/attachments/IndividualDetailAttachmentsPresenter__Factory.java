/*
 * Supplies Toothpick with IndividualDetailAttachmentsPresenter instances. Each one is built from
 * the named IndividualCard and from an IndividualInteractor, a Router and an ErrorHandler found in
 * the caller's scope.
 */
package ru.velbelix.lk.presentation.individual.detail.attachments;

import ru.velbelix.lk.entity.individual.IndividualCard;
import ru.velbelix.lk.model.interactor.IndividualInteractor;
import ru.velbelix.lk.presentation._global.ErrorHandler;
import ru.terrakok.cicerone.Router;

import toothpick.Factory;
import toothpick.Scope;

public final class IndividualDetailAttachmentsPresenter__Factory implements Factory<IndividualDetailAttachmentsPresenter> {
  @Override
  public IndividualDetailAttachmentsPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Uses the named "ru.velbelix.lk.di.Individual" binding, the same one the other individual
    // detail factories read, so all of them get whatever that binding supplies.
    IndividualCard individualCard = targetScope.getInstance(IndividualCard.class, "ru.velbelix.lk.di.Individual");
    IndividualInteractor individualInteractor = targetScope.getInstance(IndividualInteractor.class);
    // The Router is taken from the same scope chain as the card, so navigation from this presenter
    // goes through whichever unnamed Router that scope exposes.
    Router router = targetScope.getInstance(Router.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    return new IndividualDetailAttachmentsPresenter(individualCard, individualInteractor, router, errorHandler );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five flags return false: the presenter has no scope annotation, is not a singleton and is
   * not releasable, so Toothpick builds a fresh one for each injection in the scope it was given.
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
