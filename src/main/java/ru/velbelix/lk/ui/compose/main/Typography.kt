/*
 * Holds shared text resources: a font family with one face and a single 16 sp size constant.
 */
package ru.velbelix.lk.ui.compose.main

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ru.velbelix.lk.R

/**
 * Heading font of the empty-state screens; res/font holds its black (900) face.
 */
val Montserrat = FontFamily(Font(R.font.montserrat_black, FontWeight(900)))

object FontSize {
    val smallest16 = 16.sp
}
