// Stand-in for the Centrifuge Java client (io.github.centrifugal.centrifuge, old event API), not the
// library itself: only what this app calls, written from its callers.
package io.github.centrifugal.centrifuge;

/** Connection events of a {@link Client}, called on the WebSocket's thread. */
public class EventListener {

    public void onConnect(Client client, ConnectEvent event) {
    }

    public void onDisconnect(Client client, DisconnectEvent event) {
    }

    public void onError(Client client, ErrorEvent event) {
    }
}
