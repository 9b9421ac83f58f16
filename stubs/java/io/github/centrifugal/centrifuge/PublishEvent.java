// Stand-in for the Centrifuge Java client (io.github.centrifugal.centrifuge, old event API), not the
// library itself: only what this app calls, written from its callers.
package io.github.centrifugal.centrifuge;

/** A publication in a subscribed channel. */
public class PublishEvent {

    private final byte[] data;

    PublishEvent(byte[] data) {
        this.data = data;
    }

    /** The publication's data: its JSON text in UTF-8. */
    public byte[] getData() {
        return data;
    }
}
