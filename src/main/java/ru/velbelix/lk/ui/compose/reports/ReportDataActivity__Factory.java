/*
 * Lets Toothpick create a ReportDataActivity. A new object comes from the default constructor, and
 * ReportDataActivity__MemberInjector then fills its inherited BaseActivity fields first and
 * viewModelFactory second.
 */
package ru.velbelix.lk.ui.compose.reports;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ReportDataActivity__Factory implements Factory<ReportDataActivity> {

    private MemberInjector<ReportDataActivity> memberInjector = new ReportDataActivity__MemberInjector();

    @Override public ReportDataActivity createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        ReportDataActivity reportDataActivity = new ReportDataActivity();
        // Skipping this step would return an activity whose viewModelFactory is still unset.
        memberInjector.inject(reportDataActivity, targetScope);
        return reportDataActivity;
    }

    /**
     * The caller's scope is also the target scope, so lookups happen where the request was made.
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
