/*
 * Starts creation of a folder: logs an analytics event, selects a blank Folder and switches the
 * activity's state.
 */
package ru.velbelix.lk.ui.compose.reports

import ru.velbelix.lk.entity.client.Folder
import ru.velbelix.lk.util.AnalyticsUtil

class NewFolderAction(private val activity: FoldersActivity) : () -> Unit {
    override fun invoke() {
        // With no active report, params is null, so user fields are skipped and the event is
        // logged without params.
        val params = activity.activeReport?.toAnalyticsParams()
        params?.putAll(activity.user.toAnalyticsBundle())
        AnalyticsUtil.logEvent(
            "report_folder_new", params
        )
        // Start editing a new, empty folder
        activity.selectedFolder.value = Folder()
        activity.state.value = 1
    }
}
