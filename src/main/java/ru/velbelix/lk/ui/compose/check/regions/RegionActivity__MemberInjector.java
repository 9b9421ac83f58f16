/*
 * Fills a RegionActivity's injected fields: the inherited BaseActivity ones first, then
 * viewModelFactory, which resolves to the instance shared from the root scope.
 */
package ru.velbelix.lk.ui.compose.check.regions;

import ru.velbelix.lk.ui.BaseActivity;
import ru.velbelix.lk.ui.BaseActivity__MemberInjector;
import ru.velbelix.lk.ui.compose.ViewModelFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class RegionActivity__MemberInjector implements MemberInjector<RegionActivity> {
  private MemberInjector<BaseActivity> superMemberInjector = new BaseActivity__MemberInjector();

  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public void inject(RegionActivity target, Scope scope) {
    // Base-class fields are filled first, so viewModelFactory is the last field set.
    superMemberInjector.inject(target, scope);
    target.viewModelFactory = scope.getInstance(ViewModelFactory.class);
  }
}
