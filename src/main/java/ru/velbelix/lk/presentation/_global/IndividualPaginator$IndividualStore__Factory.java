/*
 * Toothpick factory that builds an IndividualStore from the requesting scope's SchedulersProvider,
 * the store's only dependency.
 */
package ru.velbelix.lk.presentation._global;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory for IndividualPaginator.IndividualStore; Toothpick looks it up by the nested
 * class's binary name, hence the $ in the class name. Every call builds a new store.
 */
public final class IndividualPaginator$IndividualStore__Factory implements Factory<IndividualPaginator.IndividualStore> {

  @Override
  @SuppressWarnings("unchecked")
  public IndividualPaginator.IndividualStore createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // IndividualStore is generic but built raw here, so its element type is fixed only by how
    // callers use it; hence the unchecked suppression.
    IndividualPaginator.IndividualStore component = new IndividualPaginator.IndividualStore(
       targetScope.getInstance(ru.velbelix.lk.model.system.SchedulersProvider.class)
    );
    return component;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The target scope is the requesting one, so SchedulersProvider is looked up there.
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
