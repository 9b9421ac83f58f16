/*
 * Produces MainActivity objects for Toothpick. createInstance calls the no-argument constructor,
 * then passes the new object to MainActivity__MemberInjector, which fills its injected fields from
 * the same scope.
 */
package ru.velbelix.lk.ui.compose.main;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class MainActivity__Factory implements Factory<MainActivity> {

    private MemberInjector<MainActivity> memberInjector = new MainActivity__MemberInjector();

    @Override public MainActivity createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        MainActivity mainActivity = new MainActivity();
        // Fields are set only after construction, so the MainActivity constructor cannot rely on
        // viewModelFactory.
        memberInjector.inject(mainActivity, targetScope);
        return mainActivity;
    }

    @Override public Scope getTargetScope(Scope scope) {
        return scope;
    }

    /**
     * This flag and the four others below return false, so the factory declares no singleton,
     * releasable or scope annotation.
     */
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
