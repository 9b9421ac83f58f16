/*
 * Creates a CheckFormActivity through its no-argument constructor, then passes it to
 * CheckFormActivity__MemberInjector to fill its injected fields from the same scope. No scope or
 * singleton flag is set and the target scope is the one given, so each call yields a separate,
 * freshly injected activity.
 */
package ru.velbelix.lk.ui.compose.check;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class CheckFormActivity__Factory implements Factory<CheckFormActivity> {
  /**
   * A single injector is held by the factory and reused for every activity it creates.
   */
  private MemberInjector<CheckFormActivity> memberInjector = new CheckFormActivity__MemberInjector();

  @Override
  @SuppressWarnings("unchecked")
  public CheckFormActivity createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CheckFormActivity checkFormActivity = new CheckFormActivity();
    // Fields are injected only after construction, so the activity's constructor cannot rely on
    // them.
    memberInjector.inject(checkFormActivity, targetScope);
    return checkFormActivity;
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
