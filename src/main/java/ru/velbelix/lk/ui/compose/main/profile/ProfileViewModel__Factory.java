/*
 * Constructs ProfileViewModel for Toothpick by resolving its single dependency, a UserInteractor,
 * from the requesting scope and passing it to the constructor.
 */
package ru.velbelix.lk.ui.compose.main.profile;

import ru.velbelix.lk.model.interactor.UserInteractor;

import toothpick.Factory;
import toothpick.Scope;

public final class ProfileViewModel__Factory implements Factory<ProfileViewModel> {

    @Override public ProfileViewModel createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        // Nothing in this factory caches the result, so each call builds a new view model.
        return new ProfileViewModel(
            targetScope.getInstance(UserInteractor.class)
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
