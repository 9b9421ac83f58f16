/*
 * Runs as an AsyncTask. onPreExecute and onPostExecute report start and finish to the callback.
 * doInBackground first asks the content resolver for the display name and size. It then streams
 * the bytes into a cache file in 8 KiB chunks and publishes a percentage after each chunk. The
 * reason field is the only state the background step and onPostExecute share: it stays null on
 * success and holds a message on any failure.
 */
package ru.velbelix.lk.ui.individual.save

import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File

/**
 * Copies a picked file from its content URI into the app's cache folder, so it can be read and
 * uploaded as a plain File. The copy keeps the picked file's name, whose extension gives the
 * upload its media type.
 */
class CopyFileAsyncTask(
    private val uri: Uri,
    context: Context?,
    private val callBack: CallBackTask
) : AsyncTask<Void, Int, String?>() {

    /**
     * AsyncTask calls onPreExecute, onProgressUpdate and onPostExecute on the main thread, so
     * these callbacks run there too.
     */
    interface CallBackTask {
        fun onCopyPreExecute()
        fun onCopyProgressUpdate(percent: Int)
        fun onCopyPostExecute(path: String?, wasSuccessful: Boolean, reason: String?)
    }

    /**
     * Only the application context is kept, so a running copy holds no Activity. A null context
     * makes doInBackground fail with "No context".
     */
    private val context = context?.applicationContext
    private var reason: String? = null

    override fun onPreExecute() {
        callBack.onCopyPreExecute()
    }

    override fun doInBackground(vararg params: Void?): String? {
        val context = context ?: run {
            reason = "No context"
            return null
        }
        return try {
            val resolver = context.contentResolver
            var name: String? = null
            // -1 marks an unknown size. Progress is published only when the size is above zero,
            // which also avoids dividing by zero.
            var size = -1L
            resolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    if (nameIndex >= 0) name = cursor.getString(nameIndex)
                    // A null SIZE column leaves size at -1. The copy still runs, but without
                    // progress updates.
                    if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) size = cursor.getLong(sizeIndex)
                }
            }
            // Fallback when the provider gives no name. A last path segment that contains a dot,
            // such as "scan.pdf", is kept as it is. A segment without a dot whose MIME type maps
            // to "png" becomes "file_<millis>.png". When the type has no known extension, the
            // segment is kept even without a dot.
            if (name.isNullOrBlank()) {
                val extension = MimeTypeMap.getSingleton()
                    .getExtensionFromMimeType(resolver.getType(uri))
                name = uri.lastPathSegment?.substringAfterLast('/')
                    ?.takeIf { it.contains('.') || extension == null }
                    ?: "file_${System.currentTimeMillis()}.$extension"
            }
            // File(name).name keeps only the last path component, so a display name "a/b.txt" is
            // written as cacheDir/b.txt. An existing file with that name is overwritten.
            val destination = File(context.cacheDir, File(name!!).name)
            val input = resolver.openInputStream(uri) ?: run {
                reason = "Cannot open $uri"
                return null
            }
            input.use { source ->
                destination.outputStream().use { target ->
                    val buffer = ByteArray(8 * 1024)
                    var copied = 0L
                    while (true) {
                        val read = source.read(buffer)
                        if (read < 0) break
                        target.write(buffer, 0, read)
                        copied += read
                        // Example: with size 20000, after two reads totalling 16384 bytes the
                        // percentage is 16384 * 100 / 20000 = 81.
                        if (size > 0) publishProgress((copied * 100 / size).toInt())
                    }
                }
            }
            destination.absolutePath
        } catch (e: Exception) {
            reason = e.message
            null
        }
    }

    override fun onProgressUpdate(vararg values: Int?) {
        // Progress values can arrive batched, so only the newest percentage is passed on.
        values.lastOrNull()?.let { callBack.onCopyProgressUpdate(it) }
    }

    override fun onPostExecute(result: String?) {
        // Success is derived from the result alone: a non-null path means the copy finished.
        callBack.onCopyPostExecute(result, result != null, reason)
    }
}
