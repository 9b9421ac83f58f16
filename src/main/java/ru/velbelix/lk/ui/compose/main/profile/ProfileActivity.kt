package ru.velbelix.lk.ui.compose.main.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import ru.velbelix.lk.ui.compose.Colors

/**
 * Both back-arrow icons pass a null contentDescription, so accessibility services skip them.
 */
private val lambda1 =
    @Composable {
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }

private val lambda2 =
    @Composable {
        // Tinted with Colors.secondary, unlike the untinted back arrows.
        Icon(Icons.Filled.Edit, contentDescription = null, tint = Colors.secondary)
    }

/**
 * Scoped to RowScope because Modifier.weight needs a Row receiver; the label takes the row's spare
 * width.
 */
private val lambda3: @Composable RowScope.() -> Unit =
    {
        Text("СБРОСИТЬ", modifier = Modifier.weight(1f), textAlign = TextAlign.Left)
    }

private val lambda4 =
    @Composable {
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }

private val lambda5: @Composable RowScope.() -> Unit =
    {
        Text("СБРОСИТЬ ПАРОЛЬ")
    }
