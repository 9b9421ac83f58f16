/*
 * Holds fixed composable content blocks: two tinted icons and three status rows that share one
 * layout. Each row lambda runs in a RowScope, so its label can use weight(1f) to fill the space
 * between the circle marker and the trailing more icon, with long labels cut by an ellipsis. The
 * blocks take no parameters and read only Colors and the theme typography, so each can be kept as
 * a single val and passed in wherever slot content is needed.
 */
package ru.velbelix.lk.ui.compose.instruction

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.Circle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.velbelix.lk.ui.compose.Colors

/**
 * The members are created once, when the object is first used, and reused on every composition.
 */
internal object ComposableSingletonsUserInstructionActivityKt {
  // Back arrow icon
  internal val lambda_1: @Composable () -> Unit = {
    Icon(Icons.Filled.ArrowBackIosNew, null, tint = Colors.secondary)
  }

  // Drop-down arrow icon
  internal val lambda_2: @Composable () -> Unit = {
    Icon(Icons.Filled.ArrowDropDown, null, tint = Colors.textCaption)
  }

  // Status row: colored circle marker, label and a "more" icon
  internal val lambda_3: @Composable RowScope.() -> Unit = {
    Box {
      // Box stacks children in order, so this filled circle is drawn first and the outlined circle
      // after it draws a light gray ring over its edge.
      Icon(Icons.Filled.Circle, null, tint = Color.White)
      Icon(Icons.Outlined.Circle, null, tint = Color.LightGray)
    }
    Text("\u0411\u0435\u0437 \u043f\u0430\u043f\u043a\u0438",
        modifier = Modifier.weight(1f).padding(horizontal = 8.dp, vertical = 0.dp),
        color = Colors.textPrimary, overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.body1)
    Icon(Icons.Filled.MoreVert, null, tint = Color.Gray)
  }

  /**
   * Same layout as lambda_3, with only the fill tint and label changed, so a layout change has to
   * be made in all three rows.
   */
  internal val lambda_4: @Composable RowScope.() -> Unit = {
    Box {
      // The green fill is what tells this status apart.
      Icon(Icons.Filled.Circle, null, tint = Color.Green)
      Icon(Icons.Outlined.Circle, null, tint = Color.LightGray)
    }
    Text("\u041f\u0440\u043e\u0432\u0435\u0440\u0435\u043d\u043e",
        modifier = Modifier.weight(1f).padding(horizontal = 8.dp, vertical = 0.dp),
        color = Colors.textPrimary, overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.body1)
    Icon(Icons.Filled.MoreVert, null, tint = Color.Gray)
  }

  internal val lambda_5: @Composable RowScope.() -> Unit = {
    Box {
      // The red fill is what tells this status apart.
      Icon(Icons.Filled.Circle, null, tint = Color.Red)
      Icon(Icons.Outlined.Circle, null, tint = Color.LightGray)
    }
    Text("\u041e\u0442\u043b\u043e\u0436\u0435\u043d\u043e",
        modifier = Modifier.weight(1f).padding(horizontal = 8.dp, vertical = 0.dp),
        color = Colors.textPrimary, overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.body1)
    Icon(Icons.Filled.MoreVert, null, tint = Color.Gray)
  }
}
