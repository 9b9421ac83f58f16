// Stand-in for the Centrifuge Java client (io.github.centrifugal.centrifuge, old event API), not the
// library itself: only what this app calls, written from its callers.
package io.github.centrifugal.centrifuge;

/** Events of a {@link Subscription}, called on the WebSocket's thread. */
public class SubscriptionEventListener {

    public void onPublish(Subscription sub, PublishEvent event) {
    }
}
