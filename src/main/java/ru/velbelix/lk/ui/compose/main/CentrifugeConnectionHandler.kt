/*
 * Handles Centrifuge client callbacks. It logs connects and disconnects, and calls the optional
 * reconnect callback when a disconnect event allows reconnecting. Each publication's bytes are
 * decoded to a string and parsed with Gson into a CentrifugeUpdate. The uid of each card update is
 * pushed to the app-wide cardSubject.
 */
package ru.velbelix.lk.ui.compose.main

import com.google.gson.Gson

import io.github.centrifugal.centrifuge.Client
import io.github.centrifugal.centrifuge.ConnectEvent
import io.github.centrifugal.centrifuge.DisconnectEvent
import io.github.centrifugal.centrifuge.PublishEvent
import io.github.centrifugal.centrifuge.Subscription

import ru.velbelix.lk.App

import timber.log.Timber

class CentrifugeConnectionHandler(
    private val reconnect: (() -> Unit)? = null
) {

    // Created lazily on the first publication
    private var gson: Gson? = null

    fun onConnect(client: Client?, event: ConnectEvent?) {
        Timber.d("CentrifugeConnectionHandler: onConnect with clientId ${event?.client}")
    }

    fun onDisconnect(client: Client?, event: DisconnectEvent?) {
        Timber.d("CentrifugeConnectionHandler: onDisconnect for reason ${event?.reason}")
        // Only a disconnect whose event asks for reconnection triggers the callback; a null event
        // or a null callback does nothing.
        if (event?.reconnect == true) reconnect?.invoke()
    }

    fun onPublish(sub: Subscription?, event: PublishEvent?) {
        val jsonString = event?.data?.decodeToString()
        Timber.d("CentrifugeConnectionHandler: onPublish $jsonString")
        if (gson == null) {
            gson = Gson()
        }
        val update = gson!!.fromJson(jsonString, CentrifugeUpdate::class.java)
        // The type is compared ignoring case, so "Card" also matches; any other type is dropped.
        if (update.type != null && update.type.equals("card", ignoreCase = true)) {
            (App.appContext as App).cardSubject.onNext(update.uid ?: "")
        }
    }
}
