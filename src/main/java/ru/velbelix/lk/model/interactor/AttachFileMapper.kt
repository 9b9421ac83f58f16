package ru.velbelix.lk.model.interactor

import java.io.File

import ru.velbelix.lk.entity.ApiResponse
import ru.velbelix.lk.entity.individual.attachments.IndividualAttachment

/**
 * Помещает файл в сущность. Для дальнейшей работы с ним.
 *
 * @param file Файл, который прикрепляется к сущности.
 */
private class AttachFileMapper(private val file: File) : (ApiResponse<IndividualAttachment>) -> IndividualAttachment {
    /**
     * Sets the file on response.data in place and returns that same object, dropping the rest of
     * the response.
     */
    override fun invoke(response: ApiResponse<IndividualAttachment>) = response.data.apply { this.file = this@AttachFileMapper.file }
}
