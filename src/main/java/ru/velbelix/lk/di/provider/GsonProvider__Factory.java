/*
 * Creates a GsonProvider for Toothpick with its no-argument constructor. createInstance ignores
 * the scope because there is nothing to resolve, and every flag method answers false.
 */
package ru.velbelix.lk.di.provider;

import toothpick.Factory;
import toothpick.Scope;

public final class GsonProvider__Factory implements Factory<GsonProvider> {
  @Override
  public GsonProvider createInstance(Scope scope) {
    return new GsonProvider();
  }

  @Override
  public boolean hasSingletonAnnotation() {
    // With no singleton flag, each request that reaches this factory gets a new GsonProvider.
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {

    return scope;
  }
}
