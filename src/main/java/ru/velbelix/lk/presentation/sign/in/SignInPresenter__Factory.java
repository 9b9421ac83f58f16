/*
 * Toothpick builds a SignInPresenter from the requesting scope, resolving SignInteractor,
 * FlowRouter and ErrorHandler there. Each must be bound in that scope or a parent.
 */
package ru.velbelix.lk.presentation.sign.in;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory for SignInPresenter; each call yields a fresh presenter and nothing is cached.
 */
public final class SignInPresenter__Factory implements Factory<SignInPresenter> {

  @Override
  @SuppressWarnings("unchecked")
  public SignInPresenter createInstance(Scope scope) {
    // Because getTargetScope returns its argument, lookups start in the requesting scope rather
    // than a fixed one.
    Scope targetScope = getTargetScope(scope);
    // The argument order must match the SignInPresenter constructor.
    SignInPresenter component = new SignInPresenter(
       targetScope.getInstance(ru.velbelix.lk.model.interactor.SignInteractor.class)
    	 , targetScope.getInstance(ru.velbelix.lk.model.system.flow.FlowRouter.class)
    	 , targetScope.getInstance(ru.velbelix.lk.presentation._global.ErrorHandler.class)
    );
    return component;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All flags are false, so each request yields an unscoped presenter that is not kept as a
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
