/*
 * Keeps fixed composable lambdas as vals of one object, so each call site that passes one as a
 * slot argument gets the same instance every time instead of a new lambda per recomposition. None
 * of them captures outer state: each uses only its parameters, constants, theme values and
 * resources. The two-parameter ones fit a slot typed (SwipeRefreshState, Dp) and draw the
 * pull-to-refresh indicator. The ones with a RowScope receiver can only be passed to slots that
 * supply a Row scope, such as Material button content. The others are icons or white texts for
 * plain content slots.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.ArrowForwardIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import ru.velbelix.lk.R
import ru.velbelix.lk.ui.compose.Colors

internal object ComposableSingletonsMainActivityKt {

    /**
     * Passes the state and trigger distance through unchanged and only sets the indicator's
     * content color to green.
     */
    internal val `lambda-1`: @Composable (SwipeRefreshState, Dp) -> Unit =
        { swipe: SwipeRefreshState, triggerPoint: Dp ->
            SwipeRefreshIndicator(
                swipe,
                triggerPoint,
                contentColor = Colors.Green
            )
        }

    /**
     * Behaves exactly like lambda-1, as do lambda-4, lambda-5, lambda-10 and lambda-11, so a
     * change to the indicator look has to be repeated in all six.
     */
    internal val `lambda-2`: @Composable (SwipeRefreshState, Dp) -> Unit =
        { swipe: SwipeRefreshState, triggerPoint: Dp ->
            SwipeRefreshIndicator(
                swipe,
                triggerPoint,
                contentColor = Colors.Green
            )
        }

    /**
     * A null contentDescription marks the icon as decorative for accessibility services, so the
     * slot it fills needs its own description if one is wanted.
     */
    internal val `lambda-3`: @Composable () -> Unit =
        {
            Icon(
                Icons.Filled.Close,
                contentDescription = null,
                tint = Colors.Secondary
            )
        }

    internal val `lambda-4`: @Composable (SwipeRefreshState, Dp) -> Unit =
        { swipe: SwipeRefreshState, triggerPoint: Dp ->
            SwipeRefreshIndicator(
                swipe,
                triggerPoint,
                contentColor = Colors.Green
            )
        }

    internal val `lambda-5`: @Composable (SwipeRefreshState, Dp) -> Unit =
        { swipe: SwipeRefreshState, triggerPoint: Dp ->
            SwipeRefreshIndicator(
                swipe,
                triggerPoint,
                contentColor = Colors.Green
            )
        }

    /**
     * The text is white, so it is only readable on a dark surface supplied by the caller; lambda-7
     * follows the same rule.
     */
    internal val `lambda-6`: @Composable () -> Unit =
        {
            Text(
                "Отчет в процессе формирования, нажмите кнопку \"Полный отчет\" позднее",
                color = Color.White
            )
        }

    internal val `lambda-7`: @Composable () -> Unit =
        {
            Text(
                "Выбранные проверки запущены",
                color = Color.White
            )
        }

    /**
     * Draws the same close icon as lambda-3 but tinted TextPrimary; lambda-18 uses TextCaption
     * instead.
     */
    internal val `lambda-8`: @Composable () -> Unit =
        {
            Icon(
                Icons.Filled.Close,
                contentDescription = null,
                tint = Colors.TextPrimary
            )
        }

    internal val `lambda-9`: @Composable RowScope.() -> Unit =
        {
            Text(
                "УДАЛИТЬ",
                color = Colors.TextPrimary
            )
        }

    internal val `lambda-10`: @Composable (SwipeRefreshState, Dp) -> Unit =
        { swipe: SwipeRefreshState, triggerPoint: Dp ->
            SwipeRefreshIndicator(
                swipe,
                triggerPoint,
                contentColor = Colors.Green
            )
        }

    internal val `lambda-11`: @Composable (SwipeRefreshState, Dp) -> Unit =
        { swipe: SwipeRefreshState, triggerPoint: Dp ->
            SwipeRefreshIndicator(
                swipe,
                triggerPoint,
                contentColor = Colors.Green
            )
        }

    /**
     * No color is given, so the text takes its color from the theme style or the surrounding
     * content color of the slot it fills.
     */
    internal val `lambda-12`: @Composable RowScope.() -> Unit =
        {
            Text(
                "ОТМЕНА"
            )
        }

    internal val `lambda-13`: @Composable () -> Unit =
        {
            Icon(
                Icons.Outlined.ArrowForwardIos,
                contentDescription = null,
                tint = Colors.Secondary
            )
        }

    /**
     * The caller's Row lays out the icon first, with 16dp on each side, and fillMaxWidth then
     * gives the text all width left over, so the label starts after the icon and stays
     * left-aligned.
     */
    internal val `lambda-14`: @Composable RowScope.() -> Unit =
        {
            Icon(
                painterResource(R.drawable.ic_more_logout),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                tint = Colors.Red
            )
            Text(
                "Выход",
                Modifier.fillMaxWidth(),
                textAlign = TextAlign.Left,
                style = MaterialTheme.typography.subtitle1
            )
        }

    /**
     * The 16dp vertical padding makes the whole row taller and easier to tap. Lambda-16 and
     * lambda-17 differ from this one only in their text, so style changes must be kept in step
     * across all three.
     */
    internal val `lambda-15`: @Composable RowScope.() -> Unit =
        {
            Text(
                "Просмотреть полный отчет",
                Modifier
                    .padding(horizontal = 0.dp, vertical = 16.dp)
                    .fillMaxWidth(),
                color = Colors.TextPrimary,
                style = MaterialTheme.typography.body1
            )
        }

    internal val `lambda-16`: @Composable RowScope.() -> Unit =
        {
            Text(
                "Переместить в папку",
                Modifier
                    .padding(horizontal = 0.dp, vertical = 16.dp)
                    .fillMaxWidth(),
                color = Colors.TextPrimary,
                style = MaterialTheme.typography.body1
            )
        }

    internal val `lambda-17`: @Composable RowScope.() -> Unit =
        {
            Text(
                "Поделиться отчетом",
                Modifier
                    .padding(horizontal = 0.dp, vertical = 16.dp)
                    .fillMaxWidth(),
                color = Colors.TextPrimary,
                style = MaterialTheme.typography.body1
            )
        }

    internal val `lambda-18`: @Composable () -> Unit =
        {
            Icon(
                Icons.Filled.Close,
                contentDescription = null,
                tint = Colors.TextCaption
            )
        }
}
