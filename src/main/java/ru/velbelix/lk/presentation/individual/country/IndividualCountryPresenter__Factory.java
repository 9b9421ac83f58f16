/*
 * Creates an IndividualCountryPresenter for Toothpick from an Optional, a CommonInteractor and a
 * Router, each resolved from the scope that requests the presenter.
 */
package ru.velbelix.lk.presentation.individual.country;

import ru.velbelix.lk.compatibility.Optional;
import ru.velbelix.lk.model.interactor.CommonInteractor;
import ru.terrakok.cicerone.Router;

import toothpick.Factory;
import toothpick.Scope;

public final class IndividualCountryPresenter__Factory implements Factory<IndividualCountryPresenter> {
  @Override
  public IndividualCountryPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Optional here is the project's own compatibility type, not java.util.Optional. It is fetched
    // by its raw class with no name, so the presenter gets the scope's unnamed Optional binding,
    // whatever that binding wraps.
    Optional optional = targetScope.getInstance(Optional.class);
    CommonInteractor commonInteractor = targetScope.getInstance(CommonInteractor.class);
    Router router = targetScope.getInstance(Router.class);
    return new IndividualCountryPresenter(optional, commonInteractor, router );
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
