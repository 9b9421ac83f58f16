/*
 * Toothpick builds a MoreMainPresenter from the requesting scope. That scope or a parent must
 * resolve both SessionInteractor and FlowRouter.
 */
package ru.velbelix.lk.presentation.more.main;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory for MoreMainPresenter; each call yields a fresh presenter and nothing is cached.
 */
public final class MoreMainPresenter__Factory implements Factory<MoreMainPresenter> {

  @Override
  @SuppressWarnings("unchecked")
  public MoreMainPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The argument order must match the MoreMainPresenter constructor.
    MoreMainPresenter component = new MoreMainPresenter(
       targetScope.getInstance(ru.velbelix.lk.model.interactor.SessionInteractor.class)
    	 , targetScope.getInstance(ru.velbelix.lk.model.system.flow.FlowRouter.class)
    );
    return component;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All flags are false, so each request gets a new, unscoped presenter.
   */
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
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
