/*
 * Wraps an injected Android Context so callers can read string and color resources and put plain
 * text on the system clipboard without holding the Context themselves.
 */
package ru.velbelix.lk.model.system

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import androidx.core.content.ContextCompat

import javax.inject.Inject

class ResourceManager @Inject constructor(private val context: Context) {
    fun getString(id: Int) = context.getString(id)

    fun getString(id: Int, vararg formatArgs: Any): String = context.getString(id, *formatArgs)

    fun getColor(id: Int) = ContextCompat.getColor(context, id)

    fun copyToClipboard(label: String, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label only describes the clip; text is the content that gets copied.
        val clip = ClipData.newPlainText(label, text)
        clipboard.setPrimaryClip(clip)
    }
}
