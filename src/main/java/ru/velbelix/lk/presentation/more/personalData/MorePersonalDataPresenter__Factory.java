/*
 * Toothpick creates a MorePersonalDataPresenter whenever one is requested, reading its single
 * Router dependency from the scope passed in.
 */
package ru.velbelix.lk.presentation.more.personalData;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory for MorePersonalDataPresenter; each call yields a fresh presenter and nothing is cached.
 */
public final class MorePersonalDataPresenter__Factory implements Factory<MorePersonalDataPresenter> {

  @Override
  @SuppressWarnings("unchecked")
  public MorePersonalDataPresenter createInstance(Scope scope) {
    // Since getTargetScope returns the given scope, the Router must be reachable from it or a
    // parent.
    Scope targetScope = getTargetScope(scope);
    // The argument order must match the MorePersonalDataPresenter constructor.
    MorePersonalDataPresenter component = new MorePersonalDataPresenter(
       targetScope.getInstance(ru.terrakok.cicerone.Router.class)
    );
    return component;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag is false, so the presenter is not cached as a singleton and not released with any
   * scope.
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
