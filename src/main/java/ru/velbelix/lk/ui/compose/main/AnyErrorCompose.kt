/*
 * Shows an error state as a looping animation from a raw resource above a centred message, both
 * inside a full-size column with vertical scrolling. Callers choose only the animation and the
 * text.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.annotation.RawRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import ru.velbelix.lk.ui.compose.Colors

/**
 * Error state: the looping Lottie animation from the raw resource with the text below it. The
 * column scrolls, so a pull to refresh around it works.
 */
@Composable
fun AnyErrorCompose(@RawRes animation: Int, text: String) {
    // The composition loads asynchronously and is remembered for this resource id. Until it
    // arrives LottieAnimation gets null and draws nothing, while its fixed 200 dp size keeps the
    // text from shifting.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(animation))
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // IterateForever replays the animation with no end for as long as it stays on screen.
        LottieAnimation(
            composition = composition,
            iterations = LottieConstants.IterateForever,
            modifier = Modifier
                .padding(top = 32.dp)
                .size(200.dp)
        )
        // fillMaxWidth gives TextAlign.Center the full width, so each wrapped line is centred,
        // with 16 dp on every side.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            color = Colors.secondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
    }
}
