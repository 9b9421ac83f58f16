/*
 * Holds three fixed composables for Row-scoped slots, each drawing one full-width, centered purple
 * body text. Lambda-2 and lambda-3 draw the same text, and callers share each stored instance.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import ru.velbelix.lk.ui.compose.Colors

public object ComposableSingletonsNoArticlesNoReportsKt {
  /**
   * fillMaxWidth together with TextAlign.Center centers the text across the whole row.
   */
  internal val `lambda-1`: @Composable RowScope.() -> Unit = {
    Text("+7 (000) 000-00-00", Modifier.fillMaxWidth(), color = Colors.Purple,
        textAlign = TextAlign.Center, style = MaterialTheme.typography.body1)
  }

  internal val `lambda-2`: @Composable RowScope.() -> Unit = {
    Text("Чтобы начать работу, выберите проверку", Modifier.fillMaxWidth(), color = Colors.Purple,
        textAlign = TextAlign.Center, style = MaterialTheme.typography.body1)
  }

  internal val `lambda-3`: @Composable RowScope.() -> Unit = {
    Text("Чтобы начать работу, выберите проверку", Modifier.fillMaxWidth(), color = Colors.Purple,
        textAlign = TextAlign.Center, style = MaterialTheme.typography.body1)
  }
}
