/*
 * Creates a RegionActivity with its no-argument constructor, then has
 * RegionActivity__MemberInjector fill its injected fields from the same scope. No flag marks the
 * binding scoped or singleton, so every call produces a separate, freshly injected activity.
 */
package ru.velbelix.lk.ui.compose.check.regions;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class RegionActivity__Factory implements Factory<RegionActivity> {
  /**
   * One injector instance is kept by the factory and reused for each activity.
   */
  private MemberInjector<RegionActivity> memberInjector = new RegionActivity__MemberInjector();

  @Override
  @SuppressWarnings("unchecked")
  public RegionActivity createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    RegionActivity regionActivity = new RegionActivity();
    // Injection runs after construction, so fields are unset while the constructor runs.
    memberInjector.inject(regionActivity, targetScope);
    return regionActivity;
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
