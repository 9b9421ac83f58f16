// Stand-in for the Centrifuge Java client (io.github.centrifugal.centrifuge, old event API), not the
// library itself: only what this app calls, written from its callers.
package io.github.centrifugal.centrifuge;

/** The connection is closed. */
public class DisconnectEvent {

    private final String reason;
    private final boolean reconnect;

    DisconnectEvent(String reason, boolean reconnect) {
        this.reason = reason;
        this.reconnect = reconnect;
    }

    public String getReason() {
        return reason;
    }

    /** True if the connection was lost rather than ended on purpose, so it should be made again. */
    public boolean getReconnect() {
        return reconnect;
    }
}
