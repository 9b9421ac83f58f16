package ru.velbelix.lk.ui.compose.main

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.io.Serializable
import java.util.concurrent.TimeUnit
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.client.Card
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.check.CheckFormActivity

class MainActivity : BaseActivity() {

    companion object {
        /**
         * In seconds, both for the deletion delay and for the number of countdown ticks.
         */
        private val DRAFTS_DELETING_DELAY = 5
    }

    private var deleteDraftsCountdownDisposable: Disposable? = null
    private var deleteDraftsDisposable: Disposable? = null

    private var progress: View? = null

    internal var offsetDrafts: Int? = 0
        private set

    internal val isDraftsListRefreshing: MutableState<Boolean> = mutableStateOf(false)

    private fun editDraft(draft: Card) {
        val intent = Intent(this@MainActivity, CheckFormActivity::class.java)
        // The cast picks the Serializable overload of putExtra.
        intent.putExtra("draft", draft as Serializable)
        startActivity(intent)
    }

    /**
     * Disposing both the ticker and the pending deletion stops the delete, but the UI state flags
     * stay as they are.
     */
    private fun cancelDeleteDrafts() {
        deleteDraftsCountdownDisposable?.dispose()
        deleteDraftsDisposable?.dispose()
    }

    private fun deleteDrafts(
        isEditMode: MutableState<Boolean>,
        selected: MutableList<Card>,
        isDeletingDrafts: MutableState<Boolean>,
        selectedDraftsAmount: MutableState<Int?>,
        countdown: MutableState<Int>,
        progress: MutableState<Float>
    ) {
        isEditMode.value = false
        isDeletingDrafts.value = true

        // Ticks once a second until the countdown reaches zero
        deleteDraftsCountdownDisposable?.dispose()
        // The first tick fires a second later, after the deletion chain below has reset the
        // countdown to DRAFTS_DELETING_DELAY on subscribe, so ticks count down from 5. The just()
        // value is never read. repeatUntil checks the countdown after each tick, so the ticking
        // stops at zero.
        deleteDraftsCountdownDisposable = Single.just(countdown.value)
            .delay(1, TimeUnit.SECONDS)
            .repeatUntil { countdown.value == 0 }
            .subscribe {
                countdown.value = countdown.value - 1
                // Fraction of the delay still left: 4 of 5 seconds gives 0.8, and 0 gives 0.
                progress.value = countdown.value.toFloat() / DRAFTS_DELETING_DELAY
            }

        // The drafts are only deleted once the delay has passed without cancellation
        deleteDraftsDisposable?.dispose()
        deleteDraftsDisposable = Single.just(selected)
            .delay(DRAFTS_DELETING_DELAY.toLong(), TimeUnit.SECONDS)
            .doOnSubscribe { countdown.value = DRAFTS_DELETING_DELAY }
            .subscribe(
                {
                    viewModel.deleteDrafts(selected)

                    // Resets paging so that the refresh reloads the drafts list from the start.
                    offsetDrafts = 0
                    isDraftsListRefreshing.value = true
                    isDeletingDrafts.value = false

                    selected.clear()
                    selectedDraftsAmount.value = 0
                },
                { it.printStackTrace() }
            )
    }

    private fun callSupport() {
        startActivity(
            Intent(
                Intent.ACTION_DIAL,
                Uri.fromParts("tel", getString(R.string.more_support_phone_number), null)
            )
        )
    }

}
