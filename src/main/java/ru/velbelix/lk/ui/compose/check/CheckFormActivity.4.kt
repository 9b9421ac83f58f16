package ru.velbelix.lk.ui.compose.check

import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.ComposeView
import io.reactivex.disposables.Disposable
import kotlin.Pair
import ru.velbelix.lk.entity.car.CarCard
import ru.velbelix.lk.entity.car.checking.CarStartCheckingResponse
import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.entity.client.EntityType
import ru.velbelix.lk.entity.individual.IndividualCard
import ru.velbelix.lk.entity.individual.checking.IndividualStartCheckingResponse
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.model.data.server.ServerError
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.util.hideKeyboard
import timber.log.Timber

class CheckFormActivity : BaseActivity() {

    private var composeView: ComposeView? = null
    private var disposable: Disposable? = null
    private var disposableSnackbar: Disposable? = null
    private var disposableVehicleDraft: Disposable? = null

    private var timeActionDownDispatched = 0L
    private var focusManager: FocusManager? = null

    internal lateinit var user: User
    internal lateinit var stage: MutableState<Int>
    internal val isInternetError = mutableStateOf(false)
    internal var internetErrorCallback: (() -> Unit)? = null
    internal var warningCarData: Pair<CarCard, CarStartCheckingResponse>? = null
    internal var warningData: Pair<IndividualCard, IndividualStartCheckingResponse>? = null

    // A short tap anywhere clears the focus of the current input field
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            timeActionDownDispatched = System.currentTimeMillis()
        } else if (event?.action == MotionEvent.ACTION_UP &&
            System.currentTimeMillis() - timeActionDownDispatched < ViewConfiguration.getLongPressTimeout()
        ) {
            focusManager?.clearFocus()
        }
        // The event is always passed on, so clearing focus never swallows the touch.
        return super.dispatchTouchEvent(event)
    }

    /**
     * Cancels any load still running, so a retry or repeated call never leaves two subscriptions
     * writing user and the content.
     */
    internal fun loadFields(draft: Card) {
        disposable?.dispose()

        viewModel
            .user
            .doOnSuccess { user = it }
            .flatMap { viewModel.getFields(draft) }
            .subscribe(
                {
                    // Content is set only after both the user and the fields have loaded, because
                    // user is lateinit and would throw if read earlier.
                    composeView?.setContent {
                        CheckFormContent(lock = viewModel.lock)
                    }
                },
                {
                    Timber.e(it)
                    // Server errors are only logged; just other failures, such as lost
                    // connectivity, raise the internet error flag and store a retry that reloads
                    // the same draft.
                    when {
                        it is ServerError -> Unit
                        else -> {
                            isInternetError.value = true
                            internetErrorCallback = {
                                loadFields(draft)
                            }
                        }
                    }
                }
            )
            .apply { disposable = this }
    }

    override fun onBackPressed() {
        hideKeyboard()
        when (stage.value) {
            0 -> finish()
            1 -> stage.value = 0
            // From stage 3, persons return to stage 1 and vehicles to stage 0; stored warning data
            // is cleared either way. Stages without a branch ignore back.
            3 -> {
                when (viewModel.getCheckType()) {
                    EntityType.PERSON -> stage.value = 1
                    EntityType.VEHICLE -> stage.value = 0
                    else -> Unit
                }
                warningData = null
                warningCarData = null
            }
        }
    }

    /**
     * All three subscriptions are disposed before the activity goes away.
     */
    override fun onDestroy() {
        disposable?.dispose()
        disposableSnackbar?.dispose()
        disposableVehicleDraft?.dispose()
        super.onDestroy()
    }
}
