/*
 * Assigns the three lateinit fields directly from the given scope, so Prefs, BasePresenter and
 * SystemMessageNotifier must all be resolvable there before BaseActivity.onCreate reads them.
 */
package ru.velbelix.lk.ui;

import ru.velbelix.lk.model.data.storage.Prefs;
import ru.velbelix.lk.model.system.message.SystemMessageNotifier;
import ru.velbelix.lk.presentation.BasePresenter;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Fills BaseActivity's injected fields; the subclasses' injectors call it first.
 */
public final class BaseActivity__MemberInjector implements MemberInjector<BaseActivity> {
  @Override
  public void inject(BaseActivity target, Scope scope) {
    target.prefs = scope.getInstance(Prefs.class);
    target.basePresenter = scope.getInstance(BasePresenter.class);
    target.systemMessageNotifier = scope.getInstance(SystemMessageNotifier.class);
  }
}
