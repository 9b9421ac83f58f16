/*
 * Supplies IndividualMainPresenter instances to Toothpick by resolving six dependencies from the
 * caller's scope and handing them to the constructor. It asks for a FlowRouter rather than a
 * Router, and for an IndividualStore nested in IndividualPaginator. getTargetScope leaves the
 * scope unchanged, and every annotation flag is false.
 */
package ru.velbelix.lk.presentation.individual.main;

import ru.velbelix.lk.presentation._global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class IndividualMainPresenter__Factory implements Factory<IndividualMainPresenter> {
  @Override
  public IndividualMainPresenter createInstance(Scope scope) {

    Scope targetScope = getTargetScope(scope);
    ru.velbelix.lk.model.interactor.UserInteractor userInteractor = targetScope.getInstance(ru.velbelix.lk.model.interactor.UserInteractor.class);
    ru.velbelix.lk.model.interactor.IndividualInteractor individualInteractor = targetScope.getInstance(ru.velbelix.lk.model.interactor.IndividualInteractor.class);
    ru.velbelix.lk.model.system.ResourceManager resourceManager = targetScope.getInstance(ru.velbelix.lk.model.system.ResourceManager.class);
    ru.velbelix.lk.model.system.flow.FlowRouter flowRouter = targetScope.getInstance(ru.velbelix.lk.model.system.flow.FlowRouter.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    // The binding key is the nested IndividualStore class, not IndividualPaginator itself, so the
    // scope must bind that nested type.
    ru.velbelix.lk.presentation._global.IndividualPaginator.IndividualStore individualStore = targetScope.getInstance(ru.velbelix.lk.presentation._global.IndividualPaginator.IndividualStore.class);
    // The argument order matches the constructor: userInteractor, individualInteractor,
    // resourceManager, flowRouter, errorHandler, individualStore. Each call builds a new
    // presenter.
    IndividualMainPresenter individualMainPresenter = new IndividualMainPresenter(userInteractor, individualInteractor, resourceManager, flowRouter, errorHandler, individualStore);
    return individualMainPresenter;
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
