/*
 * Builds ReportsFilterActivity objects for Toothpick. Each one is constructed with no arguments,
 * and ReportsFilterActivity__MemberInjector then runs over it with the scope from getTargetScope,
 * which is the scope passed in.
 */
package ru.velbelix.lk.ui.compose.reports.filter;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ReportsFilterActivity__Factory implements Factory<ReportsFilterActivity> {

    private MemberInjector<ReportsFilterActivity> memberInjector = new ReportsFilterActivity__MemberInjector();

    @Override public ReportsFilterActivity createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        ReportsFilterActivity reportsFilterActivity = new ReportsFilterActivity();
        // Injection changes the instance in place, and the same object is returned afterwards.
        memberInjector.inject(reportsFilterActivity, targetScope);
        return reportsFilterActivity;
    }

    @Override public Scope getTargetScope(Scope scope) {
        return scope;
    }

    /**
     * With this flag and the four others false, the factory declares no singleton, releasable or
     * scope annotation on the activity class.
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
