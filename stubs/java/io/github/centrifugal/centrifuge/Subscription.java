// Stand-in for the Centrifuge Java client (io.github.centrifugal.centrifuge, old event API), not the
// library itself: only what this app calls, written from its callers.
package io.github.centrifugal.centrifuge;

/** A channel of a {@link Client}; publications reach its listener while it is subscribed. */
public class Subscription {

    private final Client client;
    private final String channel;
    private final SubscriptionEventListener listener;
    private volatile boolean subscribed;

    Subscription(Client client, String channel, SubscriptionEventListener listener) {
        this.client = client;
        this.channel = channel;
        this.listener = listener;
    }

    /** Subscribes now if the client is connected, else as soon as it connects. */
    public void subscribe() {
        subscribed = true;
        client.sendSubscribe(this);
    }

    /** Stops delivering publications and frees the channel on the client. */
    public void unsubscribe() {
        // Sends nothing to the server, unlike the Centrifuge client, which sends an unsubscribe
        // command; delivery only stops here.
        subscribed = false;
        client.removeSubscription(this);
    }

    String getChannel() {
        return channel;
    }

    boolean isSubscribed() {
        return subscribed;
    }

    void publish(byte[] data) {
        if (subscribed) {
            listener.onPublish(this, new PublishEvent(data));
        }
    }
}
