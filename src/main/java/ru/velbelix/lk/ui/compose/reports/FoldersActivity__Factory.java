/*
 * Supplies FoldersActivity objects to Toothpick. Each one is built with its default constructor,
 * and its fields are then injected through FoldersActivity__MemberInjector using the scope
 * returned by getTargetScope.
 */
package ru.velbelix.lk.ui.compose.reports;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class FoldersActivity__Factory implements Factory<FoldersActivity> {

    private MemberInjector<FoldersActivity> memberInjector = new FoldersActivity__MemberInjector();

    @Override public FoldersActivity createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        FoldersActivity foldersActivity = new FoldersActivity();
        // The returned activity is fully injected, including the BaseActivity fields and the
        // viewModelFactory set by the injector chain.
        memberInjector.inject(foldersActivity, targetScope);
        return foldersActivity;
    }

    /**
     * No scope redirection happens here, so injection reads from the scope passed in.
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
