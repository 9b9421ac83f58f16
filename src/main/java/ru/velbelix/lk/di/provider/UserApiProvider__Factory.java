/*
 * Creates a UserApiProvider for Toothpick. createInstance gets an OkHttpClientFactory, a Gson, an
 * Authenticator and the string named ApiPath from the scope it receives, one after another, and
 * calls the constructor with them in that order. Every flag method returns false, and
 * getTargetScope returns its argument, so the requesting scope does the resolving.
 */
package ru.velbelix.lk.di.provider;

import com.google.gson.Gson;

import ru.velbelix.lk.model.data.server.client.Authenticator;
import ru.velbelix.lk.model.data.server.client.OkHttpClientFactory;

import toothpick.Factory;
import toothpick.Scope;

public final class UserApiProvider__Factory implements Factory<UserApiProvider> {
  @Override
  public UserApiProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    OkHttpClientFactory okHttpClientFactory = targetScope.getInstance(OkHttpClientFactory.class);
    Gson gson = targetScope.getInstance(Gson.class);
    // This single lookup also triggers AuthHolder's creation with its Prefs, SignApi and Gson.
    Authenticator authenticator = targetScope.getInstance(Authenticator.class);
    // The API path is looked up by the name "ru.velbelix.lk.di.ApiPath". That exact named binding
    // must exist for this lookup to resolve.
    String apiPath = targetScope.getInstance(String.class, "ru.velbelix.lk.di.ApiPath") /* ru.velbelix.lk.di.ApiPath.class */;
    // No singleton flag is set, so unless a binding scopes UserApiProvider, each request reaching
    // here builds a new one.
    return new UserApiProvider(okHttpClientFactory, gson, authenticator, apiPath);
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
