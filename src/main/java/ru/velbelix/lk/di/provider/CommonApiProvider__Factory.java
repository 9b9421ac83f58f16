/*
 * Produces a CommonApiProvider for Toothpick. createInstance takes the scope it is given and looks
 * up an OkHttpClientFactory, a Gson, an Authenticator and the API path string named ApiPath, then
 * calls the four-argument constructor. All flag methods return false, and getTargetScope returns
 * its argument, so resolution happens in the requesting scope.
 */
package ru.velbelix.lk.di.provider;

import com.google.gson.Gson;

import ru.velbelix.lk.model.data.server.client.Authenticator;
import ru.velbelix.lk.model.data.server.client.OkHttpClientFactory;

import toothpick.Factory;
import toothpick.Scope;

public final class CommonApiProvider__Factory implements Factory<CommonApiProvider> {
  @Override
  public CommonApiProvider createInstance(Scope scope) {
    // The scope stays as passed. Any of the four lookups that finds no binding stops creation at
    // that point.
    Scope targetScope = getTargetScope(scope);
    OkHttpClientFactory okHttpClientFactory = targetScope.getInstance(OkHttpClientFactory.class);
    Gson gson = targetScope.getInstance(Gson.class);
    Authenticator authenticator = targetScope.getInstance(Authenticator.class);
    // The API path is resolved by the name "ru.velbelix.lk.di.ApiPath". The binding and this
    // string have to match exactly for the lookup to resolve.
    String apiPath = targetScope.getInstance(String.class, "ru.velbelix.lk.di.ApiPath") /* ru.velbelix.lk.di.ApiPath.class */;
    return new CommonApiProvider(okHttpClientFactory, gson, authenticator, apiPath);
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
    // False reports that the class has no scope annotation. Toothpick therefore does not tie
    // creation to a particular ancestor scope.
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {

    return scope;
  }
}
