/*
 * Constant colours for Compose. Each is a Color built from a 32-bit ARGB literal whose top byte is
 * alpha, so 0xDE000000 is black at an alpha of 222 out of 255.
 */
package ru.velbelix.lk.ui.compose

import androidx.compose.ui.graphics.Color

/**
 * The app's palette for Compose screens. The capitalised names are the same colours under the
 * names older screens use.
 */
object Colors {
    val textPrimary = Color(0xDE000000)
    val textCaption = Color(0x99000000)
    val purple = Color(0xFF5E35B1)
    val purpleDark = Color(0xFF4527A0)
    val secondary = Color(0xFFFFB300)
    val green = Color(0xFF2E7D32)
    val red = Color(0xFFD32F2F)
    val gray = Color(0xFF9E9E9E)
    val blue = Color(0xFF1E88E5)
    val white = Color(0xFFFFFFFF)
    val tertiary = Color(0xFF757575)
    val disabled = Color(0x61000000)
    val background = Color(0xFFF5F5F7)
    val backgroundSearch = Color(0xFFECECF0)
    val backgroundSeparator = Color(0x1F000000)
    /**
     * Same RGB as background but with alpha 0, so a gradient from it to backgroundFadeOut fades
     * the background in.
     */
    val backgroundFadeIn = Color(0x00F5F5F7)
    val backgroundFadeOut = Color(0xFFF5F5F7)
    val swipeBackground = Color(0xFFD32F2F)
    val tabUnselected = Color(0x99000000)
    val tabDisabled = Color(0x42000000)
    val navTabUnselected = Color(0x8A000000)

    /**
     * textPrimary and TextPrimary would both compile to a getTextPrimary method on the JVM, so
     * each capitalised alias has its getter renamed to avoid the clash.
     */
    @get:JvmName("getTextPrimaryCapital")
    val TextPrimary = textPrimary
    @get:JvmName("getTextCaptionCapital")
    val TextCaption = textCaption
    @get:JvmName("getPurpleCapital")
    val Purple = purple
    /**
     * This one has no lowercase twin, so its getter keeps the default name.
     */
    val PurplePale = Color(0xFFEDE7F6)
    @get:JvmName("getSecondaryCapital")
    val Secondary = secondary
    @get:JvmName("getRedCapital")
    val Red = red
    @get:JvmName("getGreenCapital")
    val Green = green
    @get:JvmName("getGrayCapital")
    val Gray = gray
    @get:JvmName("getDisabledCapital")
    val Disabled = disabled
    @get:JvmName("getBackgroundCapital")
    val Background = background
    @get:JvmName("getBackgroundSeparatorCapital")
    val BackgroundSeparator = backgroundSeparator
    val Colors1 = Color(0xFFE8EAF6)
}
