/*
 * Creates an Authenticator around the AuthHolder found in the scope passed in. Every flag reports
 * false, and that scope is used unchanged.
 */
package ru.velbelix.lk.model.data.server.client;

import toothpick.Factory;
import toothpick.Scope;

public final class Authenticator__Factory implements Factory<Authenticator> {
  @Override
  public Authenticator createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This one lookup fans out, because AuthHolder's own factory then asks for Prefs, SignApi and
    // Gson.
    AuthHolder authHolder = targetScope.getInstance(AuthHolder.class);
    return new Authenticator(authHolder);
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
