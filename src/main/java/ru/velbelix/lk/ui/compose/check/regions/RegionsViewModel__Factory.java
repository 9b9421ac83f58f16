/*
 * Builds a new RegionsViewModel on each call, giving its constructor the CommonInteractor found
 * through the scope passed in. All flags are false and the target scope is unchanged, so each
 * request gets its own view model.
 */
package ru.velbelix.lk.ui.compose.check.regions;

import ru.velbelix.lk.model.interactor.CommonInteractor;

import toothpick.Factory;
import toothpick.Scope;

public final class RegionsViewModel__Factory implements Factory<RegionsViewModel> {

  @Override
  @SuppressWarnings("unchecked")
  public RegionsViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This is the only dependency; if the lookup fails, no view model is created.
    CommonInteractor commonInteractor = targetScope.getInstance(CommonInteractor.class);
    RegionsViewModel regionsViewModel = new RegionsViewModel(commonInteractor);
    return regionsViewModel;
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
    // Unscoped and not a singleton, so Toothpick rebuilds the view model for each lookup.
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
