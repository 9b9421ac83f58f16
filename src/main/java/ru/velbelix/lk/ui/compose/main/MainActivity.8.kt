package ru.velbelix.lk.ui.compose.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import io.reactivex.disposables.Disposable
import ru.velbelix.lk.entity.client.EntityType
import ru.velbelix.lk.entity.user.FeatureType
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.PlaceholderDraft
import ru.velbelix.lk.entity.client.Card as DraftCard

class MainActivity : BaseActivity() {
    lateinit var viewModel: MainViewModel

    private val user = mutableStateOf(User.NULL)
    private val featuresData = mutableStateOf(arrayListOf<FeatureType>())
    private val drafts: MutableState<ArrayList<DraftCard>?> = mutableStateOf(null)
    private val isDraftsListRefreshing = mutableStateOf(false)
    private var disposableFeatures: Disposable? = null
    private var disposable: Disposable? = null
    private var draftsReloadDisposable: Disposable? = null

    /**
     * Nullable paging offset for drafts. The refresh branch resets it to 0.
     */
    private var offsetDrafts: Int? = 0
@Composable
    fun DraftsScreen() {
        // Runs during composition, so it can fire on every recomposition until features arrive.
        // The old subscription is disposed first so repeated recompositions never stack requests.
        // The result is written into the existing list in place rather than by assigning a new
        // value.
        if (featuresData.value.isEmpty()) {
            disposableFeatures?.dispose()
            disposableFeatures = viewModel.getUserFeaturesData().subscribe { data ->
                featuresData.value.clear()
                featuresData.value.addAll(data)
            }
        }
        val isListEditing = remember { mutableStateOf(false) }
        // Drafts selected while editing. The count shown in the header is kept separately in
        // draftsSelect, so the two must be cleared together, as the cancel button does.
        val drafts2Delete = remember { mutableListOf<DraftCard>() }
        val draftsSelect = remember { mutableStateOf(0) }
        val startDeleting = remember { mutableStateOf(false) }
        // Countdown state lives in remember, so it survives recomposition. It is reset each time
        // deletion is started.
        val countdownLeft = remember { mutableStateOf(DRAFTS_DELETING_DELAY) }
        val countdownProgress = remember { mutableStateOf(100f) }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            if (isListEditing.value) {
                Spacer(Modifier.height(8.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 0.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Cancelling edit mode drops the whole selection, both the list and its count.
                    IconButton(onClick = {
                        isListEditing.value = false
                        drafts2Delete.clear()
                        draftsSelect.value = 0
                    }) {
                        Icon(Icons.Rounded.Clear, "")
                    }
                    if (draftsSelect.value > 0) {
                        Text(
                            draftsSelect.value.toString(),
                            style = MaterialTheme.typography.body1,
                        )
                    }
                    Spacer(Modifier.weight(1F).width(8.dp))
                    TextButton(
                        onClick = {
                            if (draftsSelect.value > 0) {
                                isListEditing.value = false
                                countdownLeft.value = DRAFTS_DELETING_DELAY
                                countdownProgress.value = 100f
                                startDeleting.value = true
                            }
                        }
                    ) {
                        Text("Удалить")
                    }
                }
            } else {
                Spacer(Modifier.height(16.dp))
                Text(
                    "Черновики",
                    color = Colors.textPrimary,
                    style = MaterialTheme.typography.h6
                )
            }
            Spacer(Modifier.height(16.dp))
            // The selected tab index and type are shared with FeatureTabs and DraftsList.
            // featureIndex also selects the entity filter for both loads.
            val featureIndex = remember { mutableStateOf(0) }
            val featureType = remember { mutableStateOf(EntityType.ANY) }
            Card(
                modifier = Modifier.fillMaxHeight(),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                elevation = 8.dp,
            ) {

                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    if (drafts.value == null) {
                        Spacer(Modifier.height(16.dp))
                        PlaceholderDraft()
                        PlaceholderDraft()
                        PlaceholderDraft()
                        Spacer(Modifier.height(16.dp))
                        disposable?.dispose()
                        // Tab 1 shows persons, tab 2 vehicles, any other tab shows all drafts
                        val feature = when (featureIndex.value) {
                            1 -> EntityType.PERSON
                            2 -> EntityType.VEHICLE
                            else -> null
                        }
                        // A null list is the "not loaded yet" state: this branch runs on every
                        // recomposition while drafts stays null, so the previous subscription is
                        // disposed first to keep only one request in flight. Offset 0 requests the
                        // first page.
                        disposable = viewModel.getDrafts(feature, 0)
                            .subscribe(::draftsLoaded, ::draftsFailed)
                    } else if (drafts.value?.isEmpty() == true && !isDraftsListRefreshing.value) {
                        SwipeRefresh(
                            state = rememberSwipeRefreshState(isDraftsListRefreshing.value),
                            onRefresh = {
                                refreshDrafts()
                            },
                            modifier = Modifier.fillMaxSize(),
                            indicator = { state, trigger ->
                                SwipeRefreshIndicator(
                                    state = state,
                                    refreshTriggerDistance = trigger,
                                    backgroundColor = Colors.purple,
                                    contentColor = Colors.white,
                                )
                            },
                        ) {
                            DraftsListEmpty()
                        }
                    } else if (isDraftsListRefreshing.value) {
                        Spacer(Modifier.height(16.dp))
                        PlaceholderDraft()
                        PlaceholderDraft()
                        PlaceholderDraft()
                        Spacer(Modifier.height(16.dp))
                        // A refresh always restarts paging from the first page, so the stored
                        // offset is reset before the reload request.
                        offsetDrafts = 0
                        // Like the initial load, this branch re-runs while isDraftsListRefreshing
                        // stays true, so any earlier reload is disposed before a new one starts.
                        draftsReloadDisposable?.dispose()
                        // Same mapping as the initial load: index 1 is persons, index 2 is
                        // vehicles, any other index passes null.
                        val feature = when (featureIndex.value) {
                            1 -> EntityType.PERSON
                            2 -> EntityType.VEHICLE
                            else -> null
                        }
                        draftsReloadDisposable = viewModel.getDrafts(feature, 0)
                            .subscribe(::draftsReloaded, ::draftsReloadFailed)
                    } else {
                        // Tabs appear only when the user has more than one feature. With a single
                        // feature, a spacer keeps the same top gap.
                        if (featuresData.value.size > 1) {
                            FeatureTabs(
                                1,
                                featureIndex,
                                featureType,
                                user.value
                            ) { selectFeature(it) }
                        } else {
                            Spacer(Modifier.height(16.dp))
                        }
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                            contentAlignment = Alignment.TopStart
                        ) {
                            SwipeRefresh(
                                state = rememberSwipeRefreshState(isDraftsListRefreshing.value),
                                onRefresh = {
                                    refreshDrafts()
                                },
                                modifier = Modifier.fillMaxSize(),
                                indicator = { state, trigger ->
                                    SwipeRefreshIndicator(
                                        state = state,
                                        refreshTriggerDistance = trigger,
                                        backgroundColor = Colors.purple,
                                        contentColor = Colors.white
                                    )
                                }
                            ) {
                                DraftsList(this@MainActivity, featureIndex,  drafts2Delete, draftsSelect, isListEditing, startDeleting)
                            }
                            // The countdown card is drawn in the same Box after the list, so it
                            // overlays the list bottom-centre instead of pushing it.
                            if (startDeleting.value) {
                                Box(
                                    modifier = Modifier
                                        .padding(horizontal = 12.dp, vertical = 16.dp)
                                        .fillMaxSize(),
                                    contentAlignment = Alignment.BottomCenter
                                ) {
                                    Card(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(56.dp),
                                        shape = RoundedCornerShape(4.dp),
                                        backgroundColor = Colors.purpleDark,
                                        elevation = 4.dp,
                                    ) {
                                        DeleteCountdown(
                                            countdownLeft,
                                            this@MainActivity,
                                            startDeleting,
                                            isListEditing
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }}
