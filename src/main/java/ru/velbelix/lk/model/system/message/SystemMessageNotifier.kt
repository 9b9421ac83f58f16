/*
 * Sent messages reach only current subscribers, since PublishRelay keeps none; hide() keeps
 * subscribers from pushing through notifier.
 */
package ru.velbelix.lk.model.system.message

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * Bus of messages for the user, shown by the screen that is on top.
 */
class SystemMessageNotifier {
    private val relay = PublishRelay.create<SystemMessage>()

    val notifier: Observable<SystemMessage> = relay.hide()

    fun send(message: String) = relay.accept(SystemMessage(message))
}
