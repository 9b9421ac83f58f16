package ru.velbelix.lk.ui.compose.main

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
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
import java.util.ArrayList
import ru.velbelix.lk.R
import ru.velbelix.lk.entity.client.Article
import ru.velbelix.lk.entity.client.EntityType
import ru.velbelix.lk.entity.user.FeatureType
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.model.data.server.ServerError
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.Placeholder
import ru.velbelix.lk.ui.compose.PlaceholderArticle
import ru.velbelix.lk.ui.compose.check.MainButton
import ru.velbelix.lk.ui.compose.search.SearchReportActivity
import timber.log.Timber

/**
 * Main screen where the user picks checks for a search. Most of the state lives in Compose state
 * holders that other parts of the activity set up.
 */
class MainActivity : BaseActivity() {

    /**
     * Starts as User.NULL until a real user is assigned, so readers always get a non-null value.
     */
    val user = mutableStateOf(User.NULL)
    private var isShowingFiltersReport = false
    private var disposableFeatures: Disposable? = null
    private var disposableArticles: Disposable? = null
    private var disposable: Disposable? = null
    private var internetErrorCallback: (() -> Unit)? = null
    private lateinit var isInternetError: MutableState<Boolean>
    private lateinit var query: MutableState<String?>
    private lateinit var searchQueryLauncher: ActivityResultLauncher<Intent>
    private lateinit var featuresData: MutableState<ArrayList<FeatureType>>
    private lateinit var reportsTabIndex: MutableState<Int>
    private lateinit var isReportListRefreshing: MutableState<Boolean>

    @Composable
    fun ArticlesListScreen() {
        val tabIndex = remember { mutableStateOf(0) }
        val selectedType = remember { mutableStateOf(EntityType.ANY) }
        val checkDatas = remember { arrayListOf<Article>() }
        val openChecks = remember { arrayListOf<Article>() }
        val isAnyCheckSelected = remember { mutableStateOf(false) }
        val isRefreshing = remember { mutableStateOf(false) }
        val incompatibleUids = remember { arrayListOf<String>() }
        val uidEnabledMap = remember { mutableMapOf<String, MutableState<Boolean>>() }

        // Retrying only clears the error flag. The next recomposition then issues the request
        // again.
        fun onInternetRetry() {
            isInternetError.value = false
        }

        // The composable body runs again on every recomposition. Features are therefore fetched
        // only while the list is empty, and any earlier subscription is disposed first so two
        // loads never write into the same list.
        if (featuresData.value.isEmpty()) {
            disposableFeatures?.dispose()
            disposableFeatures = viewModel.getUserFeaturesData().subscribe {
                featuresData.value.clear()
                featuresData.value.addAll(it)
            }
        }
        // This runs on every recomposition as well. The previous article request is disposed
        // before a new one starts. Each successful load rebuilds uidEnabledMap with every check
        // enabled.
        disposableArticles?.dispose()
        disposableArticles = viewModel.getCheckData(true).subscribe({
            // A null list means nothing has loaded yet and drives the placeholder branch below.
            // After the first load the same list instance is refilled in place.
            if (articles.value == null) {
                articles.value = ArrayList()
            } else {
                articles.value?.clear()
            }
            articles.value?.addAll(it)
            uidEnabledMap.clear()
            articles.value?.forEach { article ->
                uidEnabledMap[article.uid] = mutableStateOf(true)
            }
        }, {
            Timber.e(it)
            // A ServerError is only logged. Any other failure is treated as a connectivity problem
            // and raises the internet error flag.
            if (it !is ServerError) {
                isInternetError.value = true
                internetErrorCallback = {
                    onInternetRetry()
                }
            }
        })

        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {

            Spacer(Modifier.height(16.dp))

            Text(
                text = "Шаг 1/2",
                color = Colors.secondary,
                style = MaterialTheme.typography.caption
            )

            Spacer(Modifier.height(8.dp))

            Text(
                text = "Выберите проверку",
                color = Colors.textPrimary,
                style = MaterialTheme.typography.h6
            )

            Spacer(Modifier.height(16.dp))

            Card(
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
                modifier = Modifier
                    .fillMaxHeight(),
                elevation = 8.dp
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // First-load state: skeleton items are shown while the features and checks
                    // load.
                    if (articles.value == null) {
                        Spacer(Modifier.height(16.dp))
                        PlaceholderArticle()
                        PlaceholderArticle()
                        PlaceholderArticle()
                        Spacer(Modifier.weight(1f))
                        Placeholder()
                        Spacer(Modifier.height(16.dp))

                        fun loadFirstScreenData() {
                            disposableFeatures?.dispose()
                            disposableFeatures = viewModel.getUserFeaturesData().subscribe {
                                featuresData.value.clear()
                                featuresData.value.addAll(it)
                            }
                            // Only start loading when no request is still running
                            if (disposableArticles == null || disposableArticles!!.isDisposed) {
                                disposableArticles?.dispose()
                                disposableArticles = viewModel.getCheckData(true).subscribe({
                                    articles.value = ArrayList(it)
                                }, {
                                    Timber.e(it)
                                    if (it !is ServerError) {
                                        isInternetError.value = true
                                        internetErrorCallback = {
                                            onInternetRetry()
                                        }
                                    }
                                })
                            }
                        }

                        loadFirstScreenData()
                    } else if (articles.value?.isEmpty() == true && !isRefreshing.value) {
                        SwipeRefresh(
                            state = rememberSwipeRefreshState(isRefreshing.value),
                            onRefresh = { isRefreshing.value = true },
                            modifier = Modifier
                                .fillMaxSize(),
                            indicator = { state, refreshTrigger ->
                                SwipeRefreshIndicator(
                                    state = state,
                                    refreshTriggerDistance = refreshTrigger,
                                    fade = true,
                                    scale = true,
                                    backgroundColor = Colors.swipeBackground,
                                    contentColor = Colors.secondary
                                )
                            },
                        ) {
                            AnyErrorCompose(R.raw.lottie_cloud_error, getString(R.string.swipe_to_refresh))
                        }
                    } else if (isRefreshing.value) {
                        // Tabs appear only when the user has more than one feature.
                        if (featuresData.value.size > 1) {
                            FeatureTabs(0, _tabIndex = tabIndex, selectedType = selectedType, user = user.value)
                        }
                        Spacer(Modifier.height(16.dp))
                        PlaceholderArticle()
                        PlaceholderArticle()
                        PlaceholderArticle()
                        Spacer(Modifier.weight(1f))
                        Placeholder()
                        Spacer(Modifier.height(16.dp))
                        fun loadFirstScreenData() {
                            disposableFeatures?.dispose()
                            disposableFeatures = viewModel.getUserFeaturesData(true).subscribe {
                                featuresData.value.clear()
                                featuresData.value.addAll(it)
                            }
                            disposableArticles?.dispose()
                            disposableArticles = viewModel.getCheckData(true).subscribe({
                                articles.value = ArrayList(it)
                                incompatibleUids.clear()
                                checkDatas.clear()
                                selectedType.value = EntityType.ANY
                                isAnyCheckSelected.value = false
                                isRefreshing.value = false
                            }, {
                                Timber.e(it)
                                incompatibleUids.clear()
                                checkDatas.clear()
                                selectedType.value = EntityType.ANY
                                isAnyCheckSelected.value = false
                                isRefreshing.value = false
                                // Unlike the first load, a refresh failure sets no retry callback.
                                if (it !is ServerError) {
                                    isInternetError.value = true
                                }
                            })
                        }

                        loadFirstScreenData()
                    } else {
                        if (featuresData.value.size > 1) {
                            // Changing tabs drops every selection. It re-enables only the checks
                            // that match the current entity type, or all of them when the type is
                            // ANY.
                            FeatureTabs(0, _tabIndex = tabIndex, selectedType = selectedType, user = user.value) {
                                checkDatas.clear()
                                incompatibleUids.clear()
                                articles.value?.forEach { article ->
                                    uidEnabledMap[article.uid]?.value = article.entityType == selectedType.value || selectedType.value == EntityType.ANY
                                }
                            }
                        } else {
                            Spacer(Modifier.height(16.dp))
                        }

                        // Tab 1 shows person checks, tab 2 vehicle checks, any other tab shows all
                        val articlesTabList = when (tabIndex.value) {
                            1 -> articles.value?.filter { it.entityType == EntityType.PERSON }
                            2 -> articles.value?.filter { it.entityType == EntityType.VEHICLE }
                            else -> articles.value
                        } ?: listOf()
                        // A check is enabled when it is compatible with the selection and fits the selected entity type
                        articles.value?.let {
                            for (i in it) {
                                uidEnabledMap[i.uid]?.value = !incompatibleUids.contains(i.uid) && (i.entityType == selectedType.value || selectedType.value == EntityType.ANY)
                            }
                        }
                        Box(
                            contentAlignment = Alignment.TopStart,
                            modifier = Modifier.fillMaxSize()
                        ) {
                            SwipeRefresh(
                                state = rememberSwipeRefreshState(isRefreshing.value),
                                onRefresh = { isRefreshing.value = true },
                                modifier = Modifier
                                    .fillMaxSize(),
                                indicator = { state, refreshTrigger ->
                                    SwipeRefreshIndicator(
                                        state = state,
                                        refreshTriggerDistance = refreshTrigger,
                                        fade = true,
                                        scale = true,
                                        backgroundColor = Colors.swipeBackground,
                                        contentColor = Colors.secondary
                                    )
                                },
                            ) {
                                Column(
                                    Modifier
                                        .padding(bottom = 64.dp)
                                        .fillMaxSize()
                                        .verticalScroll(rememberScrollState()),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    // Toggles whether a check is incompatible. A uid is left
                                    // untouched while it is selected itself or belongs to the
                                    // dependency group of a selected open check, so selected items
                                    // never get disabled under the user. Because it toggles,
                                    // calling it twice for the same uid restores the previous
                                    // state.
                                    fun setArticleIncompatible(uid: String) {
                                        if (checkDatas.any { it.uid == uid } || openChecks.any { checkData -> checkData.dependenciesGroup?.any { it.uid == uid } == true }) {
                                            return
                                        }
                                        if (incompatibleUids.contains(uid)) {
                                            incompatibleUids.remove(uid)
                                        } else {
                                            incompatibleUids.add(uid)
                                        }
                                    }

                                    // groupBy keeps categories in the order their first check
                                    // appears, so the headers follow the server order.
                                    articlesTabList
                                        .groupBy { it.category.categoryName }
                                        .forEach { categoryEntry ->

                                            itemTitle(categoryEntry.key)

                                            categoryEntry.value
                                                .forEach { checkData ->
                                                    itemCheck(
                                                        checkData,
                                                        uidEnabledMap[checkData.uid]?.value != false,
                                                        { isSelected ->
                                                            if (isSelected) {
                                                                // Open checks are tracked apart from regular ones.
                                                                // They count toward the selection but are not passed
                                                                // to the search screen.
                                                                if (checkData.isOpen) {
                                                                    openChecks.add(checkData)
                                                                } else {
                                                                    checkDatas.add(checkData)
                                                                }
                                                                // Selecting any check locks the entity type to that
                                                                // check's type, which disables checks of other
                                                                // types. Deselecting returns to ANY only when
                                                                // nothing is left selected.
                                                                selectedType.value = checkData.entityType
                                                            } else {
                                                                if (checkData.isOpen) {
                                                                    openChecks.remove(checkData)
                                                                } else {
                                                                    checkDatas.remove(checkData)
                                                                }
                                                                if (checkDatas.isEmpty() && openChecks.isEmpty()) {
                                                                    selectedType.value = EntityType.ANY
                                                                }
                                                            }
                                                            // Dependencies are toggled on both select and
                                                            // deselect, so deselecting a check undoes the
                                                            // incompatibilities its selection added. For
                                                            // example, selecting A with dependency B disables B,
                                                            // and deselecting A enables B again.
                                                            checkData.dependenciesGroup?.forEach {
                                                                setArticleIncompatible(it.uid)
                                                            }
                                                            // This drives the highlighted state of the submit
                                                            // button.
                                                            isAnyCheckSelected.value = checkDatas.isNotEmpty() || openChecks.isNotEmpty()
                                                        }
                                                    )
                                                }
                                        }

                                    Spacer(Modifier.height(24.dp))
                                }
                            }

                            fun onCheckSubmit() {
                                val intent = Intent(this@MainActivity, SearchReportActivity::class.java).apply {
                                    // Only the text of the regular (non-open) selected checks is
                                    // sent, under the "checkDatas" extra.
                                    putExtra("checkDatas", checkDatas.map { it.text }.toTypedArray())
                                }
                                // The flag is set before launching so the result handling knows
                                // the filter screen was opened.
                                isShowingFiltersReport = true
                                searchQueryLauncher.launch(intent)
                            }

                            Box(
                                contentAlignment = Alignment.TopStart,
                                modifier = Modifier
                                    .padding(16.dp)
                                    .align(Alignment.BottomCenter)
                            ) {
                                val isSubmitEnabled = remember { mutableStateOf(false) }

                                MainButton(
                                    textLabel = "Проверить",
                                    isHighlighted = isAnyCheckSelected,
                                    isEnabled = isSubmitEnabled,
                                    onClick = ::onCheckSubmit
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Exposes the launcher assigned through the setter. Calling this before the setter throws,
     * because the property is lateinit.
     */
    fun getSearchQueryLauncher(): ActivityResultLauncher<Intent> {
        return searchQueryLauncher
    }

    fun setSearchQueryLauncher(searchQueryLauncher: ActivityResultLauncher<Intent>) {
        this.searchQueryLauncher = searchQueryLauncher
    }

    /**
     * The refresh flag is set to false and then to true, so observers see a change even if it was
     * already true. The reports tab goes back to the first tab for the new query.
     */
    private fun onSearchQueryChanged(newQuery: String? = null) {
        isReportListRefreshing.value = false
        query.value = newQuery
        reportsTabIndex.value = 0
        isReportListRefreshing.value = true
    }

    /**
     * Opens the search screen with the current query, which may be null, under the "query" extra.
     */
    private fun showSearch() {
        isShowingFiltersReport = true
        searchQueryLauncher.launch(Intent(this@MainActivity, SearchReportActivity::class.java).apply {
            putExtra("query", query.value)
        })
    }


}
