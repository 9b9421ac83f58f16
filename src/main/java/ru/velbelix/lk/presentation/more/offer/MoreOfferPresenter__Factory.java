/*
 * Toothpick creates a MoreOfferPresenter on each request. Its one Router dependency is taken from
 * the requesting scope or its parents.
 */
package ru.velbelix.lk.presentation.more.offer;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory for MoreOfferPresenter; each call yields a fresh presenter and nothing is cached.
 */
public final class MoreOfferPresenter__Factory implements Factory<MoreOfferPresenter> {

  @Override
  @SuppressWarnings("unchecked")
  public MoreOfferPresenter createInstance(Scope scope) {
    // The target scope is the given scope unchanged, so no other scope is searched first.
    Scope targetScope = getTargetScope(scope);
    // The argument order must match the MoreOfferPresenter constructor.
    MoreOfferPresenter component = new MoreOfferPresenter(
       targetScope.getInstance(ru.terrakok.cicerone.Router.class)
    );
    return component;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * False for every annotation, so the presenter has no scope of its own and is not reused.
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
