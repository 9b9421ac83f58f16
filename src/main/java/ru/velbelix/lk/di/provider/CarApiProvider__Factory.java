/*
 * Builds a CarApiProvider for Toothpick: createInstance asks the scope it is given for an
 * OkHttpClientFactory, a Gson, an Authenticator and the named API path string, then passes them to
 * the constructor in that order. Every flag method answers false, and getTargetScope returns the
 * scope unchanged, so all lookups start from the scope that made the request.
 */
package ru.velbelix.lk.di.provider;

import com.google.gson.Gson;

import ru.velbelix.lk.model.data.server.client.Authenticator;
import ru.velbelix.lk.model.data.server.client.OkHttpClientFactory;

import toothpick.Factory;
import toothpick.Scope;

public final class CarApiProvider__Factory implements Factory<CarApiProvider> {
  @Override
  public CarApiProvider createInstance(Scope scope) {
    // The scope is used as is, so each lookup below is resolved from the caller's scope and
    // whatever it inherits.
    Scope targetScope = getTargetScope(scope);
    OkHttpClientFactory okHttpClientFactory = targetScope.getInstance(OkHttpClientFactory.class);
    Gson gson = targetScope.getInstance(Gson.class);
    // Resolving Authenticator first builds an AuthHolder, which in turn needs Prefs, SignApi and
    // Gson.
    Authenticator authenticator = targetScope.getInstance(Authenticator.class);
    // The string is looked up by the name "ru.velbelix.lk.di.ApiPath", so it must be bound under
    // exactly that name in this scope or an enclosing one.
    String apiPath = targetScope.getInstance(String.class, "ru.velbelix.lk.di.ApiPath") /* ru.velbelix.lk.di.ApiPath.class */;
    return new CarApiProvider(okHttpClientFactory, gson, authenticator, apiPath);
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
