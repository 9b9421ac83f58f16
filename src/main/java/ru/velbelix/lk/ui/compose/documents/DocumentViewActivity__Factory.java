/*
 * Creates a DocumentViewActivity with its no-argument constructor, then has
 * DocumentViewActivity__MemberInjector fill its injected fields from the same scope. Every flag is
 * false and the target scope is the one passed in, so each call returns a separate, freshly
 * injected activity.
 */
package ru.velbelix.lk.ui.compose.documents;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class DocumentViewActivity__Factory implements Factory<DocumentViewActivity> {
  /**
   * A single injector is held by the factory and reused for each created activity.
   */
  private MemberInjector<DocumentViewActivity> memberInjector = new DocumentViewActivity__MemberInjector();

  @Override
  @SuppressWarnings("unchecked")
  public DocumentViewActivity createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    DocumentViewActivity documentViewActivity = new DocumentViewActivity();
    // Fields are set only after construction, so the constructor cannot use them.
    memberInjector.inject(documentViewActivity, targetScope);
    return documentViewActivity;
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
