/*
 * Toothpick factory for ViewModelFactory, which needs no dependencies. Its scope and singleton
 * flags return true and getTargetScope returns the root scope, so one instance is tied to the root
 * and shared by every scope below it.
 */
package ru.velbelix.lk.ui.compose;

import toothpick.Factory;
import toothpick.Scope;

public final class ViewModelFactory__Factory implements Factory<ViewModelFactory> {

  @Override
  @SuppressWarnings("unchecked")
  public ViewModelFactory createInstance(Scope scope) {
    ViewModelFactory viewModelFactory = new ViewModelFactory();
    return viewModelFactory;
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
    return true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Resolving against the root scope means each activity that injects ViewModelFactory receives
    // the same instance, whichever child scope it asks from.
    return scope.getRootScope();
  }
}
