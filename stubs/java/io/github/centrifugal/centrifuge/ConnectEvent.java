// Stand-in for the Centrifuge Java client (io.github.centrifugal.centrifuge, old event API), not the
// library itself: only what this app calls, written from its callers.
package io.github.centrifugal.centrifuge;

/** The server accepted the connection. */
public class ConnectEvent {

    private final String client;

    ConnectEvent(String client) {
        this.client = client;
    }

    /** The client id the server gave, or null if it gave none. */
    public String getClient() {
        return client;
    }
}
