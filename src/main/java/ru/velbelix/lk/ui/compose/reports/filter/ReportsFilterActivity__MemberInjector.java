/*
 * Injects ReportsFilterActivity in two stages over one scope. BaseActivity fields come first
 * through BaseActivity__MemberInjector, then viewModelFactory.
 */
package ru.velbelix.lk.ui.compose.reports.filter;

import ru.velbelix.lk.ui.BaseActivity;
import ru.velbelix.lk.ui.BaseActivity__MemberInjector;
import ru.velbelix.lk.ui.compose.ViewModelFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ReportsFilterActivity__MemberInjector implements MemberInjector<ReportsFilterActivity> {
    private MemberInjector<BaseActivity> superMemberInjector = new BaseActivity__MemberInjector();

    @Override public void inject(ReportsFilterActivity target, Scope scope) {
        this.superMemberInjector.inject(target, scope);
        // This lookup runs after the superclass injection, so everything BaseActivity receives is
        // already set by the time it happens.
        target.viewModelFactory = scope.getInstance(ViewModelFactory.class);
    }
}
