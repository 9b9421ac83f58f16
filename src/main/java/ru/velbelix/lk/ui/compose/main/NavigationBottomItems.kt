/*
 * Builds the main screen's four bottom navigation tabs, all driven by one shared MutableState
 * index. A tab counts as selected when navigationIndex.value equals its position (0 to 3). The
 * same comparison picks purple or Colors.navTabUnselected for that tab's icon and label. Because
 * every tab reads the state, the whole row recomposes when the index changes. Clicks hand the
 * tapped position to navigationCallback instead of changing navigationIndex directly.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.outlined.BorderColor
import androidx.compose.material.icons.outlined.InsertDriveFile
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.util.AnalyticsUtil

/**
 * The RowScope receiver is needed because BottomNavigationItem is itself a RowScope extension, so
 * this can only be called inside a row such as a BottomNavigation bar.
 */
@Composable
fun RowScope.NavigationBottomItems(
    navigationIndex: MutableState<Int>,
    navigationCallback: ((Int) -> Unit),
    activity: MainActivity
) {
    // Tab 0 gets its click handler from navigationCheckClick with the activity.
    BottomNavigationItem(
        selected = navigationIndex.value == 0,
        onClick = navigationCheckClick(navigationCallback, activity),
        icon = {
            Icon(
                imageVector = Icons.Filled.Add, contentDescription = null, modifier = Modifier
                    .size(24.dp), tint = if (navigationIndex.value == 0) Colors.purple
                else Colors.navTabUnselected
            )
        },
        label = {
            Text(
                text = "Проверка", color = if (navigationIndex.value == 0) Colors.purple
                else Colors.navTabUnselected, overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    )
    // Tab 1 first calls navigationCallback(1) and only then logs the "menu_reports" event. The
    // cast requires activity.user.value to hold a User at tap time; a null or any other type makes
    // it throw.
    BottomNavigationItem(
        selected = navigationIndex.value == 1,
        onClick = {
            navigationCallback(1)
            // METRIC Reports Tab
            AnalyticsUtil.logEvent(
                "menu_reports", (activity.user.value as User).toAnalyticsBundle()
            )
        },
        icon = {
            Icon(
                imageVector = Icons.Outlined.InsertDriveFile, contentDescription = null, modifier = Modifier
                    .size(24.dp), tint = if (navigationIndex.value == 1) Colors.purple
                else Colors.navTabUnselected
            )
        },
        label = {
            Text(
                text = "Отчеты", color = if (navigationIndex.value == 1) Colors.purple
                else Colors.navTabUnselected, overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    )
    // Tab 2 only reports its position to navigationCallback and logs no analytics event.
    BottomNavigationItem(
        selected = navigationIndex.value == 2,
        onClick = { navigationCallback(2) },
        icon = {
            Icon(
                imageVector = Icons.Outlined.BorderColor, contentDescription = null, modifier = Modifier
                    .size(24.dp), tint = if (navigationIndex.value == 2) Colors.purple
                else Colors.navTabUnselected
            )
        },
        label = {
            Text(
                text = "Черновики", color = if (navigationIndex.value == 2) Colors.purple
                else Colors.navTabUnselected, overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    )
    // Tab 3 takes both its click handler and its icon from helper functions. The icon helper gets
    // the whole MutableState rather than a precomputed colour. The label still follows the same
    // index-equals-3 colour rule as the other tabs.
    BottomNavigationItem(
        selected = navigationIndex.value == 3,
        onClick = navigationMoreClick(navigationCallback),
        icon = navigationMoreIcon(navigationIndex),
        label = {
            Text(
                text = "Ещё", color = if (navigationIndex.value == 3) Colors.purple
                else Colors.navTabUnselected, overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    )
}
