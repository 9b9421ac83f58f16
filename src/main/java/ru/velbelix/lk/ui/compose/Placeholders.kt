/*
 * Draws loading skeletons for list items as rounded blocks whose colour pulses endlessly.
 * Placeholder is the single building block. It sizes an outer box, pads it inward and fills the
 * remainder with the animated colour. PlaceholderArticle, PlaceholderReport and PlaceholderDraft
 * arrange several Placeholder calls inside an 80 dp row to sketch each item's layout.
 */
package ru.velbelix.lk.ui.compose

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Плейсхолдер с бесконечно мерцающим фоном.
 *
 * @param width Ширина плейсхолдера.
 * @param height Высота плейсхолдера.
 * @param paddingLeft Отступ слева.
 * @param paddingTop Отступ сверху.
 * @param paddingRight Отступ справа.
 * @param paddingBottom Отступ снизу.
 */
@Composable
fun Placeholder(
    width: Int = 720,
    height: Int = 72,
    paddingLeft: Int = 16,
    paddingTop: Int = 8,
    paddingRight: Int = 16,
    paddingBottom: Int = 8
) {
    // Each Placeholder owns its own transition, so placeholders composed at different moments may
    // pulse out of phase.
    val infiniteTransition = rememberInfiniteTransition()

    // One pass from fade-in to fade-out colour takes 3000 ms. Reverse mode plays it back, so a
    // full pulse cycle lasts 6 s.
    val color by infiniteTransition.animateColor(
        initialValue = Colors.backgroundFadeIn,
        targetValue = Colors.backgroundFadeOut,
        animationSpec = infiniteRepeatable(
            animation = tween(3000, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        )
    )

    // Padding comes after the size, so it shrinks the visible block rather than adding to it. With
    // the defaults, 720x72 minus 16+16 and 8+8 leaves 688x56.
    Box(
        modifier = Modifier
            .width(width.dp)
            .height(height.dp)
            .padding(
                start = paddingLeft.dp,
                top = paddingTop.dp,
                end = paddingRight.dp,
                bottom = paddingBottom.dp
            )
    ) {
        // Fills only the area left inside the padding. That area is what shows the rounded,
        // animated colour.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(color, RoundedCornerShape(8.dp))
        )
    }
}

/**
 * Плейсхолдер для элемента статьи.
 */
@Composable
fun PlaceholderArticle() {
    Row(
        modifier = Modifier.height(80.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A 40x40 box padded 16 at start and top leaves a 24x24 block at the leading edge.
        Placeholder(40, 40, 16, 16, 0, 0)
        // The weight gives the column whatever width the leading block leaves free.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Layout constraints clamp the 720 dp width to the column's width, so this bar
            // effectively spans it, minus the 16 dp side paddings.
            Placeholder(height = 48, paddingTop = 0, paddingBottom = 0)
            // The visible block is 256x16, after 16+16 horizontal and 8+16 vertical padding.
            Placeholder(width = 288, height = 40, paddingTop = 8, paddingBottom = 16)
        }
    }
}

/**
 * Плейсхолдер для элемента отчёта.
 */
@Composable
fun PlaceholderReport() {
    Row(
        modifier = Modifier.height(80.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Placeholder(height = 36, paddingTop = 0, paddingBottom = 0)
            // The visible block is 112x12.
            Placeholder(width = 144, height = 36, paddingTop = 8, paddingBottom = 16)
        }
        // Right padding of 16 leaves a 24x36 block at the trailing edge. Because the column is
        // weighted, this fixed block is measured first.
        Placeholder(40, 36, 0, 0, 16, 0)
    }
}

/**
 * Плейсхолдер для элемента черновика.
 */
@Composable
fun PlaceholderDraft() {
    Row(
        modifier = Modifier.height(80.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Placeholder(height = 36, paddingTop = 0, paddingBottom = 0)
            // The visible block is 208x12.
            Placeholder(width = 240, height = 36, paddingTop = 8, paddingBottom = 16)
        }
    }
}
