/*
 * Toothpick builds a MoreAboutApplicationPresenter from whichever scope requests one. Its only
 * dependency, the Cicerone Router, is read from that scope or a parent.
 */
package ru.velbelix.lk.presentation.more.aboutApplication;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory for MoreAboutApplicationPresenter; each call yields a fresh presenter and nothing is cached.
 */
public final class MoreAboutApplicationPresenter__Factory implements Factory<MoreAboutApplicationPresenter> {

  @Override
  @SuppressWarnings("unchecked")
  public MoreAboutApplicationPresenter createInstance(Scope scope) {
    // getTargetScope hands back the same scope, so the Router comes from where the request
    // started.
    Scope targetScope = getTargetScope(scope);
    // The argument order must match the MoreAboutApplicationPresenter constructor.
    MoreAboutApplicationPresenter component = new MoreAboutApplicationPresenter(
       targetScope.getInstance(ru.terrakok.cicerone.Router.class)
    );
    return component;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * With all annotation flags false, the presenter is bound to no scope and never shared as a
   * singleton.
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
