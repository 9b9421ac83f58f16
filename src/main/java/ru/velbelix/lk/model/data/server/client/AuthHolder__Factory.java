/*
 * Builds an AuthHolder from the Prefs, SignApi and Gson found in the scope passed to
 * createInstance. They are requested in that order and handed to the constructor in the same
 * order. The factory reports no annotations, and the target scope is the one it was given.
 */
package ru.velbelix.lk.model.data.server.client;

import com.google.gson.Gson;

import ru.velbelix.lk.model.data.server.SignApi;
import ru.velbelix.lk.model.data.storage.Prefs;

import toothpick.Factory;
import toothpick.Scope;

public final class AuthHolder__Factory implements Factory<AuthHolder> {
  @Override
  public AuthHolder createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Prefs prefs = targetScope.getInstance(Prefs.class);
    // Authenticator__Factory requests AuthHolder, so a SignApi that cannot be resolved here also
    // stops Authenticator and every API provider that takes one.
    SignApi signApi = targetScope.getInstance(SignApi.class);
    Gson gson = targetScope.getInstance(Gson.class);
    return new AuthHolder(prefs, signApi, gson);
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
