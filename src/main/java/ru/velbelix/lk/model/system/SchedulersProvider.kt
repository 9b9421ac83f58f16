/*
 * Declares the five RxJava schedulers that callers obtain; AppSchedulers is the implementation
 * shown.
 */
package ru.velbelix.lk.model.system

import io.reactivex.Scheduler

interface SchedulersProvider {
    fun ui(): Scheduler

    fun computation(): Scheduler

    fun trampoline(): Scheduler

    fun newThread(): Scheduler

    fun io(): Scheduler
}
