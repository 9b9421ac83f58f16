/*
 * Creates an OkHttpClientFactory through its no-argument constructor. The scope is ignored because
 * nothing has to be resolved, and every flag answers false.
 */
package ru.velbelix.lk.model.data.server.client;

import toothpick.Factory;
import toothpick.Scope;

public final class OkHttpClientFactory__Factory implements Factory<OkHttpClientFactory> {
  @Override
  public OkHttpClientFactory createInstance(Scope scope) {
    return new OkHttpClientFactory();
  }

  @Override
  public boolean hasSingletonAnnotation() {
    // With no singleton flag, each API provider factory that resolves OkHttpClientFactory may get
    // its own instance unless a binding scopes it.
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
