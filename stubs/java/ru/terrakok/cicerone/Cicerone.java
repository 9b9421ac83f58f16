// Stand-in for the Cicerone 5 navigation library (ru.terrakok.cicerone), not the library itself:
// only what this app calls, written from its callers.
package ru.terrakok.cicerone;

/**
 * Pairs a router with the holder that its commands go through.
 *
 * @param <T> the router type, so that a custom router comes back with its own type
 */
public class Cicerone<T extends Router> {

    private final T router;

    private Cicerone(T router) {
        this.router = router;
    }

    /** Creates a Cicerone with a plain {@link Router}. */
    public static Cicerone<Router> create() {
        return new Cicerone<>(new Router());
    }

    /** Creates a Cicerone around the given router. */
    public static <T extends Router> Cicerone<T> create(T customRouter) {
        return new Cicerone<>(customRouter);
    }

    public T getRouter() {
        return router;
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.getNavigatorHolder();
    }
}
