/*
 * Fills a CheckFormActivity's injected fields: first those declared in BaseActivity, through that
 * class's injector, then viewModelFactory, whose binding targets the root scope.
 */
package ru.velbelix.lk.ui.compose.check;

import ru.velbelix.lk.ui.BaseActivity;
import ru.velbelix.lk.ui.BaseActivity__MemberInjector;
import ru.velbelix.lk.ui.compose.ViewModelFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class CheckFormActivity__MemberInjector implements MemberInjector<CheckFormActivity> {
  private MemberInjector<BaseActivity> superMemberInjector = new BaseActivity__MemberInjector();

  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public void inject(CheckFormActivity target, Scope scope) {
    // The base-class fields are filled before viewModelFactory, so the inherited fields are set by
    // the time the subclass field is assigned.
    superMemberInjector.inject(target, scope);
    target.viewModelFactory = scope.getInstance(ViewModelFactory.class);
  }
}
