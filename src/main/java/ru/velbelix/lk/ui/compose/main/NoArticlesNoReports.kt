/*
 * Builds full-screen placeholder states for a list with nothing to show: no connected checks, no
 * reports, no drafts, an empty search and a lost connection. Each stacks an illustration, one or
 * two messages and, except for the search case, one button whose action the caller supplies
 * through onClick. The screens share no state and read only drawables and the Colors palette.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.velbelix.lk.R
import ru.velbelix.lk.ui.compose.Colors
import ru.velbelix.lk.ui.compose.check.MainButton

/**
 * Shown when no checks are connected; the caller decides what tapping the call button does.
 */
@Composable
fun NoArticlesScreen(onClick: () -> Unit) {
    // fillMaxSize comes before verticalScroll, so the column fills its parent while the content
    // scrolls on short screens instead of being clipped. The column keeps start alignment, so the
    // texts center themselves with fillMaxWidth and TextAlign.Center.
    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(ScrollState(0))) {
        // fillMaxWidth, 48dp side padding and FillWidth scale the picture to the remaining width
        // at its aspect ratio; on a 360dp screen it is 264dp wide. A null contentDescription marks
        // it as decorative.
        Image(
            painter = painterResource(id = R.drawable.no_articles),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 48.dp, vertical = 16.dp),
            contentScale = ContentScale.FillWidth
        )

        Text(
            text = "Не подключена ни одна проверка",
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Secondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )

        Text(
            text = "Чтобы начать работу, свяжитесь с техподдержкой",
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            color = Colors.PurplePale,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )

        // With a start-aligned column, this button sits at the left edge, not under the centered
        // text.
        TextButton(onClick = onClick) {
            Text(
                "Позвонить",
                color = Colors.Colors1,
                fontSize = 14.sp,
                fontFamily = Montserrat,
                fontWeight = FontWeight(900),
                textAlign = TextAlign.Center,
            )
        }

    }
}

/**
 * Shown when there are no reports; onClick handles the button leading to articles.
 */
@Composable
fun NoReportsScreen(onClick: () -> Unit) {
    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(ScrollState(0))) {
        Image(
            painter = painterResource(id = R.drawable.no_reports),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 48.dp, vertical = 16.dp),
            contentScale = ContentScale.FillWidth
        )

        Text(
            text = "У вас нет отчетов",
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Secondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )


        // This label takes its size from FontSize.smallest16, while the sibling screens use a
        // literal 14.sp.
        TextButton(onClick = onClick) {
            Text(
                "Перейти к статьям",
                color = Colors.Colors1,
                fontSize = FontSize.smallest16,
                fontFamily = Montserrat,
                fontWeight = FontWeight(900),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Same layout and illustration as NoReportsScreen; only the heading differs.
 */
@Composable
fun NoDraftsScreen(onClick: () -> Unit) {
    Column(modifier = Modifier
        .fillMaxSize()
        .verticalScroll(ScrollState(0))) {
        Image(
            painter = painterResource(id = R.drawable.no_reports),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 48.dp, vertical = 16.dp),
            contentScale = ContentScale.FillWidth
        )

        Text(
            text = "Нет черновиков",
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Secondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )

        TextButton(onClick = onClick) {
            Text(
                "Перейти к статьям",
                color = Colors.Colors1,
                fontSize = 14.sp,
                fontFamily = Montserrat,
                fontWeight = FontWeight(900),
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Takes no callback, because an empty search result offers only a hint and no action.
 */
@Composable
fun NoReportsFoundScreen() {
    // This column centers its children, so the image keeps its intrinsic size instead of
    // stretching.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(ScrollState(0)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.no_reports_found),
            contentDescription = null,
            modifier = Modifier
                .padding(32.dp),
        )
        // padding(16.dp, 0.dp) gives 16dp left and right and none vertically.
        Text(
            text = "К сожалению, ничего не найдено по вашему запросу",
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 0.dp),
            color = Colors.TextPrimary,
            style = MaterialTheme.typography.h6
        )
        Text(
            text = "Проверьте правильность написания запроса, перефразируйте или уменьшите количество слов в нем",
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 16.dp),
            color = Colors.Secondary,
            style = MaterialTheme.typography.body1,
        )
    }
}

@Composable
fun NoInternetScreen(onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(ScrollState(0)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.no_internet),
            contentDescription = null,
            modifier = Modifier
                .padding(32.dp),
        )
        // Without fillMaxWidth these texts are only as wide as their content, so the column's
        // centering places them in the middle.
        Text(
            text = "Нет соединения",
            modifier = Modifier
                .padding(16.dp, 0.dp),
            color = Colors.Secondary,
            style = MaterialTheme.typography.h6,
        )
        Text(
            text = "Проверьте подключение к Интернету",
            modifier = Modifier
                .padding(16.dp, 16.dp),
            color = Colors.Secondary,
            style = MaterialTheme.typography.body1,
        )
        Box(modifier = Modifier.padding(horizontal = 72.dp, vertical = 16.dp)) {
            // remember keeps the same state objects across recompositions; this screen sets them
            // to enabled and not in progress and never changes them.
            MainButton(
                label = "Обновить",
                enabled = remember { mutableStateOf(true) },
                progress = remember { mutableStateOf(false) },
                onClick = onClick
            )
        }
    }
}
