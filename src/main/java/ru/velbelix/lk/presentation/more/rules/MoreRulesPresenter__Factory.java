/*
 * Toothpick creates a MoreRulesPresenter from the requesting scope. Note the argument order here,
 * Router first and then UserInteractor, which is the reverse of the profile factories.
 */
package ru.velbelix.lk.presentation.more.rules;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory for MoreRulesPresenter; each call yields a fresh presenter and nothing is cached.
 */
public final class MoreRulesPresenter__Factory implements Factory<MoreRulesPresenter> {

  @Override
  @SuppressWarnings("unchecked")
  public MoreRulesPresenter createInstance(Scope scope) {
    // The scope passed in is used as is for both lookups.
    Scope targetScope = getTargetScope(scope);
    // The argument order must match the MoreRulesPresenter constructor.
    MoreRulesPresenter component = new MoreRulesPresenter(
       targetScope.getInstance(ru.terrakok.cicerone.Router.class)
    	 , targetScope.getInstance(ru.velbelix.lk.model.interactor.UserInteractor.class)
    );
    return component;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag is false, so each call produces an independent presenter.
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
