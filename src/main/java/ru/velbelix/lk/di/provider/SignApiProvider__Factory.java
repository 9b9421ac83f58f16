/*
 * Builds a SignApiProvider from an OkHttpClientFactory, a Gson and the string bound under the
 * SignApiPath name, all looked up in the scope passed to createInstance. Unlike the other API
 * provider factories in this package, it requests no Authenticator. All flag methods return false,
 * and getTargetScope returns the scope unchanged.
 */
package ru.velbelix.lk.di.provider;

import com.google.gson.Gson;

import ru.velbelix.lk.model.data.server.client.OkHttpClientFactory;

import toothpick.Factory;
import toothpick.Scope;

public final class SignApiProvider__Factory implements Factory<SignApiProvider> {
  @Override
  public SignApiProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    OkHttpClientFactory okHttpClientFactory = targetScope.getInstance(OkHttpClientFactory.class);
    Gson gson = targetScope.getInstance(Gson.class);
    // This lookup uses the qualifier "ru.velbelix.lk.di.SignApiPath", not ApiPath, so the two
    // paths can be bound to different values.
    String signApiPath = targetScope.getInstance(String.class, "ru.velbelix.lk.di.SignApiPath") /* ru.velbelix.lk.di.SignApiPath.class */;
    // Only three arguments are passed, and their order must match SignApiProvider's parameter
    // list.
    return new SignApiProvider(okHttpClientFactory, gson, signApiPath);
  }

  @Override
  public boolean hasSingletonAnnotation() {
    // Because every flag is false, the factory itself sets no caching or release policy. Any such
    // policy has to come from how the binding is declared.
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
