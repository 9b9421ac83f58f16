/*
 * Assembles MainViewModel for Toothpick by fetching eight collaborators from the requesting scope
 * and passing them to the constructor. They are Prefs, the session, user, client, individual and
 * car interactors, an ErrorHandler and a Gson instance.
 */
package ru.velbelix.lk.ui.compose.main;

import com.google.gson.Gson;

import ru.velbelix.lk.model.data.storage.Prefs;
import ru.velbelix.lk.model.interactor.CarInteractor;
import ru.velbelix.lk.model.interactor.ClientInteractor;
import ru.velbelix.lk.model.interactor.IndividualInteractor;
import ru.velbelix.lk.model.interactor.SessionInteractor;
import ru.velbelix.lk.model.interactor.UserInteractor;
import ru.velbelix.lk.presentation._global.ErrorHandler;

import toothpick.Factory;
import toothpick.Scope;

public final class MainViewModel__Factory implements Factory<MainViewModel> {

    @Override public MainViewModel createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        // The lookups are evaluated left to right before the constructor runs, and their order
        // must match MainViewModel's parameter list. Adding, removing or reordering a constructor
        // parameter needs the matching change in this argument list.
        return new MainViewModel(
            targetScope.getInstance(Prefs.class),
            targetScope.getInstance(SessionInteractor.class),
            targetScope.getInstance(UserInteractor.class),
            targetScope.getInstance(ClientInteractor.class),
            targetScope.getInstance(IndividualInteractor.class),
            targetScope.getInstance(CarInteractor.class),
            targetScope.getInstance(ErrorHandler.class),
            targetScope.getInstance(Gson.class)
        );
    }

    /**
     * Returns the caller's scope unchanged, so every dependency comes from whichever scope
     * requests the view model.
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
