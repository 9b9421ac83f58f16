/*
 * Constructs a ResourceManager around the Android Context found in the requesting Toothpick scope.
 */
package ru.velbelix.lk.model.system;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class ResourceManager__Factory implements Factory<ResourceManager> {
  @Override
  public ResourceManager createInstance(Scope scope) {
    // Context is looked up directly on the result of getTargetScope, which is the scope given; a
    // failed lookup ends the call before ResourceManager is built.
    Context context = getTargetScope(scope).getInstance(Context.class);
    return new ResourceManager(context);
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
