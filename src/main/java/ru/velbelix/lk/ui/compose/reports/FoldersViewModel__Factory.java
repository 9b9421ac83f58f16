/*
 * Creates FoldersViewModel objects for Toothpick. It looks up a UserInteractor and a
 * ClientInteractor in the given scope and passes them to the constructor in that order.
 */
package ru.velbelix.lk.ui.compose.reports;

import ru.velbelix.lk.model.interactor.ClientInteractor;
import ru.velbelix.lk.model.interactor.UserInteractor;

import toothpick.Factory;
import toothpick.Scope;

public final class FoldersViewModel__Factory implements Factory<FoldersViewModel> {

    @Override public FoldersViewModel createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);

        // The argument order must match the FoldersViewModel constructor, with UserInteractor
        // first and ClientInteractor second. Changing that constructor's signature requires
        // updating this call.
        return new FoldersViewModel(
            targetScope.getInstance(UserInteractor.class),
            targetScope.getInstance(ClientInteractor.class));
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
