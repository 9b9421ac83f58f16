/*
 * Builds an IndividualSaveAttachmentsPresenter for Toothpick from a list of old files and a
 * Router, both taken from the caller's scope. The scope is kept as is, and all annotation flags
 * are false.
 */
package ru.velbelix.lk.presentation.individual.save.attachments;

import java.util.List;

import toothpick.Factory;
import toothpick.Scope;

public final class IndividualSaveAttachmentsPresenter__Factory implements Factory<IndividualSaveAttachmentsPresenter> {
  @Override
  public IndividualSaveAttachmentsPresenter createInstance(Scope scope) {

    Scope targetScope = getTargetScope(scope);
    // List is looked up as a raw, unnamed type. Whichever unnamed List binding the scope chain
    // holds becomes oldFiles, since element types are not part of the key.
    List oldFiles = targetScope.getInstance(List.class);
    ru.terrakok.cicerone.Router router = targetScope.getInstance(ru.terrakok.cicerone.Router.class);
    IndividualSaveAttachmentsPresenter individualSaveAttachmentsPresenter = new IndividualSaveAttachmentsPresenter(oldFiles, router);
    return individualSaveAttachmentsPresenter;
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
