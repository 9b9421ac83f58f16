/*
 * Builds an IndividualDetailReportPresenter for the Toothpick injector. It pulls five
 * collaborators from the scope it is given and passes them to the constructor in that order.
 * getTargetScope hands back the same scope, so every dependency must be resolvable from the
 * requesting scope or its parents. Every annotation flag reports false.
 */
package ru.velbelix.lk.presentation.individual.detail.report;

import ru.velbelix.lk.presentation._global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class IndividualDetailReportPresenter__Factory implements Factory<IndividualDetailReportPresenter> {
  @Override
  public IndividualDetailReportPresenter createInstance(Scope scope) {

    // Every lookup below goes through this one scope, so all five dependencies come from the same
    // place.
    Scope targetScope = getTargetScope(scope);
    ru.velbelix.lk.model.data.storage.Prefs prefs = targetScope.getInstance(ru.velbelix.lk.model.data.storage.Prefs.class);
    ru.velbelix.lk.ui.individual.detail.report.IndividualReportSourceWrapper sourceWrapper = targetScope.getInstance(ru.velbelix.lk.ui.individual.detail.report.IndividualReportSourceWrapper.class);
    ru.velbelix.lk.model.interactor.IndividualInteractor individualInteractor = targetScope.getInstance(ru.velbelix.lk.model.interactor.IndividualInteractor.class);
    ru.terrakok.cicerone.Router router = targetScope.getInstance(ru.terrakok.cicerone.Router.class);
    ErrorHandler errorHandler = targetScope.getInstance(ErrorHandler.class);
    // The constructor takes prefs, sourceWrapper, individualInteractor, router, errorHandler in
    // that order. Nothing is cached, so each call builds a new presenter.
    IndividualDetailReportPresenter individualDetailReportPresenter = new IndividualDetailReportPresenter(prefs, sourceWrapper, individualInteractor, router, errorHandler);
    return individualDetailReportPresenter;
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
