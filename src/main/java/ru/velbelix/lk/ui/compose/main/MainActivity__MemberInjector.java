/*
 * Fills a MainActivity's fields from a Toothpick scope. The BaseActivity injector runs first for
 * the inherited fields, then the activity's own viewModelFactory is looked up.
 */
package ru.velbelix.lk.ui.compose.main;

import ru.velbelix.lk.ui.BaseActivity;
import ru.velbelix.lk.ui.BaseActivity__MemberInjector;
import ru.velbelix.lk.ui.compose.ViewModelFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class MainActivity__MemberInjector implements MemberInjector<MainActivity> {
    private MemberInjector<BaseActivity> superMemberInjector = new BaseActivity__MemberInjector();

    @Override public void inject(MainActivity target, Scope scope) {
        this.superMemberInjector.inject(target, scope);
        // The value is assigned directly, so viewModelFactory must stay visible within this
        // package.
        target.viewModelFactory = scope.getInstance(ViewModelFactory.class);
    }
}
