/*
 * Shows a row of three tabs whose selection is held in the caller's tabIndex state. Because of
 * that, a click changes the state directly and the caller sees the new value on the next
 * recomposition. Each click logs an analytics event chosen by selectedMainTab, then writes the new
 * index, then passes the same index to onTabClicked if one was given. selectedType decides which
 * of the second and third tabs can be clicked and how their labels are coloured.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import ru.velbelix.lk.entity.client.EntityType
import ru.velbelix.lk.entity.user.User
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.util.AnalyticsUtil

/**
 * tabIndex is expected to stay within 0..2, since TabRow uses it as selectedTabIndex to place its
 * indicator. When onTabClicked is left at its null default, the safe call skips it.
 */
@Composable
fun FeatureTabs(
    selectedMainTab: Int,
    tabIndex: MutableState<Int>,
    selectedType: MutableState<EntityType>,
    user: User,
    onTabClicked: ((Int) -> Unit)? = null
) {
    // The Box only adds a 16dp horizontal inset and keeps the row at the top start. The tab row
    // itself gets a transparent background.
    Box(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
        contentAlignment = Alignment.TopStart
    ) {
        TabRow(
            selectedTabIndex = tabIndex.value,
            backgroundColor = Color.Transparent,
            contentColor = Colors.purple,
            tabs = {
                Tab(
                    selected = tabIndex.value == 0,
                    onClick = {
                        when (selectedMainTab) {
                            // If selectedMainTab is neither 0 nor 1, the when logs nothing, but
                            // tabIndex is still set and the callback still runs.
                            0 -> AnalyticsUtil.logEvent(
                                "check1_all",
                                user.toAnalyticsBundle()
                            )

                            1 -> AnalyticsUtil.logEvent(
                                "reports_all",
                                user.toAnalyticsBundle()
                            )
                        }
                        tabIndex.value = 0
                        onTabClicked?.invoke(0)
                    },
                    modifier = Modifier.height(48.dp)
                ) {
                    // This first tab has no enabled condition, so it can always be clicked. Its
                    // label is therefore only ever purple when selected or the unselected colour
                    // otherwise.
                    Text(
                        "Все",
                        color = if (tabIndex.value == 0) Colors.purple else Colors.tabUnselected
                    )
                }

                Tab(
                    selected = tabIndex.value == 1,
                    onClick = {
                        when (selectedMainTab) {
                            0 -> AnalyticsUtil.logEvent(
                                "check1_person",
                                user.toAnalyticsBundle()
                            )

                            1 -> AnalyticsUtil.logEvent(
                                "check1_vehicle",
                                user.toAnalyticsBundle()
                            )
                        }
                        tabIndex.value = 1
                        onTabClicked?.invoke(1)
                    },
                    modifier = Modifier.height(48.dp),
                    enabled = selectedType.value == EntityType.PERSON || selectedType.value == EntityType.ANY
                ) {
                    // The label colour is checked in order: selected, then VEHICLE, then the rest.
                    // For example, with tabIndex 0 and selectedType VEHICLE the label uses
                    // tabDisabled. With ANY it uses tabUnselected. The tab is enabled only for
                    // PERSON or ANY.
                    Text(
                        "Физлица",
                        color =
                        if (tabIndex.value == 1) Colors.purple
                        else if (selectedType.value == EntityType.VEHICLE) Colors.tabDisabled
                        else Colors.tabUnselected
                    )
                }

                Tab(
                    selected = tabIndex.value == 2,
                    onClick = {
                        when (selectedMainTab) {
                            0 -> AnalyticsUtil.logEvent(
                                "reports_person",
                                user.toAnalyticsBundle()
                            )

                            1 -> AnalyticsUtil.logEvent(
                                "reports_vehicle",
                                user.toAnalyticsBundle()
                            )
                        }
                        tabIndex.value = 2
                        onTabClicked?.invoke(2)
                    },
                    modifier = Modifier.height(48.dp),
                    enabled = selectedType.value == EntityType.VEHICLE || selectedType.value == EntityType.ANY
                ) {
                    // This mirrors the second tab: PERSON both disables the tab and greys its
                    // label. VEHICLE and ANY leave it enabled.
                    Text(
                        "Транспорт",
                        color =
                        if (tabIndex.value == 2) Colors.purple
                        else if (selectedType.value == EntityType.PERSON) Colors.tabDisabled
                        else Colors.tabUnselected
                    )
                }
            }
        )
    }
}
