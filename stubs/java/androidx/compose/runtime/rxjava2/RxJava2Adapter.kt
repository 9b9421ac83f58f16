// Stand-in for androidx.compose.runtime:runtime-rxjava2, not the library itself: only what this
// app calls, written from its callers.
package androidx.compose.runtime.rxjava2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * State that starts as [initial] and takes each item the observable emits. The observable is
 * subscribed while the call is in the composition, and again when a new observable is passed.
 * An error leaves the last value.
 */
@Composable
fun <R, T : R> Observable<T>.subscribeAsState(initial: R): State<R> =
    asState(initial) { state -> subscribe({ state.value = it }, {}) }

/** As for Observable: [initial] until the single succeeds, then its value. */
@Composable
fun <R, T : R> Single<T>.subscribeAsState(initial: R): State<R> =
    asState(initial) { state -> subscribe({ state.value = it }, {}) }

@Composable
private fun <R> Any.asState(
    initial: R,
    subscribe: (MutableState<R>) -> Disposable
): State<R> {
    val state = remember { mutableStateOf(initial) }
    DisposableEffect(this) {
        // An error reaches the empty handler given above and is dropped; the library subscribes
        // with no error handler, so there the error goes to RxJavaPlugins.
        val disposable = subscribe(state)
        onDispose { disposable.dispose() }
    }
    return state
}
