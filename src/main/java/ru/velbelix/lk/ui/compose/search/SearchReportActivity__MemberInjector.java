/*
 * Injects a SearchReportActivity from a Toothpick scope. It hands the inherited members to the
 * base injector, then takes viewModelFactory from that same scope.
 */
package ru.velbelix.lk.ui.compose.search;

import ru.velbelix.lk.ui.BaseActivity;
import ru.velbelix.lk.ui.BaseActivity__MemberInjector;
import ru.velbelix.lk.ui.compose.ViewModelFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Fills SearchReportActivity's injected fields, together with the members it inherits from
 * BaseActivity.
 */
public final class SearchReportActivity__MemberInjector implements MemberInjector<SearchReportActivity> {
    private MemberInjector<BaseActivity> superMemberInjector = new BaseActivity__MemberInjector();

    @Override public void inject(SearchReportActivity target, Scope scope) {
        // The base fields are injected before viewModelFactory is assigned.
        this.superMemberInjector.inject(target, scope);
        // The factory is whatever instance the scope binds to ViewModelFactory.
        target.viewModelFactory = scope.getInstance(ViewModelFactory.class);
    }
}
