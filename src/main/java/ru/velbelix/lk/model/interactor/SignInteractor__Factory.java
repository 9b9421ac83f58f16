/*
 * Gives Toothpick a SignInteractor assembled from five scope lookups: the sign API, Prefs, a Gson
 * instance, an AuthHolder and the SchedulersProvider.
 */
package ru.velbelix.lk.model.interactor;

import com.google.gson.Gson;

import ru.velbelix.lk.model.data.server.SignApi;
import ru.velbelix.lk.model.data.server.client.AuthHolder;
import ru.velbelix.lk.model.data.storage.Prefs;
import ru.velbelix.lk.model.system.SchedulersProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class SignInteractor__Factory implements Factory<SignInteractor> {
  @Override
  public SignInteractor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SignApi signApi = targetScope.getInstance(SignApi.class);
    Prefs prefs = targetScope.getInstance(Prefs.class);
    // Unlike the other interactor factories, this one also needs a Gson and an AuthHolder from the
    // scope; both must be resolvable there or the call fails before the constructor runs.
    Gson gson = targetScope.getInstance(Gson.class);
    AuthHolder authHolder = targetScope.getInstance(AuthHolder.class);
    SchedulersProvider schedulersProvider = targetScope.getInstance(SchedulersProvider.class);
    // The returned object is not cached here, as every annotation flag below reports false.
    return new SignInteractor(signApi, prefs, gson, authHolder, schedulersProvider);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
