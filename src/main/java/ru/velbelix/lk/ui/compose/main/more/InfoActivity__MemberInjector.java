/*
 * Injects an InfoActivity from a Toothpick scope. The base injector first fills the BaseActivity
 * members, then navigatorHolder and router are taken from that same scope and assigned directly.
 */
package ru.velbelix.lk.ui.compose.main.more;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;
import ru.velbelix.lk.ui.BaseActivity;
import ru.velbelix.lk.ui.BaseActivity__MemberInjector;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Fills InfoActivity's injected fields, taking in the members inherited from BaseActivity.
 */
public final class InfoActivity__MemberInjector implements MemberInjector<InfoActivity> {
    private MemberInjector<BaseActivity> superMemberInjector = new BaseActivity__MemberInjector();

    @Override public void inject(InfoActivity target, Scope scope) {
        this.superMemberInjector.inject(target, scope);
        target.navigatorHolder = scope.getInstance(NavigatorHolder.class);
        target.router = scope.getInstance(Router.class);
    }
}
