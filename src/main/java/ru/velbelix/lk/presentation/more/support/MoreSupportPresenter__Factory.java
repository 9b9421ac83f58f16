/*
 * Toothpick builds a MoreSupportPresenter on each request, taking its single Router dependency
 * from the requesting scope or a parent.
 */
package ru.velbelix.lk.presentation.more.support;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory for MoreSupportPresenter; each call yields a fresh presenter and nothing is cached.
 */
public final class MoreSupportPresenter__Factory implements Factory<MoreSupportPresenter> {

  @Override
  @SuppressWarnings("unchecked")
  public MoreSupportPresenter createInstance(Scope scope) {
    // The target scope is the incoming scope itself, so the Router binding must be visible from
    // there.
    Scope targetScope = getTargetScope(scope);
    // The argument order must match the MoreSupportPresenter constructor.
    MoreSupportPresenter component = new MoreSupportPresenter(
       targetScope.getInstance(ru.terrakok.cicerone.Router.class)
    );
    return component;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No scope or singleton flag is set, so the presenter is never shared between requests.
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
