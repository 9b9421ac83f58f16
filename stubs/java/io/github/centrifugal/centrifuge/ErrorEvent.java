// Stand-in for the Centrifuge Java client (io.github.centrifugal.centrifuge, old event API), not the
// library itself: only what this app calls, written from its callers.
package io.github.centrifugal.centrifuge;

/** The WebSocket failed. */
public class ErrorEvent {

    ErrorEvent() {
    }
}
