/*
 * Field injector for ReportDataActivity. The superclass injector handles the inherited
 * BaseActivity fields, and this class adds viewModelFactory.
 */
package ru.velbelix.lk.ui.compose.reports;

import ru.velbelix.lk.ui.BaseActivity;
import ru.velbelix.lk.ui.BaseActivity__MemberInjector;
import ru.velbelix.lk.ui.compose.ViewModelFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ReportDataActivity__MemberInjector implements MemberInjector<ReportDataActivity> {
    private MemberInjector<BaseActivity> superMemberInjector = new BaseActivity__MemberInjector();

    @Override public void inject(ReportDataActivity target, Scope scope) {
        this.superMemberInjector.inject(target, scope);
        // The field is set by direct assignment, so renaming it or making it private would break
        // this line.
        target.viewModelFactory = scope.getInstance(ViewModelFactory.class);
    }
}
