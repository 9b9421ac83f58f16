/*
 * Assembles a ClientInteractor from three scope lookups: stored preferences, the client API and
 * the schedulers provider.
 */
package ru.velbelix.lk.model.interactor;

import ru.velbelix.lk.model.data.server.ClientApi;
import ru.velbelix.lk.model.data.storage.Prefs;
import ru.velbelix.lk.model.system.SchedulersProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class ClientInteractor__Factory implements Factory<ClientInteractor> {
  @Override
  public ClientInteractor createInstance(Scope scope) {
    // Resolving once into targetScope keeps the three lookups on the same scope; since
    // getTargetScope returns its argument, that is the caller's scope.
    Scope targetScope = getTargetScope(scope);
    Prefs prefs = targetScope.getInstance(Prefs.class);
    ClientApi clientApi = targetScope.getInstance(ClientApi.class);
    SchedulersProvider schedulersProvider = targetScope.getInstance(SchedulersProvider.class);
    // Argument order must match the constructor: Prefs, ClientApi, SchedulersProvider. If any
    // lookup throws, no ClientInteractor is built.
    return new ClientInteractor(prefs, clientApi, schedulersProvider);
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
