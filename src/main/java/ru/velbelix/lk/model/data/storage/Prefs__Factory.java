/*
 * Builds a Prefs object from the Android Context held by a Toothpick scope. It resolves from the
 * scope it is given and declares no scope, singleton or releasable annotation.
 */
package ru.velbelix.lk.model.data.storage;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class Prefs__Factory implements Factory<Prefs> {
  @Override
  public Prefs createInstance(Scope scope) {
    // The Context must already be resolvable in that scope; a failed lookup ends the call before
    // Prefs is constructed.
    Context context = getTargetScope(scope).getInstance(Context.class);
    return new Prefs(context);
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
