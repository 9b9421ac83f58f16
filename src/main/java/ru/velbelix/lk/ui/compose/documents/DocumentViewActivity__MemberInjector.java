/*
 * Fills a DocumentViewActivity's injected fields: those declared in BaseActivity first, through
 * its injector, then viewModelFactory, which resolves to the root-scoped shared instance.
 */
package ru.velbelix.lk.ui.compose.documents;

import ru.velbelix.lk.ui.BaseActivity;
import ru.velbelix.lk.ui.BaseActivity__MemberInjector;
import ru.velbelix.lk.ui.compose.ViewModelFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class DocumentViewActivity__MemberInjector implements MemberInjector<DocumentViewActivity> {
  private MemberInjector<BaseActivity> superMemberInjector = new BaseActivity__MemberInjector();

  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public void inject(DocumentViewActivity target, Scope scope) {
    // The inherited fields are filled before the subclass field, keeping the same order as the
    // other activity injectors.
    superMemberInjector.inject(target, scope);
    target.viewModelFactory = scope.getInstance(ViewModelFactory.class);
  }
}
