/*
 * Builds an IndividualApiProvider for Toothpick. createInstance reads an OkHttpClientFactory, a
 * Gson, an Authenticator and the ApiPath-named string from the scope it is handed and passes them
 * to the constructor in that order. The factory reports no singleton, releasable or scope
 * annotation, and getTargetScope hands back the same scope, so no other scope is chosen.
 */
package ru.velbelix.lk.di.provider;

import com.google.gson.Gson;

import ru.velbelix.lk.model.data.server.client.Authenticator;
import ru.velbelix.lk.model.data.server.client.OkHttpClientFactory;

import toothpick.Factory;
import toothpick.Scope;

public final class IndividualApiProvider__Factory implements Factory<IndividualApiProvider> {
  @Override
  public IndividualApiProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    OkHttpClientFactory okHttpClientFactory = targetScope.getInstance(OkHttpClientFactory.class);
    Gson gson = targetScope.getInstance(Gson.class);
    // Authenticator cannot be built until AuthHolder is, and AuthHolder needs Prefs, SignApi and
    // Gson.
    Authenticator authenticator = targetScope.getInstance(Authenticator.class);
    // The API path is looked up by the name "ru.velbelix.lk.di.ApiPath". A binding under any other
    // name leaves this dependency unresolved.
    String apiPath = targetScope.getInstance(String.class, "ru.velbelix.lk.di.ApiPath") /* ru.velbelix.lk.di.ApiPath.class */;
    return new IndividualApiProvider(okHttpClientFactory, gson, authenticator, apiPath);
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
    // With no scope annotation reported, the instance is created in whatever scope asked for it.
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {

    return scope;
  }
}
