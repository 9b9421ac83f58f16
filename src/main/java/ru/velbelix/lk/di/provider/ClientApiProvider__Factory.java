/*
 * Creates a ClientApiProvider for Toothpick. createInstance resolves an OkHttpClientFactory, a
 * Gson, an Authenticator and the string bound under the ApiPath name from the scope it receives,
 * in that order, and hands them to the constructor. No singleton, releasable or scope flag is set,
 * and getTargetScope keeps the scope it was given.
 */
package ru.velbelix.lk.di.provider;

import com.google.gson.Gson;

import ru.velbelix.lk.model.data.server.client.Authenticator;
import ru.velbelix.lk.model.data.server.client.OkHttpClientFactory;

import toothpick.Factory;
import toothpick.Scope;

public final class ClientApiProvider__Factory implements Factory<ClientApiProvider> {
  @Override
  public ClientApiProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    OkHttpClientFactory okHttpClientFactory = targetScope.getInstance(OkHttpClientFactory.class);
    Gson gson = targetScope.getInstance(Gson.class);
    // Asking for Authenticator pulls in AuthHolder and, through it, Prefs and SignApi, so a gap
    // there fails this call too.
    Authenticator authenticator = targetScope.getInstance(Authenticator.class);
    // The API path is found by the qualifier name "ru.velbelix.lk.di.ApiPath". Renaming that
    // binding without updating this string breaks the lookup.
    String apiPath = targetScope.getInstance(String.class, "ru.velbelix.lk.di.ApiPath") /* ru.velbelix.lk.di.ApiPath.class */;
    // The four arguments have four different types, so passing them in the wrong order would not
    // compile.
    return new ClientApiProvider(okHttpClientFactory, gson, authenticator, apiPath);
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
