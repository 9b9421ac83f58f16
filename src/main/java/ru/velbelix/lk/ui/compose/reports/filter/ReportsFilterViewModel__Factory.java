/*
 * Builds ReportsFilterViewModel for Toothpick with one constructor argument, a ClientInteractor
 * taken from the requesting scope.
 */
package ru.velbelix.lk.ui.compose.reports.filter;

import ru.velbelix.lk.model.interactor.ClientInteractor;

import toothpick.Factory;
import toothpick.Scope;

public final class ReportsFilterViewModel__Factory implements Factory<ReportsFilterViewModel> {

    @Override public ReportsFilterViewModel createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        // If the ReportsFilterViewModel constructor gains a parameter, a matching getInstance
        // lookup has to be added here in the same position.
        return new ReportsFilterViewModel(
            targetScope.getInstance(ClientInteractor.class)
        );
    }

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
