package ru.velbelix.lk.ui.compose.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import ru.velbelix.lk.ui.BaseActivity
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.check.BackgroundDecor

// Main app screen: lays out the bottom sheet, the content area and the section navigation.
class MainActivity : BaseActivity() {

    /**
     * Assigned only inside AppMainScreen, so reading it before that composable first runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetState: ModalBottomSheetState
    lateinit var coroutineScope: CoroutineScope
    val isInternetError: MutableState<Boolean> = mutableStateOf(false)

    val navigationIndex: MutableState<Int> = mutableStateOf(0)

    @Composable
    fun AppMainScreen() {
        // Reassigned on every recomposition; remember returns the same state object each time, so
        // the field keeps pointing at the sheet actually shown.
        bottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
        )
        // Scope is tied to this composition and cancelled when it leaves, so coroutines launched
        // through it stop with the screen.
        coroutineScope = rememberCoroutineScope()
        val modalSheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
        ModalBottomSheetLayout(
            sheetContent = { AppBottomSheet({ appMainScreenClose() }, { appMainScreenFullReport() }, { appMainScreenEditFolder() }, { appMainScreenShare() }, navigationIndex) },
            sheetState = bottomSheetState,
            sheetShape = modalSheetShape,
            sheetElevation = 16.dp,
        ) {
            Box(modifier = Modifier.background(Colors.background)) {
                // When true, the error card replaces the whole content area, including the
                // navigation bar.
                if (isInternetError.value) {
                    Box(modifier = Modifier.padding(horizontal = 0.dp, vertical = 32.dp)) {
                        Card(
                            modifier = Modifier.fillMaxHeight(),
                            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                            elevation = 8.dp
                        ) {
                            appMainScreenCardContent(this@MainActivity)
                        }
                    }
                } else {
                    // Decor is drawn first so the Column paints over it; index 1 gets a plain
                    // background.
                    if (navigationIndex.value != 1) BackgroundDecor()
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Weight 1f gives this column all height left after Navigation, keeping
                        // the bar at the bottom.
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Values outside 0..3 render an empty content area with navigation
                            // still shown.
                            when (navigationIndex.value) {
                                0 -> ArticlesListScreen()
                                1 -> ReportsScreen()
                                2 -> DraftsScreen()
                                3 -> MoreScreen()
                            }
                        }
                        Navigation(navigationIndex, { appMainScreenNavigation(it) })
                    }
                }
            }
        }
    }
}
