// Stand-in for the Centrifuge Java client (io.github.centrifugal.centrifuge, old event API), not the
// library itself: only what this app calls, written from its callers.
package io.github.centrifugal.centrifuge;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * A real-time connection over a WebSocket, speaking JSON text frames:
 * <ul>
 * <li>client to server: {"method":"connect","token":T} right after the socket opens, and
 * {"method":"subscribe","channel":C} for each subscribed channel once connected;</li>
 * <li>server to client: {"type":"connected"} (optionally with "client"),
 * {"type":"subscribed","channel":C} and {"type":"publication","channel":C,"data":{...}}.</li>
 * </ul>
 * Listener calls come on OkHttp's WebSocket thread, except the disconnect that
 * {@link #disconnect()} reports on its caller's thread.
 */
public class Client {

    private static final int NORMAL_CLOSURE = 1000;

    private final String url;
    private final Options options;
    private final EventListener listener;
    private final Map<String, Subscription> subscriptions = new HashMap<>();
    private String token = "";
    private WebSocket webSocket;
    private boolean connected;

    public Client(String url, Options options, EventListener listener) {
        this.url = url;
        this.options = options;
        this.listener = listener;
    }

    /** The token sent in the connect message; takes effect on the next connect. */
    public synchronized void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    /** Opens the WebSocket unless it is already open or opening. */
    public synchronized void connect() {
        if (webSocket != null) return;
        OkHttpClient okHttpClient = options.getOkHttpClient();
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        webSocket = okHttpClient.newWebSocket(new Request.Builder().url(url).build(), new SocketListener());
    }

    /** Closes the WebSocket; a client that was connected reports a disconnect without reconnect. */
    public void disconnect() {
        WebSocket socket;
        boolean wasConnected;
        synchronized (this) {
            socket = webSocket;
            wasConnected = connected;
            webSocket = null;
            connected = false;
        }
        if (socket != null) {
            socket.close(NORMAL_CLOSURE, "disconnect called");
        }
        if (wasConnected) {
            listener.onDisconnect(this, new DisconnectEvent("disconnect called", false));
        }
    }

    /**
     * Creates the subscription to a channel; it takes effect once {@link Subscription#subscribe()}
     * is called. A channel can have one subscription at a time.
     */
    public synchronized Subscription newSubscription(String channel, SubscriptionEventListener listener) {
        if (subscriptions.containsKey(channel)) {
            throw new IllegalStateException("Already subscribed to " + channel);
        }
        Subscription subscription = new Subscription(this, channel, listener);
        subscriptions.put(channel, subscription);
        return subscription;
    }

    synchronized void sendSubscribe(Subscription subscription) {
        if (connected && subscriptions.get(subscription.getChannel()) == subscription) {
            JsonObject message = new JsonObject();
            message.addProperty("method", "subscribe");
            message.addProperty("channel", subscription.getChannel());
            webSocket.send(message.toString());
        }
    }

    synchronized void removeSubscription(Subscription subscription) {
        if (subscriptions.get(subscription.getChannel()) == subscription) {
            subscriptions.remove(subscription.getChannel());
        }
    }

    private void onConnected(WebSocket socket, JsonObject message) {
        List<Subscription> toSubscribe = new ArrayList<>();
        synchronized (this) {
            if (socket != webSocket) return;
            connected = true;
            for (Subscription subscription : subscriptions.values()) {
                if (subscription.isSubscribed()) toSubscribe.add(subscription);
            }
        }
        JsonElement client = message.get("client");
        listener.onConnect(this, new ConnectEvent(client == null || client.isJsonNull() ? null : client.getAsString()));
        for (Subscription subscription : toSubscribe) {
            sendSubscribe(subscription);
        }
    }

    private void onPublication(WebSocket socket, JsonObject message) {
        Subscription subscription;
        synchronized (this) {
            if (socket != webSocket) return;
            subscription = subscriptions.get(message.get("channel").getAsString());
        }
        JsonElement data = message.get("data");
        if (subscription != null && data != null) {
            subscription.publish(data.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Ends a connection that the server or the network ended. A loss while connected reports a
     * disconnect; it asks for a reconnect unless the server closed normally.
     */
    private void onLost(WebSocket socket, String reason, boolean reconnect, boolean error) {
        boolean wasConnected;
        synchronized (this) {
            if (socket != webSocket) return;
            wasConnected = connected;
            webSocket = null;
            connected = false;
        }
        if (error) {
            listener.onError(this, new ErrorEvent());
        }
        // Only reports the reconnect flag, and nothing here connects again. The Centrifuge client,
        // unlike this stub, reconnects by itself with backoff after such a loss.
        if (wasConnected) {
            listener.onDisconnect(this, new DisconnectEvent(reason, reconnect));
        }
    }

    private class SocketListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket socket, Response response) {
            // The Centrifuge Java client sends binary Protobuf commands. This stub sends its own
            // JSON text frames instead, so only a server that speaks this stub's format
            // understands it.
            JsonObject message = new JsonObject();
            message.addProperty("method", "connect");
            synchronized (Client.this) {
                message.addProperty("token", token);
            }
            socket.send(message.toString());
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            JsonObject message = JsonParser.parseString(text).getAsJsonObject();
            JsonElement type = message.get("type");
            if (type == null) return;
            switch (type.getAsString()) {
                case "connected":
                    onConnected(socket, message);
                    break;
                case "publication":
                    onPublication(socket, message);
                    break;
                default:
                    // "subscribed" and anything else need no action.
                    break;
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(NORMAL_CLOSURE, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            onLost(socket, reason, code != NORMAL_CLOSURE, false);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            onLost(socket, String.valueOf(t.getMessage()), true, true);
        }
    }
}
