/*
 * Creates a CarDetailReportPresenter for Toothpick from Prefs, CarReportSourceWrapper,
 * CarInteractor, Router and ErrorHandler. Unlike the other detail presenters it takes no CarCard
 * directly; the report source comes through the wrapper. Every flag returns false, so a new
 * presenter is built on each lookup.
 */
package ru.velbelix.lk.presentation.car.detail.report;

import toothpick.Factory;
import toothpick.Scope;

public final class CarDetailReportPresenter__Factory implements Factory<CarDetailReportPresenter> {

  @Override
  @SuppressWarnings("unchecked")
  public CarDetailReportPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The five getInstance calls run in constructor-parameter order, and each needs a binding
    // reachable from the given scope.
    CarDetailReportPresenter component = new CarDetailReportPresenter(
       targetScope.getInstance(ru.velbelix.lk.model.data.storage.Prefs.class)
    	 , targetScope.getInstance(ru.velbelix.lk.ui.car.detail.report.CarReportSourceWrapper.class)
    	 , targetScope.getInstance(ru.velbelix.lk.model.interactor.CarInteractor.class)
    	 , targetScope.getInstance(ru.terrakok.cicerone.Router.class)
    	 , targetScope.getInstance(ru.velbelix.lk.presentation._global.ErrorHandler.class)
    );
    return component;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    // Both releasable flags are false because nothing is cached for release.
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
