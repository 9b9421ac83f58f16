/*
 * Writes a byte array to the file given at construction, creating the file when it is missing, and
 * returns that file.
 */
package ru.velbelix.lk.model.interactor

import java.io.File
import java.io.FileOutputStream

internal class GetAttachmentContentFile(private val file: File) : (ByteArray) -> File {

    override fun invoke(bytes: ByteArray): File {
        try {
            if (!file.exists()) file.createNewFile()

            // Opening without append replaces any earlier content.
            val outputStream = FileOutputStream(file)

            outputStream.write(bytes)
            outputStream.close()

            return file
        } catch (e: Exception) {
            throw Throwable()
        }
    }

}
