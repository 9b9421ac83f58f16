/*
 * Drives a PrintDocumentAdapter through layout and then write without the print framework, sending
 * every page to a file opened by getOutputFile. print starts onLayout, whose callback opens the
 * file and calls onWrite; the write callback closes the descriptor, tells the adapter it is done
 * and then runs callback.
 */
package android.print

import android.os.CancellationSignal
import android.os.ParcelFileDescriptor

import java.io.File

/**
 * Writes what a [PrintDocumentAdapter] (a WebView's) lays out to a PDF file, without the system
 * print dialog, then calls [callback]. It lives in android.print because the layout and write
 * callbacks it hands the adapter can only be made from this package.
 */
class PdfPrint(
    private val printAttributes: PrintAttributes,
    private val callback: () -> Unit = {}
) {

    /**
     * Writes all pages to [fileName] in the directory [path], which is made if missing.
     */
    fun print(printAdapter: PrintDocumentAdapter, path: File, fileName: String) {
        printAdapter.onLayout(null, printAttributes, null, object : PrintDocumentAdapter.LayoutResultCallback() {
            override fun onLayoutFinished(info: PrintDocumentInfo?, changed: Boolean) {
                // The file is opened only after layout finishes, so a layout that never completes
                // never creates or truncates it.
                val output = getOutputFile(path, fileName)
                printAdapter.onWrite(
                    arrayOf(PageRange.ALL_PAGES),
                    output,
                    CancellationSignal(),
                    object : PrintDocumentAdapter.WriteResultCallback() {
                        override fun onWriteFinished(pages: Array<out PageRange>?) {
                            super.onWriteFinished(pages)
                            // Closed before onFinish and callback, so the written PDF is complete
                            // when callback runs.
                            output.close()
                            printAdapter.onFinish()
                            callback()
                        }
                    }
                )
            }
        }, null)
    }

    private fun getOutputFile(path: File, fileName: String): ParcelFileDescriptor {
        path.mkdirs()
        val file = File(path, fileName)
        // MODE_TRUNCATE empties an existing file of that name first, and open throws
        // FileNotFoundException when the file can't be opened.
        return ParcelFileDescriptor.open(
            file,
            ParcelFileDescriptor.MODE_READ_WRITE or ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_TRUNCATE
        )
    }
}
