/*
 * Creates CarStore instances for Toothpick: createInstance takes the target scope, which is the
 * requesting scope itself, and builds the store with the SchedulersProvider found there.
 */
package ru.velbelix.lk.presentation._global;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory for CarPaginator.CarStore; Toothpick finds it by the nested class's binary
 * name. It builds a new store on each call because every annotation flag below returns false.
 */
public final class CarPaginator$CarStore__Factory implements Factory<ru.velbelix.lk.presentation._global.CarPaginator.CarStore> {

  @Override
  @SuppressWarnings("unchecked")
  public ru.velbelix.lk.presentation._global.CarPaginator.CarStore createInstance(Scope scope) {
    // Resolving through getTargetScope keeps the dependency lookup in the same scope Toothpick
    // would use for the instance.
    Scope targetScope = getTargetScope(scope);
    ru.velbelix.lk.presentation._global.CarPaginator.CarStore component = new ru.velbelix.lk.presentation._global.CarPaginator.CarStore(
       targetScope.getInstance(ru.velbelix.lk.model.system.SchedulersProvider.class)
    );
    return component;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the given scope means the dependency is resolved from the scope that asked, not
    // from a parent.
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
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
