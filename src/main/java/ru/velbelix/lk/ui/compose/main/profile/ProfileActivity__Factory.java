/*
 * Creates ProfileActivity objects for Toothpick in two steps. It first constructs the activity,
 * then injects its fields through ProfileActivity__MemberInjector against the scope chosen by
 * getTargetScope.
 */
package ru.velbelix.lk.ui.compose.main.profile;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ProfileActivity__Factory implements Factory<ProfileActivity> {

    /**
     * One injector instance is held per factory and reused for every activity this factory builds.
     */
    private MemberInjector<ProfileActivity> memberInjector = new ProfileActivity__MemberInjector();

    @Override public ProfileActivity createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        ProfileActivity profileActivity = new ProfileActivity();
        memberInjector.inject(profileActivity, targetScope);
        return profileActivity;
    }

    /**
     * The requesting scope is used as is, so injected fields resolve against whichever scope asked
     * for the activity.
     */
    @Override public Scope getTargetScope(Scope scope) {
        return scope;
    }

    @Override public boolean hasProvidesSingletonAnnotation() {
        return false;
    }

    @Override public boolean hasSingletonAnnotation() {
        return false;
    }

    @Override public boolean hasReleasableAnnotation() {
        return false;
    }

    @Override public boolean hasProvidesReleasableAnnotation() {
        return false;
    }

    @Override public boolean hasScopeAnnotation() {
        return false;
    }

}
