/*
 * Reads the whole HTTP response body into memory as a byte array.
 */
package ru.velbelix.lk.model.interactor

import okhttp3.ResponseBody

internal object GetAttachmentContentBytes : (ResponseBody) -> ByteArray {

    override fun invoke(body: ResponseBody): ByteArray = body.bytes()

}
