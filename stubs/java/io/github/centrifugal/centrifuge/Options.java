// Stand-in for the Centrifuge Java client (io.github.centrifugal.centrifuge, old event API), not the
// library itself: only what this app calls, written from its callers.
package io.github.centrifugal.centrifuge;

import okhttp3.OkHttpClient;

/** Client settings. */
public class Options {

    private OkHttpClient okHttpClient;

    /** The HTTP client that opens the WebSocket; a default one is used if none is set. */
    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
