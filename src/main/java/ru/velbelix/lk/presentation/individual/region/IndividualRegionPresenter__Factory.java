/*
 * Produces an IndividualRegionPresenter for Toothpick from a default-region Optional, a
 * CommonInteractor and a Router, all resolved by type from the caller's scope. The scope is used
 * unchanged, and no annotation flag is set.
 */
package ru.velbelix.lk.presentation.individual.region;

import ru.velbelix.lk.compatibility.Optional;

import toothpick.Factory;
import toothpick.Scope;

public final class IndividualRegionPresenter__Factory implements Factory<IndividualRegionPresenter> {
  @Override
  public IndividualRegionPresenter createInstance(Scope scope) {

    Scope targetScope = getTargetScope(scope);
    // Optional is requested as a raw type with no name, and generic arguments are erased from the
    // key. Any unnamed Optional binding reachable from this scope is therefore taken as the
    // default region, whatever it wraps.
    Optional defaultRegion = targetScope.getInstance(Optional.class);
    ru.velbelix.lk.model.interactor.CommonInteractor commonInteractor = targetScope.getInstance(ru.velbelix.lk.model.interactor.CommonInteractor.class);
    ru.terrakok.cicerone.Router router = targetScope.getInstance(ru.terrakok.cicerone.Router.class);
    IndividualRegionPresenter individualRegionPresenter = new IndividualRegionPresenter(defaultRegion, commonInteractor, router);
    return individualRegionPresenter;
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
