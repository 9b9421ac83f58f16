/*
 * Injects a ProfileActivity by handing BaseActivity's fields to BaseActivity__MemberInjector and
 * then setting viewModelFactory from the same scope.
 */
package ru.velbelix.lk.ui.compose.main.profile;

import ru.velbelix.lk.ui.BaseActivity;
import ru.velbelix.lk.ui.BaseActivity__MemberInjector;
import ru.velbelix.lk.ui.compose.ViewModelFactory;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class ProfileActivity__MemberInjector implements MemberInjector<ProfileActivity> {
    private MemberInjector<BaseActivity> superMemberInjector = new BaseActivity__MemberInjector();

    @Override public void inject(ProfileActivity target, Scope scope) {
        this.superMemberInjector.inject(target, scope);
        // The value is written straight into the field, so viewModelFactory must be accessible
        // from this package.
        target.viewModelFactory = scope.getInstance(ViewModelFactory.class);
    }
}
