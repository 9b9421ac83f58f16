/*
 * Toothpick calls createInstance with the scope that asked for a MenuPresenter. The four
 * constructor dependencies are looked up in that same scope, so each must be resolvable there or
 * in one of its parents.
 */
package ru.velbelix.lk.presentation.menu;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory for MenuPresenter; each call yields a fresh presenter and nothing is cached.
 */
public final class MenuPresenter__Factory implements Factory<MenuPresenter> {

  @Override
  @SuppressWarnings("unchecked")
  public MenuPresenter createInstance(Scope scope) {
    // Because getTargetScope returns its argument, the dependencies come from the requesting scope
    // itself.
    Scope targetScope = getTargetScope(scope);
    // The argument order must match the MenuPresenter constructor.
    MenuPresenter component = new MenuPresenter(
       targetScope.getInstance(ru.velbelix.lk.model.interactor.UserInteractor.class)
    	 , targetScope.getInstance(ru.velbelix.lk.model.interactor.CommonInteractor.class)
    	 , targetScope.getInstance(ru.terrakok.cicerone.Router.class)
    	 , targetScope.getInstance(ru.velbelix.lk.presentation._global.ErrorHandler.class)
    );
    return component;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag is false, so Toothpick treats the presenter as unscoped: it is neither tied to a
   * scope nor kept as a single instance.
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
