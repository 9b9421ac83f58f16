/*
 * Shows a fixed Russian notice, in white, that the report is still being generated and the full
 * report button should be pressed later.
 */
package ru.velbelix.lk.ui.compose.reports

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun ReportDataProcessingText() {
    Text(
        text = "Отчет в процессе формирования, нажмите кнопку \"Полный отчет\" позднее",
        color = Color.White
    )
}
